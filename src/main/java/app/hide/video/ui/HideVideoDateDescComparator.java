/*
 * Passes the same getLastModified comparison as HideVideoDateComparator with the arguments
 * reversed, so a null time still throws and equal times still give 0.
 */
package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.HideVideoFile;

/**
 * Orders hidden videos by last-modified time, newest first, because the
 * operands are swapped.
 */
class HideVideoDateDescComparator implements Comparator<HideVideoFile> {

	final HideVideoActivity activity;

	HideVideoDateDescComparator(HideVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(HideVideoFile first, HideVideoFile second) {
		return second.getLastModified().compareTo(first.getLastModified());
	}
}
