/*
 * Sorts VideoFile items Z to A with case ignored by passing the titles to CASE_INSENSITIVE_ORDER
 * swapped; a null title throws.
 */
package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.VideoFile;

/**
 * Orders videos by title, ignoring case, Z to A.
 */
class VideoTitleDescComparator implements Comparator<VideoFile> {

	final VideoActivity activity;

	VideoTitleDescComparator(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(VideoFile first, VideoFile second) {
		return String.CASE_INSENSITIVE_ORDER.compare(second.getTitle(), first.getTitle());
	}
}
