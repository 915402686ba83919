package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.VideoFile;

/**
 * Despite its name, this orders videos by size, largest first (the descending size sort).
 */
class VideoDateComparator implements Comparator<VideoFile> {

	final VideoActivity activity;

	VideoDateComparator(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(VideoFile first, VideoFile second) {
		return second.getSize().compareTo(first.getSize());
	}
}
