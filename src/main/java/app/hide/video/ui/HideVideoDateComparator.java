/*
 * Sorts HideVideoFile items by handing both values to the compareTo of getLastModified, so equal
 * times compare as 0 and neither value may be null.
 */
package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.HideVideoFile;

/**
 * The ascending date order of the sort menu: last-modified time, oldest first.
 */
class HideVideoDateComparator implements Comparator<HideVideoFile> {
    final HideVideoActivity activity;

    HideVideoDateComparator(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(HideVideoFile first, HideVideoFile second) {
        return first.getLastModified().compareTo(second.getLastModified());
    }
}
