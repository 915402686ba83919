/*
 * Sorts hidden videos by title in reverse, mirroring HideVideoTitleComparator, so "Banana" comes
 * before "apple" and titles that differ only in case compare as 0.
 */
package app.hide.video.ui;

import java.util.Comparator;

import app.hide.video.db.HideVideoFile;

class HideVideoTitleDescComparator implements Comparator<HideVideoFile> {
    final HideVideoActivity activity;

    HideVideoTitleDescComparator(HideVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(final HideVideoFile p1, final HideVideoFile p2) {
        // Swapped arguments give titles from Z to A, ignoring case; a null title throws.
        return String.CASE_INSENSITIVE_ORDER.compare(p2.getTitle(), p1.getTitle());
    }
}
