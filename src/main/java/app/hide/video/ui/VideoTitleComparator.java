/*
 * Sorts VideoFile items A to Z with case folded before comparing, so "alpha", "Beta" and "gamma"
 * keep that order even though uppercase comes before lowercase in plain String order.
 */
package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.VideoFile;

/**
 * Orders videos by title, ignoring case.
 */
class VideoTitleComparator implements Comparator<VideoFile> {

	final VideoActivity activity;

	VideoTitleComparator(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(VideoFile first, VideoFile second) {
		// CASE_INSENSITIVE_ORDER throws on a null title, so every title must be non-null.
		return String.CASE_INSENSITIVE_ORDER.compare(first.getTitle(), second.getTitle());
	}
}
