/*
 * Orders folders by name ignoring case, so "apple" sorts before "Banana" rather than after it, as
 * raw character codes would place it.
 */
package app.hide.video.ui;

import java.util.Comparator;

import kts.hide.video.model.FolderModel;

class FolderNameComparator implements Comparator<FolderModel> {

    final FolderVideoActivity activity;

    FolderNameComparator(FolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(FolderModel one, FolderModel other) {
        return String.CASE_INSENSITIVE_ORDER.compare(one.getName(), other.getName());
    }
}
