/*
 * Sorts HideVideoFile items by title using CASE_INSENSITIVE_ORDER, which folds case character by
 * character, so "apple" comes before "Banana"; a null title throws.
 */
package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.HideVideoFile;

/**
 * Orders hidden videos by title from A to Z, ignoring case.
 */
class HideVideoTitleComparator implements Comparator<HideVideoFile> {
    final HideVideoActivity activity;

    HideVideoTitleComparator(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(HideVideoFile p1, HideVideoFile p2) {
        return String.CASE_INSENSITIVE_ORDER.compare(p1.getTitle(), p2.getTitle());
    }
}
