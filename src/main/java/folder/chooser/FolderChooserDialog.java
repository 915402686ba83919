/*
 * Shows a dialog for browsing and picking a directory, starting either from the builder's initial
 * path or from a list of storage volumes. The Builder is stored in the fragment arguments. The
 * path being shown is written back there under "current_path", with "init" standing for the volume
 * list, so onCreateDialog rebuilds the same view when the fragment is recreated. Clicks and
 * buttons are delegated to ItemClickHandler, SelectButtonHandler and CancelButtonHandler, which
 * read and replace currentFolder, items and adapter directly. reloadItems refills the list for
 * currentFolder and reports whether the folder could be listed.
 */
package folder.chooser;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.media.StorageAccess;
import app.media.StorageUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kts.hide.video.R;
import kts.hide.video.ui.view.FileItem;
import kts.hide.video.ui.view.SelectFileAdapter;
import kts.hide.video.utilscommon.prompt.Logger;

public class FolderChooserDialog extends DialogFragment {

    /**
     * Set from the host activity in onAttach; receives the chosen folder.
     */
    FolderCallback callback;
    /**
     * Left unset when the dialog opens on the volume list.
     */
    File currentFolder;
    /**
     * Rows currently shown; the list is replaced wholesale and then pushed into the adapter, so
     * row indexes from clicks refer to this list.
     */
    List<FileItem> items = new ArrayList<FileItem>();
    SelectFileAdapter adapter;

