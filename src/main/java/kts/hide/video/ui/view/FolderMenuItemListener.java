package kts.hide.video.ui.view;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import kts.hide.video.R;
import kts.hide.video.model.HideFolderModel;
import app.hide.video.ui.HideFolderVideoActivity;
import folder.chooser.FolderChooserDialog;

/**
 * Handles the folder popup menu. It holds the folder the menu was opened for, and both dialog
 * callbacks read that folder through this listener.
 */
class FolderMenuItemListener implements PopupMenu.OnMenuItemClickListener {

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
                b.a.a.m.a_2 dialogFolderDelete = new b.a.a.m.a_2(adapter.context);
                dialogFolderDelete.f(R.string.delete_folder);
                dialogFolderDelete.a(R.string.message_question_sure);
                dialogFolderDelete.e(android.R.string.ok);
                dialogFolderDelete.c(android.R.string.cancel);
                dialogFolderDelete.d(new FolderDeleteCallback(FolderMenuItemListener.this));
                dialogFolderDelete.e();

                break;
            case R.id.action_rename_folder:
                b.a.a.m.a_2 dialogFolderRename = new b.a.a.m.a_2(adapter.context);
                dialogFolderRename.f(R.string.rename_folder);
                dialogFolderRename.b(1, 50, R.color.error_color);
                dialogFolderRename.a(null, folder.getName(), new FolderRenameCallback(FolderMenuItemListener.this));
                dialogFolderRename.e();
                break;

            // The chooser is built with HideFolderVideoActivity's storage permission helper. Any
            // other context makes this item do nothing.
            case R.id.action_unhide_folder:
                if (adapter.context instanceof HideFolderVideoActivity) {
                    builderFolderChooser = new FolderChooserDialog.Builder(((HideFolderVideoActivity) adapter.context),
                            ((HideFolderVideoActivity) adapter.context).getStoragePermissionHelper());
                    builderFolderChooser.setHideHidden(Boolean.TRUE);
                    builderFolderChooser.setTitle(R.string.choose);
                    builderFolderChooser.setNegativeLabel(android.R.string.cancel);
                    builderFolderChooser.setInitialPath("init");
                    builderFolderChooser.show();
                }

                break;

        }
        // Every item, unknown ids included, is reported as handled.
        return true;
    }


}
