/*
 * Sorts VideoFile items oldest first using the compareTo of getLastModified;
 * VideoDateDescComparator is the same comparison with the arguments reversed.
 */
package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.VideoFile;

/**
 * Orders videos by last-modified time, oldest first.
 */
class VideoDateComparator implements Comparator<VideoFile> {

	final VideoActivity activity;

	VideoDateComparator(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(VideoFile first, VideoFile second) {
		// A null last-modified value throws here.
		return first.getLastModified().compareTo(second.getLastModified());
	}
}
