package folder.chooser;

import b.a.a.c_2;
import b.a.a.m;

class CancelButtonHandler implements m.j_2 {
    final FolderChooserDialog dialog;

    CancelButtonHandler(FolderChooserDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the dialog without calling the folder callback.
     */
    @Override
    public void a(m materialDialog, c_2 dialogAction) {
        materialDialog.dismiss();
    }
}
