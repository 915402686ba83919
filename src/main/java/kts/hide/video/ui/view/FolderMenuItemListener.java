/*
 * Handles the popup menu of one folder row. Delete and rename each open a MaterialDialog whose
 * callback does the work, and unhide opens a folder chooser. The listener keeps the folder and
 * adapter so those callbacks can reach the path and the context.
 */
package kts.hide.video.ui.view;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;

import kts.hide.video.R;
import kts.hide.video.model.HideFolderModel;
import app.hide.video.ui.HideFolderVideoActivity;
import folder.chooser.FolderChooserDialog;

class FolderMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * Folder captured when the popup opened; the callbacks read its path and name.
     */
    final HideFolderModel folder;
    final HideFolderAdapter adapter;

    FolderMenuItemListener(HideFolderAdapter adapter, HideFolderModel folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        FolderChooserDialog.Builder builderFolderChooser;
        switch (item.getItemId()) {
            case R.id.action_delete_folder:
                MaterialDialog.Builder dialogFolderDelete = new MaterialDialog.Builder(adapter.context);
                dialogFolderDelete.title(R.string.delete_folder);
                dialogFolderDelete.content(R.string.message_question_sure);
                dialogFolderDelete.positiveText(android.R.string.ok);
                dialogFolderDelete.negativeText(android.R.string.cancel);
                // Deletion runs only on OK; cancel just closes the dialog.
                dialogFolderDelete.onPositive(new FolderDeleteCallback(FolderMenuItemListener.this));
                dialogFolderDelete.show();

                break;
            case R.id.action_rename_folder:
                MaterialDialog.Builder dialogFolderRename = new MaterialDialog.Builder(adapter.context);
                dialogFolderRename.title(R.string.rename_folder);
                // Input must be 1 to 50 characters long; outside that range the dialog marks the
                // input with the error color.
                dialogFolderRename.inputRangeRes(1, 50, R.color.error_color);
                // Prefills the field with the current name and gives no hint; the rename callback
                // receives the text on confirm.
                dialogFolderRename.input(null, folder.getName(), new FolderRenameCallback(FolderMenuItemListener.this));
                dialogFolderRename.show();
                break;

            case R.id.action_unhide_folder:
                // The chooser needs the activity and its file handler, so with any other context
                // this item does nothing.
                if (adapter.context instanceof HideFolderVideoActivity) {
                    builderFolderChooser = new FolderChooserDialog.Builder(((HideFolderVideoActivity) adapter.context),
                            ((HideFolderVideoActivity) adapter.context).getFileHandler());
                    builderFolderChooser.setHideHidden(Boolean.TRUE);
                    builderFolderChooser.setPositiveLabel(R.string.choose);
                    builderFolderChooser.setNegativeLabel(android.R.string.cancel);
                    builderFolderChooser.setInitialPath("init");
                    builderFolderChooser.show();
                }

                break;

        }
        // Returns true for every item, including ids that no case handles.
        return true;
    }


}
