/*
 * Sorts VideoFile items smallest first using the boxed value's compareTo; VideoSizeDescComparator
 * is the reversed form, and equal sizes compare as 0.
 */
package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.VideoFile;

/**
 * Orders videos by size, smallest first. getSize is boxed, so a null size throws.
 */
class VideoSizeComparator implements Comparator<VideoFile> {

	final VideoActivity activity;

	VideoSizeComparator(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(VideoFile first, VideoFile second) {
		return first.getSize().compareTo(second.getSize());
	}
}
