package folder.chooser;

import android.widget.Toast;

import b.a.a.c_2;
import b.a.a.m;

import kts.hide.video.R;

class SelectButtonHandler implements m.j_2 {
    final FolderChooserDialog dialog;

    SelectButtonHandler(FolderChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(m materialDialog, c_2 dialogAction) {
        // Only result 1 closes the dialog and passes currentFolder to the callback. Result 2
        // leaves the dialog open without a message, and any other value shows the cannot-write
        // toast.
        switch (dialog.getBuilder().storageAccess
                .checkWriteAccess(dialog.currentFolder, dialog.getActivity().getApplicationContext())) {
        case 1:
            materialDialog.dismiss();
            dialog.callback.onFolderSelected(dialog.currentFolder);
            break;
        case 2:
            break;
        default:
            Toast.makeText(dialog.getActivity(), dialog.getString(R.string.fs_cant_write_parent_dir,
                    dialog.currentFolder.getName()), Toast.LENGTH_LONG).show();
            break;
        }
    }
}
