/*
 * Every operation tries java.io first and then falls back to findDocument, which maps a path on a
 * removable volume onto the tree StorageAccess stored for that volume. The fallback walks that
 * tree by folder name. move, delete and createFolder report failure as false, while
 * openOutputStream rethrows the first FileNotFoundException; moveFile and deleteFile only
 * delegate.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File operations on the storages. Each is done with java.io first; on a removable volume that
 * java.io cannot write, it goes through the folder tree granted by StorageAccess.
 */
public class FileMover {

    /**
     * Renames in to out, never over an existing file. False when it could not, e.g. across
     * volumes: the caller copies.
     */
    public static boolean move(File in, File out, Context context) {
        // This is checked first, so neither renameTo nor the document rename can replace an
        // existing target.
        if (out.exists()) {
            return false;
        }
        if (in.renameTo(out)) {
            return true;
        }
        // A document rename only changes the name within the same folder, so /a/x to /b/x returns
        // false while /a/x to /a/y goes on; in must have a parent folder.
        if (!in.getParentFile().equals(out.getParentFile())) {
            return false;
        }
        DocumentFile document = findDocument(in, false, context);
        return document != null && document.renameTo(out.getName());
    }

    public static boolean moveFile(File from, File to, Context context) {
        return move(from, to, context);
    }

    public static OutputStream openOutputStream(File target, Context context) throws IOException {
        try {
            return new FileOutputStream(target);
        } catch (FileNotFoundException e) {
            // The parent is looked up with create, so the folders missing on the way are made in
            // the tree.
            DocumentFile folder = findDocument(target.getParentFile(), true, context);
            DocumentFile file = folder == null ? null : folder.findFile(target.getName());
            if (file == null && folder != null) {
                file = folder.createFile("application/octet-stream", target.getName());
            }
            if (file == null) {
                // Nothing could be found or created, so the caller sees the java.io failure.
                throw e;
            }
            return context.getContentResolver().openOutputStream(file.getUri());
        }
    }

    /** Deletes a file or an empty folder; a folder that still holds files stays. */
    public static boolean delete(File file, Context context) {
        if (file.delete()) {
            return true;
        }
        // list returns null for a plain file, so only a folder with entries stops here, as does a
        // path that does not exist.
        String[] children = file.list();
        if (!file.exists() || (children != null && children.length > 0)) {
            return false;
        }
        DocumentFile document = findDocument(file, false, context);
        return document != null && document.delete();
    }

    public static boolean deleteFile(File file, Context context) {
        return delete(file, context);
    }

    /** Makes the folder and its parents; false when it exists already or cannot be made. */
    public static boolean createFolder(File folder, Context context) {
        if (folder.exists()) {
            return false;
        }
        // With create, the document walk builds the whole chain, including the folder itself.
        return folder.mkdirs() || findDocument(folder, true, context) != null;
    }

    public static boolean createNoMedia(File noMediaFile, Context context) throws IOException {
        // The mkdirs result is ignored; if it fails, openOutputStream's fallback makes the folders
        // in the tree.
        noMediaFile.getParentFile().mkdirs();
        // Opening and closing at once leaves an empty file, and FileOutputStream truncates one
        // that already exists.
        openOutputStream(noMediaFile, context).close();
        return true;
    }

    /**
     * The document of the file in the granted tree of its volume, or null without a grant. With
     * create, the missing folders on the way (the file included) are made.
     */
    private static DocumentFile findDocument(File file, boolean create, Context context) {
        String root = StorageAccess.getVolumeRoot(file, context);
        Uri tree = root == null ? null : StorageAccess.getTreeUri(root, context);
        // Document trees need API 21; below that, or without a grant, there is no fallback.
        if (tree == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, tree);
        // Names are taken relative to the volume root: for root /storage/sd and
        // /storage/sd/Movies/a.mp4 the parts are "", "Movies" and "a.mp4".
        for (String name : file.getAbsolutePath().substring(root.length()).split(File.separator)) {
            // Empty parts are skipped; once a name is missing without create, the remaining parts
            // are skipped and null is returned.
            if (name.isEmpty() || document == null) {
                continue;
            }
            DocumentFile next = document.findFile(name);
            document = next == null && create ? document.createDirectory(name) : next;
        }
        return document;
    }
}