    /**
     * Compares names with String.compareTo, which is case-sensitive, so "Music" sorts before
     * "downloads" because upper-case letters come first.
     */
    private static class FileNameComparator implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {
            return f1.getName().compareTo(f2.getName());
        }
    }


    /**
     * The builder for {@link FolderChooserDialog}.
     */
    public static class Builder implements Serializable {

        /**
         * Marked transient so Java serialization of the builder skips the activity and the storage
         * access object.
         */
        protected final transient AppCompatActivity activity;
        protected final transient StorageAccess storageAccess;
        protected String initialPath;
        protected Boolean hideHidden;
        protected int positiveRes;
        protected int negativeRes;

        /**
         * The type bound makes the compiler require an activity that also implements
         * FolderCallback, matching the cast in onAttach.
         */
        public <ActivityType extends AppCompatActivity & FolderCallback> Builder(ActivityType activity, StorageAccess storageAccess) {
            this.activity = activity;
            this.storageAccess = storageAccess;
            positiveRes = R.string.md_choose_label;
            negativeRes = android.R.string.cancel;
            // Defaults to the root of the primary external storage.
            initialPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public Builder setHideHidden(Boolean hide) {
            hideHidden = hide;
            return this;
        }

        public Builder setPositiveLabel(int positiveLabel) {
            positiveRes = positiveLabel;
            return this;
        }

        public Builder setNegativeLabel(int negativeLabel) {
            negativeRes = negativeLabel;
            return this;
        }

        public FolderChooserDialog show() {
            FolderChooserDialog dialog = build();
            dialog.showInActivity(activity);
            return dialog;
        }

        public Builder setInitialPath(String initPath) {
            // A null path falls back to the file-system separator, for example "/".
            initialPath = initPath == null ? File.separator : initPath;
            return this;
        }


        /**
         * The dialog keeps no field for the builder; it reads it back from its arguments through
         * getBuilder.
         */
        public FolderChooserDialog build() {
            FolderChooserDialog dialog = new FolderChooserDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("builder", this);
            dialog.setArguments(bundle);
            return dialog;
        }
    }


    public interface FolderCallback {

        void onFolderSelected(File folder);
    }

    /**
     * Throws a NullPointerException if the dialog has no arguments; onCreateDialog checks for this
     * before any call here.
     */
    final Builder getBuilder() {
        return (Builder) getArguments().getSerializable("builder");
    }

    /**
     * Returns null when the folder cannot be listed, and reloadItems uses that to keep the old
     * list. The first row is always a navigation entry, labelled "up" when a parent exists and
     * "root" at the top of the tree (for "/"). ItemClickHandler turns these labels into a move to
     * the parent or back to the volume list.
     */
    private List<FileItem> buildItemList() {
        File parentFolder = currentFolder;
        Logger.logVerbose(toString(), "parentFolder" + parentFolder.getAbsolutePath());
        File[] parents = listSubdirectories(parentFolder);
        if (parents == null) {
            return null;
        }

        List<FileItem> results = new ArrayList<>();

        if (parentFolder.getParent() != null) {
            FileItem item = new FileItem();
            item.setFileName("Up");
            item.setFileType(R.drawable.ic_folder_up);
            item.setFullPath("...");
            item.setLabel("up");
            results.add(item);
        } else {
            FileItem item = new FileItem();
            item.setFileName("Up");
            item.setFileType(R.drawable.ic_folder_up);
            item.setFullPath("...");
            item.setLabel("root");
            results.add(item);
        }

        for (int i = 0; i < parents.length; i++) {
            File file = parents[i];
            FileItem item = new FileItem();
            item.setFileName(file.getName());
            file.isDirectory();
            item.setFileType(R.drawable.ic_folder);
            item.setFullPath(file.getAbsolutePath());
            // Builds a three-character permission string for the row; a readable, non-writable,
            // searchable folder gives "r-x".
            String RWX = "";
            if (file.canRead()) {
                RWX += "r";
            } else {
                RWX += '-';
            }
            if (file.canWrite()) {
                RWX += "w";
            } else {
                RWX += '-';
            }
            if (file.canExecute()) {
                RWX += "x";
            } else {
                RWX += '-';
            }
            item.setRw(RWX);
            results.add(item);
        }


        return results;
    }

    final List<FileItem> buildVolumeList() {
        List<FileItem> results = new ArrayList<>();

        // Adds one row per storage reported by StorageUtils, with the icon chosen by whether the
        // storage is internal. These rows carry no label, so a click opens their path directly.
        for (StorageUtils.StorageInfo info : StorageUtils.getStorages(getContext())) {
            Logger.logVerbose(toString(), "file" + info.path);
            Logger.logVerbose(toString(), "file.getDisplayName" + info.getDisplayName(getContext()));
            FileItem item = new FileItem();
            item.setFileName(info.getDisplayName(getContext()));
            item.setFileType(info.internal ? R.drawable.ic_storage_phone : R.drawable.ic_storage_sdcard);
            item.setFullPath(info.path);
            results.add(item);
        }
        {
            FileItem item = new FileItem();
            item.setFileName(getResources().getString(R.string.file_system_root));
            item.setFileType(R.drawable.ic_folder);
            item.setFullPath("/");
            results.add(item);
        }

        return results;
    }

    /**
     * Returns false and leaves items and the adapter untouched when currentFolder cannot be
     * listed, so callers can restore the previous folder or fall back to the volume list.
     */
    public boolean reloadItems() {
        List<FileItem> newItems = buildItemList();
        if (newItems != null) {
            items = newItems;
            adapter.setItems(items);
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement FolderCallback.
        callback = (FolderCallback) context;
    }

    File[] listSubdirectories(File parentDir) {
        // listFiles returns null for a path that is not a directory or cannot be read; that null
        // is passed on so callers can tell failure from an empty folder.
        File[] parents = parentDir.listFiles();
        List<File> results = new ArrayList<>();
        if (parents != null) {
            for (File parent : parents) {
                if (parent.isDirectory()) {
                    // Hidden directories are dropped only when the builder asked for it.
                    if (!getBuilder().hideHidden || !parent.isHidden()) {
                        results.add(parent);
                    }
                }
            }
            Collections.sort(results, new FileNameComparator());
            return results.toArray(new File[results.size()]);
        }
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without read access to external storage, only an error dialog with an OK button is
        // shown, and the builder is not checked.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            MaterialDialog.Builder MaterialDialogBuilder = new MaterialDialog.Builder(getActivity());
            MaterialDialogBuilder.title(R.string.md_error_label);
            MaterialDialogBuilder.content(R.string.md_storage_perm_error);
            MaterialDialogBuilder.positiveText(android.R.string.ok);
            return MaterialDialogBuilder.build();
        } else if (getArguments() == null || !getArguments().containsKey("builder")) {
            throw new IllegalStateException("You must create a FolderChooserDialogCustom using the Builder.");
        }
        // Stored only on first creation; later recreations keep the last path written by
        // ItemClickHandler.
        if (!getArguments().containsKey("current_path")) {
            getArguments().putString("current_path", getBuilder().initialPath);
        }

        // "init" means the storage volume list is shown instead of a folder
        boolean isFolderChooser = (!"init".equals(getArguments().getString("current_path")));
        if (isFolderChooser) {
            currentFolder = new File(getArguments().getString("current_path"));
        }

        // The adapter starts with the current list, which is empty at first, and is filled below
        // once the dialog exists.
        adapter = new SelectFileAdapter(items, new ItemClickHandler(this));
        final MaterialDialog.Builder MaterialDialogBuilder = new MaterialDialog.Builder(getActivity())
                .title(isFolderChooser ? currentFolder.getAbsolutePath()
                        : getString(R.string.choose_folder_dialog))
                .adapter(adapter, new LinearLayoutManager(getActivity()))
                .onPositive(new SelectButtonHandler(this))
                .onNegative(new CancelButtonHandler(this))
                .autoDismiss(false)
                .positiveText(getBuilder().positiveRes)
                .negativeText(getBuilder().negativeRes);

        MaterialDialog materialDialog = MaterialDialogBuilder.build();
        if (!isFolderChooser) {
            items = buildVolumeList();
            adapter.setItems(items);
            materialDialog.setTitle(R.string.choose_folder_dialog);
            // Selecting is disabled on the volume list because no folder is open there.
            materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        } else {
            // If the starting folder cannot be listed, the list stays empty and the dialog still
            // opens.
            reloadItems();
        }

        return materialDialog;
    }

    public void showInActivity(AppCompatActivity activity) {
        // Any chooser already shown under the same tag is dismissed and removed first, so only one
        // instance stays in the fragment manager.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("[MD_FOLDER_SELECTOR]");
        if (fragment != null) {
            fragment.dismiss();
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
        show(activity.getSupportFragmentManager(), "[MD_FOLDER_SELECTOR]");
    }
}
