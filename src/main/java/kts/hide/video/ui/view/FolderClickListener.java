/*
 * Sends clicks on a folder row's more button to the adapter's popup menu, passing along the tagged
 * view.
 */
package kts.hide.video.ui.view;

import android.view.View;

class FolderClickListener implements View.OnClickListener {
    final HideFolderAdapter adapter;

    FolderClickListener(HideFolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.showPopupMenu(v);
    }
}
