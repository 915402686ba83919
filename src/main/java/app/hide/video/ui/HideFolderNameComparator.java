/*
 * Sorts HideFolderModel items by name without regard to case, looking only at the two names, so
 * folders whose names differ only in case keep their relative order under a stable sort such as
 * List.sort.
 */
package app.hide.video.ui;

import java.util.Comparator;

import kts.hide.video.model.HideFolderModel;

/**
 * Orders folders by name, ignoring case.
 */
class HideFolderNameComparator implements Comparator<HideFolderModel> {
    final HideFolderVideoActivity activity;

    HideFolderNameComparator(HideFolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(HideFolderModel lhs, HideFolderModel rhs) {
        // Names must not be null, because CASE_INSENSITIVE_ORDER throws on null; "Video" and
        // "video" compare as equal.
        return String.CASE_INSENSITIVE_ORDER.compare(lhs.getName(), rhs.getName());
    }
}
