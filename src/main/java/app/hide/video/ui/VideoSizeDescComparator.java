/*
 * Largest first: second.getSize() is compared with first's, so of sizes 10 and 20 the 20 sorts
 * first; a null size throws.
 */
package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.VideoFile;

/**
 * Orders videos by size, largest first (the descending size sort).
 */
class VideoSizeDescComparator implements Comparator<VideoFile> {

	final VideoActivity activity;

	VideoSizeDescComparator(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(VideoFile first, VideoFile second) {
		return second.getSize().compareTo(first.getSize());
	}
}
