/*
 * Sorts VideoFile items newest first by comparing second.getLastModified() with first's, so a
 * later time sorts ahead and a null time throws.
 */
package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.VideoFile;

/**
 * Like VideoDateComparator, this orders videos by last-modified time, but newest first.
 */
class VideoDateDescComparator implements Comparator<VideoFile> {

	final VideoActivity activity;

	VideoDateDescComparator(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(VideoFile first, VideoFile second) {
		return second.getLastModified().compareTo(first.getLastModified());
	}
}
