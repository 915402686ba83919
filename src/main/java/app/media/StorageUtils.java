/*
 * Builds the list of storage volumes the app can show and use. It scans /proc/mounts, then the
 * primary external path, the SECONDARY_STORAGE variable and, on KitKat and later, the app's
 * external files directories, with fallbacks when nothing is found. Each candidate becomes a
 * StorageInfo holding its total size from StatFs and the result of a write probe. Entries with
 * equal sizes and repeated paths are pruned before the list is returned. getStorages caches the
 * result in a static list and reuses it while it is non-empty, and refreshStorages always rescans.
 */
package app.media;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import kts.hide.video.R;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

public class StorageUtils {
    /**
     * Immutable record for one volume: its path, whether it is the internal default, whether
     * writing succeeded, a display number and the total size in bytes. The display number is -1
     * for internal or unnumbered entries and 1 upward for the others. The size is 0 when StatFs
     * failed.
     */
    public static class StorageInfo {
        public final String path;
        public final boolean internal;
        public final boolean canWrite;
        public final int displayNumber;
        public final long totalSize;

        StorageInfo(String path, boolean internal, boolean canWrite, int displayNumber, long TOTAL_SIZE) {
            Logger.logVerbose("StorageUtils", "path" + path + " : internal" + internal + " : canwrite" + canWrite + " : display_number" + displayNumber + " : total " + TOTAL_SIZE);

            this.path = path;
            this.internal = internal;
            this.canWrite = canWrite;
            this.displayNumber = displayNumber;
            this.totalSize = TOTAL_SIZE;
        }

        /**
         * Internal entries get the internal label. Numbered entries above 1 get the SD label plus
         * displayNumber - 1, so displayNumber 3 reads as sd_card 2. The read_only_comment suffix
         * is appended whenever canWrite is false.
         */
        public String getDisplayName(Context context) {

            StringBuilder res = new StringBuilder();
            if (internal) {
                res.append(context.getString(R.string.internal_storage));
            } else if (displayNumber > 1) {
                res.append(context.getString(R.string.sd_card) + " " + (displayNumber - 1));
            } else {
                res.append(context.getString(R.string.sd_card));
            }

            if (!canWrite) {
                res.append(" " + context.getString(R.string.read_only_comment));
            }

            return res.toString();
        }

        /**
         * Gives a zero-based card index, so display number 1 gives 0 and the internal value -1
         * gives -2.
         */
        public int getSdCardIndex() {

            return displayNumber - 1;
        }
    }

    /**
     * Shared by getStorages and refreshStorages. Each reload assigns a newly built list.
     */
    private static List<StorageInfo> storages = new ArrayList<>();

    /**
     * A cached list that is empty triggers a new scan on every call, so a device with no usable
     * storage is rescanned each time.
     */
    public static List<StorageInfo> getStorages(Context context) {

        if (storages.size() == 0)
            storages = loadStorages(context);
        return storages;
    }

    /**
     * Replaces the cache unconditionally, whatever it held before.
     */
    public static void refreshStorages(Context context) {

        storages = loadStorages(context);

    }

    public static List<StorageInfo> loadStorages(Context context) {
        List<StorageInfo> storageList = new ArrayList<>();
        String defaultPath = Environment.getExternalStorageDirectory().getPath();

        // Counts the default path as mounted in both the read-write and read-only states. ro
        // records only the read-only case and is used as canWrite when the path is added after the
        // scan.
        boolean defaultPathMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);

