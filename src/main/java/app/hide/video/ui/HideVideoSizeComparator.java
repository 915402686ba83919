/*
 * Sorts HideVideoFile items smallest first through the compareTo of the boxed getSize value, so
 * equal sizes compare as 0.
 */
package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.HideVideoFile;

/**
 * Orders by size, smallest first; getSize() must not be null for either item.
 */
class HideVideoSizeComparator implements Comparator<HideVideoFile> {
    final HideVideoActivity activity;

    HideVideoSizeComparator(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(final HideVideoFile p1, final HideVideoFile p2) {
        return p1.getSize().compareTo(p2.getSize());
    }
}
