package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.HideVideoFile;

/**
 * Despite its name, this orders hidden videos by last-modified time, newest first, because the
 * operands are swapped.
 */
class ReverseNameComparator implements Comparator<HideVideoFile> {

	final HideVideoActivity activity;

	ReverseNameComparator(HideVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(HideVideoFile first, HideVideoFile second) {
		return second.getLastModified().compareTo(first.getLastModified());
	}
}