        boolean ro = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        BufferedReader bufferedReader = null;
        // Numbering for non-internal entries. Each numbered entry takes the current value and then
        // increments it, so the first card is 1.
        int display_number = 1;
        try {

            Set<String> mounts = new HashSet<>();
            bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null)
                    break;
                final boolean isVfat = line.contains("vfat");
                // Only lines mentioning vfat, /mnt or fuse are parsed. Each line holds
                // space-separated device, mount point, file system type and comma-separated
                // options.
                if (isVfat || (line.contains("/mnt") || line.contains("fuse"))) {
                    StringTokenizer tokens = new StringTokenizer(line, " ");
                    tokens.nextToken(); //device
                    String mount_point = tokens.nextToken(); //mount point
                    // A mount point already handled is skipped, so repeated lines produce at most
                    // one entry.
                    if (mounts.contains(mount_point))
                        continue;
                    tokens.nextToken(); //file system
                    List<String> flags = Arrays.asList(tokens.nextToken().split(",")); //flags
                    boolean readonly = flags.contains("ro");

                    if (mount_point.equals(defaultPath)) {
                        mounts.add(defaultPath);

                        // A positive size adds the path first as internal. A negative size adds it
                        // as a numbered writable entry only if the probe directory can be created.
                        // A size of zero adds nothing.
                        final Long TOTAL_SIZE = getTotalSpace(defaultPath);
                        if (TOTAL_SIZE > 0)
                            storageList.add(0, new StorageInfo(defaultPath, true, !readonly, -1, TOTAL_SIZE)); //default path store as first
                        else if (TOTAL_SIZE < 0 && canWriteToDir(defaultPath)) {
                            storageList.add(new StorageInfo(defaultPath, false, true, display_number++, TOTAL_SIZE));
                        }
                        continue;
                    }

                    // Only vold block devices and fuse mounts are candidates. Secure-container,
                    // obb, device-mapper and tmpfs lines are left out.
                    if (line.contains("/dev/block/vold") || line.contains("/dev/fuse")) {
                        if (line.contains("/mnt/secure") || line.contains("/mnt/asec")
                                || line.contains("/mnt/obb") || line.contains("/dev/mapper")
                                || line.contains("tmpfs")) {
                            continue;
                        }

                        // The mount point is marked as seen before the write check, so a failed
                        // check is not retried for a repeated line.
                        mounts.add(mount_point);

                        try {
                            if (isWritableStorage(mount_point) && !containsStoragePath(mount_point, storageList)) {
                                final Long TOTAL_SIZE = getTotalSpace(mount_point);
                                Logger.logVerbose("StorageUtils", "mount_point" + mount_point + " : total " + TOTAL_SIZE);
                                if (TOTAL_SIZE > 0) {
                                    storageList.add(new StorageInfo(mount_point, false, canWriteToDir(mount_point), display_number++, TOTAL_SIZE));
                                } else if (TOTAL_SIZE < 0) {
                                    if (canWriteToDir(mount_point))
                                        storageList.add(new StorageInfo(mount_point, false, true, display_number++, TOTAL_SIZE));
                                }
                            }
                        } catch (Exception exception) {
                            // skip mount points that cannot be inspected
                        }
                    }
                }
            }

            // default path was not listed in /proc/mounts
            if (!mounts.contains(defaultPath) && defaultPathMounted) {
                // Runs only when no mount line matched the default path. It uses the environment's
                // read-only state in place of mount options.
                final Long TOTAL_SIZE = getTotalSpace(defaultPath);
                Logger.logVerbose("StorageUtils", "def_path" + defaultPath + " : total " + TOTAL_SIZE);
                if (TOTAL_SIZE > 0)
                    storageList.add(0, new StorageInfo(defaultPath, true, !ro, -1, TOTAL_SIZE)); //default path store as first
                else if (TOTAL_SIZE < 0 && canWriteToDir(defaultPath)) {
                    storageList.add(new StorageInfo(defaultPath, false, true, display_number++, TOTAL_SIZE));
                }
            }

            // Adds the path from the SECONDARY_STORAGE environment variable once, if it is
            // writable and not yet listed. A positive size gives it display number -1, so
            // getDisplayName labels it as a plain SD card.
            String secondaryStorage = System.getenv("SECONDARY_STORAGE");
            if (secondaryStorage != null && isWritableStorage(secondaryStorage) && !containsStoragePath(secondaryStorage, storageList)) {
                final Long TOTAL_SIZE = getTotalSpace(secondaryStorage);
                Logger.logVerbose("StorageUtils", "secondaryStorage" + secondaryStorage + " : total " + TOTAL_SIZE);
                if (TOTAL_SIZE > 0) {
                    storageList.add(new StorageInfo(secondaryStorage, false, canWriteToDir(secondaryStorage), -1, TOTAL_SIZE));
                } else if (TOTAL_SIZE < 0) {
                    if (canWriteToDir(secondaryStorage))
                        storageList.add(new StorageInfo(secondaryStorage, false, true, display_number++, TOTAL_SIZE));
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // getExternalFilesDirs returns one app directory per volume, with null for
                // unavailable ones. The primary volume, which equals getExternalFilesDir, is
                // skipped. Cutting at "/Android/data" yields the volume root, so
                // "/storage/card/Android/data/pkg/files/external" gives "/storage/card". These
                // entries get size 0 and canWrite false.
                java.io.File[] files = context.getExternalFilesDirs("external");
                for (java.io.File file : files) {
                    if (file == null)
                        continue;
                    if (file.equals(context.getExternalFilesDir("external")))
                        continue;
                    Logger.logVerbose("AmazeFileUtils",file.getAbsolutePath());
                    int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                    if (index < 0) {
                        Logger.logVerbose("AmazeFileUtils","Unexpected external file dir: " + file.getAbsolutePath());
                    }
                    else {
                        String path = file.getAbsolutePath().substring(0, index);
                        try {
                            // Resolving links lets two paths to the same volume match in
                            // removeDuplicatePaths.
                            path = new File(path).getCanonicalPath();
                        } catch (IOException e) {
                            // Keep non-canonical path.
                        }
                        Logger.logVerbose("AmazeFileUtils","path " + path + canWriteToDir(path));
                        storageList.add(new StorageInfo(path, false, false, display_number++, 0));
                    }
                }
            }

            // Runs before the fallbacks below, so entries added by the fallbacks are never pruned
            // by size.
            removeSameSizeStorages(storageList);

            // When every source has failed, the environment is logged and EXTERNAL_STORAGE is
            // tried, and after that a fixed external_sd folder under the primary path.
            if (storageList.size() == 0) {
                // fall back to EXTERNAL_STORAGE
                String message = "System.getenv(\"EXTERNAL_STORAGE\");"+
                        System.getenv("EXTERNAL_STORAGE") + "/nEnvironment.getExternalStorageDirectory()" + Environment.getExternalStorageDirectory() + "Environment.getExternalStorageDirectory()";
                MainApplication.logException(new Exception(message));
                if (System.getenv("EXTERNAL_STORAGE") != null)
                    addStorageIfWritable(System.getenv("EXTERNAL_STORAGE"), storageList);
            }
            if (storageList.size() == 0) {
                // use hardcoded String
                addStorageIfWritable(Environment.getExternalStorageDirectory().getAbsolutePath() + "/external_sd/", storageList);
            }

        } catch (FileNotFoundException e) {
            Logger.logError("kts.hide.video", "ERROR : " + MediaUtils.stackTraceToString(e));
        } catch (IOException e) {
            Logger.logError("kts.hide.video", "ERROR : " + MediaUtils.stackTraceToString(e));
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        // Keeps the first entry for each path, so the internal entry inserted at index 0 wins over
        // later entries with the same path.
        return removeDuplicatePaths(storageList);
    }


    /**
     * Total bytes are block count times block size. Below JELLY_BEAN_MR2 the int API is used, and
     * the count is cast to long before multiplying. Any exception, such as a missing path, returns
     * 0, which the size checks in loadStorages skip.
     */
    private static long getTotalSpace(String path) {
        try {
            final StatFs statFs = new StatFs(path);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                return (long) statFs.getBlockCount() * statFs.getBlockSize();
            else
                return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * True if File reports the path both readable and writable. Otherwise it falls back to the
     * directory-creation probe.
     */
    private static boolean isWritableStorage(String mount_point) {
        if (new File(mount_point).canRead() && new File(mount_point).canWrite())
            return true;

        return canWriteToDir(mount_point);
    }

    /**
     * Keeps the first occurrence of each path and preserves the order.
     */
    private static List<StorageInfo> removeDuplicatePaths(List<StorageInfo> listWithDuplicates) {
        List<StorageInfo> listWithoutDuplicates = new ArrayList<>();

        Set<String> pathsFound = new HashSet<>();
        Iterator iterator = listWithDuplicates.iterator();
        while (iterator.hasNext()) {
            StorageInfo storageInfo = (StorageInfo) iterator.next();
            if (pathsFound.add(storageInfo.path)) {//add returns true only for a path not seen before
                listWithoutDuplicates.add(storageInfo); //add only if that path not add before
            }
        }

        return listWithoutDuplicates;
    }

    private static boolean containsStoragePath(String path, List<StorageInfo> storageInfoList) {

        for (StorageInfo storageInfo : storageInfoList) {
            if (path.equals(storageInfo.path)) {
                return true;
            }

        }
        return false;
    }


    /**
     * Entries from this fallback are always marked internal with display number -1, whatever their
     * size.
     */
    private static void addStorageIfWritable(String path, List<StorageInfo> list) {
        if (isWritableStorage(path) && !containsStoragePath(path, list)) {
            final Long TOTAL_SIZE = getTotalSpace(path);
            list.add(new StorageInfo(path, true, canWriteToDir(path), -1, TOTAL_SIZE));
        }
    }


    /**
     * Treats two entries with different paths but equal total size as one volume. The entry whose
     * path contains "legacy" is removed, otherwise the inner-loop entry is. After each removal it
     * recurses and returns, because the running for-each iterators cannot continue over a changed
     * list. All size-0 entries compare equal, so several of them collapse to one.
     */
    private static void removeSameSizeStorages(List<StorageInfo> storeList) {
        for (StorageInfo storageInfo : storeList) {
            for (StorageInfo storageInfo1 : storeList) {
                if (!storageInfo.path.equals(storageInfo1.path)) {
                    if (storageInfo.totalSize == storageInfo1.totalSize) {
                        if (storageInfo.path.contains("legacy"))
                            storeList.remove(storageInfo);
                        else
                            storeList.remove(storageInfo1);
                        removeSameSizeStorages(storeList);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Probes by creating and then deleting a "testWriteOnSDCard" directory. If that directory
     * already exists, the result stays true and deletion is still attempted.
     */
    public static boolean canWriteToDir(final String path) {
        File file = new File(path + "/testWriteOnSDCard");
        boolean result = true;
        if (!file.exists())
            result = file.mkdir();
        if (result)
            file.delete();
        return result;
    }

}
