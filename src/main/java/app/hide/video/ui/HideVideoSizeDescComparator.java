/*
 * Reverses HideVideoSizeComparator by putting the second item's size first; as there, a null size
 * throws and equal sizes compare as 0.
 */
package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.HideVideoFile;

/**
 * The descending size order of the sort menu: largest first.
 */
class HideVideoSizeDescComparator implements Comparator<HideVideoFile> {
    final HideVideoActivity activity;

    HideVideoSizeDescComparator(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(HideVideoFile p1, HideVideoFile p2) {
        return p2.getSize().compareTo(p1.getSize());
    }
}
