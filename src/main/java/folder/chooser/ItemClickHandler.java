/*
 * Handles a tap on a row of the folder chooser by moving to the parent, to the volume list or into
 * the tapped path. It then updates the title, the select button and the saved "current_path" to
 * match.
 */
package folder.chooser;

import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

import kts.hide.video.R;
import kts.hide.video.ui.view.SelectFileAdapter;
import kts.hide.video.utilscommon.prompt.Logger;

class ItemClickHandler implements SelectFileAdapter.SelectFileListener {
    final FolderChooserDialog dialog;

    ItemClickHandler(FolderChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int i) {
        // Kept so a failed move into an unreadable folder can be undone.
        final File oldFolder = dialog.currentFolder;

        Logger.logVerbose(this.toString(),
                "currentFileList.get(i).get(\"type\")) :" + dialog.items.get(i).getLabel());
        if ("up".equals(dialog.items.get(i).getLabel())) {
            dialog.currentFolder = dialog.currentFolder.getParentFile();
            Logger.logVerbose(toString(), "if" + dialog.currentFolder.getAbsolutePath());
        } else if ("root".equals(dialog.items.get(i).getLabel())) {
            // A "root" row means the top of the tree was reached, so the volume list replaces the
            // folder listing and the method returns without reloading.
            dialog.items = dialog.buildVolumeList();
            dialog.adapter.setItems(dialog.items);
            final MaterialDialog materialDialog = ((MaterialDialog) dialog.getDialog());
            materialDialog.setTitle(R.string.choose_folder_dialog);
            materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            dialog.getArguments().putString("current_path", "init");
            return;
        } else {
            dialog.currentFolder = new File(dialog.items.get(i).getFullPath());
            Logger.logVerbose(toString(), "else" + dialog.currentFolder.getAbsolutePath());
        }

        Logger.logVerbose(toString(), "current select" + dialog.items.get(i).getFullPath());
        // Load the new folders into the list view
        final boolean updated = dialog.reloadItems();
        if (updated) {
            MaterialDialog materialDialog = ((MaterialDialog) dialog.getDialog());
            materialDialog.setTitle(dialog.currentFolder.getAbsolutePath());
            materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
            dialog.getArguments().putString("current_path", dialog.currentFolder.getAbsolutePath());
        } else if ("up".equals(dialog.items.get(i).getLabel())) {
            dialog.items = dialog.buildVolumeList();
            dialog.adapter.setItems(dialog.items);
            MaterialDialog materialDialog = ((MaterialDialog) dialog.getDialog());
            materialDialog.setTitle(R.string.choose_folder_dialog);
            materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
            dialog.getArguments().putString("current_path", "init");
        } else {
            // For any other unreadable folder, a message is shown and the previous folder is
            // restored, leaving the list as it was.
            Toast.makeText(dialog.getActivity(), dialog.getString(R.string.fs_cant_read,
                    dialog.currentFolder.getName()), Toast.LENGTH_LONG).show();
            dialog.currentFolder = oldFolder;
        }
    }
}
