/*
 * Runs as an IntentService that hides or unhides batches of videos on its worker thread, one
 * intent at a time. onHandleIntent reads the HIDE_OR_UNHIDE extra and resolves the record ids
 * through the gallery or hidden-video database. It hands the list to hideVideos or unhideVideos,
 * which move each file (FileMover.move first, a stream copy if that returns false), swap its
 * database record between the two tables and append one MessageFile per outcome to messageFiles.
 * Progress and per-file results go to the caller's ResultReceiver, or to a progress notification
 * while isSilent is set. Afterwards the successful entries drive the MediaStore clean-up or
 * rescan, and a final summary carrying the whole messageFiles list is sent.
 */
package kts.hide.video.backend.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.hide.video.storage.HideVideoDbHelper;
import app.hide.video.storage.HideVideoHelper;
import app.hide.video.storage.VideoDbHelper;
import app.hide.video.storage.VideoExtensions;
import app.media.FileMover;
import app.media.NameCodec;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kts.hide.video.R;
import app.hide.video.db.HideVideoFile;
import app.hide.video.db.VideoFile;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

public class ExecuteService extends IntentService {

    /**
     * Number of ids in the intent that resolved to a database record. It is the denominator of the
     * final summary, so ids missing from the database are not counted.
     */
    private int totalCount;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Taken from the INTENT_RECEIVER extra of each intent. Every non-silent progress, per-file and
     * summary report is sent to it.
     */
    private ResultReceiver receiver;
    /**
     * Set at the start of each onHandleIntent and cleared in onDestroy. It is only read to log a
     * warning when another intent finds it still set.
     */
    private static boolean isRunning = false;
    /**
     * Static and read at every report point, so changing it mid-run switches between receiver
     * updates and the notification. While it is true, only success MessageFile entries are
     * recorded.
     */
    public static boolean isSilent = false;

    /**
     * Title prefixes: processingTitle is used while work runs, and the hide or unhide success
     * title is used for the final summary, where onHandleIntent appends count/total.
     */
    public String hideSuccessTitle() {
        return getResources().getString(R.string.hide_success_videos);
    }

    public String unhideSuccessTitle() {
        return getResources().getString(R.string.unhide_success_videos);
    }

    public String processingTitle() {
        return getResources().getString(R.string.process_video);
    }

    /**
     * Current report title, shared by onHandleIntent and both worker loops. hideVideos uses it as
     * onHandleIntent set it, while unhideVideos rebuilds it from processingTitle before each
     * report.
     */
    private String title = "";

    /**
     * The string passed here names the IntentService worker thread.
     */
    public ExecuteService() {
        super("kts.hide.video");
    }

    /**
     * Shows copy progress as notification id 10, which onDestroy cancels. The builder is created
     * once per service instance and reused, so later calls only change the progress bar; fileName
     * is only logged. Any exception is logged and swallowed, so a notification failure does not
     * interrupt a copy.
     */
    private void updateNotification(int percent, String fileName) {
        Logger.logVerbose("ExecuteService", "updateNotification" + percent + " " + fileName);
        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationBuilder == null) {
                // From Android O a notification must name a registered channel, so the channel is
                // created before the builder that refers to it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = "foreground_screen.recorder.success";
                    String channelName = "Name";
                    NotificationChannel channel = new NotificationChannel(channelId,
                            channelName, NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channel.getId());
                } else {
                    notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "foreground_screen.recorder.success");
                }
                notificationBuilder.setSmallIcon(R.drawable.icon_notification);
                notificationBuilder.setContentTitle(getString(R.string.process_video));

                notificationBuilder.setWhen(System.currentTimeMillis());
                notificationBuilder.setOnlyAlertOnce(true);
                notificationBuilder.setContentText(getString(R.string.please_wait));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                }
            }
            // Determinate bar with a maximum of 100, so percent is used directly; for example, 42
            // shows the bar at 42%.
            notificationBuilder.setProgress(100, percent, false);
            Notification notification = notificationBuilder.build();
            // Lets a tap on the notification dismiss it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(10, notification);
        } catch (Exception ex) {
            MainApplication.logException(ex);
        }
    }

    /**
     * Builds a message of the form "<error>: <path> <has_not_exist>" from localized strings;
     * callers pass only the source file name.
     */
    private String errorNotExist(String path) {
        return getString(R.string.error) + ": " + path + " " + getString(R.string.has_not_exist);
    }

    private String errorVideoExists() {
        return getString(R.string.error) + ": " + getString(R.string.video_has_exist);
    }

    private String errorFilenameTooLong() {
        return getString(R.string.error) + ": " + getString(R.string.filename_too_long);
    }

    private String errorNoSpace() {
        return getString(R.string.error) + ": " + getString(R.string.no_space_available);
    }


    /**
     * One entry per processed file of the current intent, in processing order.
     */
    private ArrayList<MessageFile> messageFiles = new ArrayList<>();

    /**
     * Counts the entries flagged successful, giving the numerator of the final count/total
     * summary.
     */
    private int countSuccess() {
        int i = 0;
        for (MessageFile messageFile : messageFiles) {
            if (messageFile.getSuccess()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Deletes the MediaStore video rows for every file hidden successfully, matching rows by their
     * DATA path. Only success entries count, and hideVideos stores the original path in them, so
     * these are the paths the files had before moving. Any exception from building, querying or
     * deleting is logged, and the method returns.
     */
    public void removeMediaFromStore() {
        try {
            List<String> successPaths = new ArrayList<String>();
            for (MessageFile messageFile : messageFiles) {
                if (messageFile.getSuccess() ) {
                    Logger.logVerbose(this.toString(), "removeMedia" + messageFile.getPath());
                    successPaths.add(messageFile.getPath());
                }
            }

            String[] projection = {MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE};
            String where = "";
            // Nothing was hidden, so no query is made.
            if (successPaths.size() == 0) {
                return;
            }
            String[] queryArguments = successPaths.toArray(new String[0]);
            // Builds one placeholder per path joined by OR; for example, two paths give "_data=?
            // OR _data=?". The paths themselves are bound as the selection arguments in the same
            // order.
            for (String v: queryArguments) {
                if (!where.equals("")) {
                    where += " OR ";
                }
                where = where + MediaStore.Video.Media.DATA + "=?";
            }
            final Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Cursor managedCursor = getContentResolver().query(uri, projection,
                    where,
                    queryArguments, null);
            // Each matched row is deleted through its id-specific content URI before the cursor
            // advances.
            managedCursor.moveToFirst();
            while (!managedCursor.isAfterLast()) {
                final String title = managedCursor.getString(managedCursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                Logger.logVerbose(this.toString(), "TITLE" + title);

                final int id = managedCursor.getInt(managedCursor.getColumnIndex(MediaStore.Video.Media._ID));

                Uri baseUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                getContentResolver().delete(baseUri, null, null);
                managedCursor.moveToNext();
            }
            managedCursor.close();
        } catch (Exception e) {
            Log.e("kts.hide.video", "Error : " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logVerbose("ExecuteService", "onDestroy");

        isRunning = false;
        try {
            if (notificationManager != null) {
                notificationManager.cancel(10);
            }
        } catch (Exception ex) {
            MainApplication.logException(ex);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.logVerbose("ExecuteService", "onHandleIntent");
        if (isRunning) {
            Logger.logVerbose("ExecuteService", "Service is runing twice");
        }
        isRunning = true;
        title = processingTitle();
        // A new list per intent: the previous one may still be held by the caller's result dialog.
        messageFiles = new ArrayList<>();
        String scanPath;
        receiver = intent.getParcelableExtra("INTENT_RECEIVER");
        String kind = intent.getStringExtra("HIDE_OR_UNHIDE");
        String targetFolder = "";
        if ("UNHIDE".equals(kind)) {
            final List<String> videoFileString = intent.getStringArrayListExtra("INTENT_HIDE_VIDEO_FILES_ID");
            final List<HideVideoFile> executeHiddenVideoFiles = new ArrayList<>();
            // Ids with no hidden-video record are logged and dropped, so they are neither
            // processed nor counted in totalCount.
            for (String videoFileId : videoFileString) {
                final HideVideoFile videoFile = HideVideoDbHelper.getHideVideo(getApplicationContext(), Long.parseLong(videoFileId));
                if (videoFile != null) {
                    executeHiddenVideoFiles.add(videoFile);
                    Logger.logVerbose(ExecuteService.class.getSimpleName(), "File execute : " + videoFile.getFilePath());
                } else {
                    MainApplication.logException(new Exception("ExecuteService ERROR: UNHIDE video not exist in db"));
                }
            }
            totalCount = executeHiddenVideoFiles.size();
            // The same INTENT_TARGET_FOLDER extra is read again below for the scan broadcast.
            targetFolder = intent.getStringExtra("INTENT_TARGET_FOLDER");
            File folderTarget = new File(targetFolder);
            try {
                // An exception thrown out of unhideVideos skips the remaining files. The finally
                // block still rescans the files already restored and broadcasts a scan of the
                // target folder.
                unhideVideos(getApplicationContext(), executeHiddenVideoFiles, folderTarget);

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                scanFiles();
                sendScanBroadcast(intent.getStringExtra("INTENT_TARGET_FOLDER"));
            }
            title = unhideSuccessTitle();
        } else if ("HIDE".equals(kind)) {
            final List<String> videoFileString = intent.getStringArrayListExtra("INTENT_VIDEO_FILES_ID");
            final List<VideoFile> executeVideoFiles = new ArrayList<>();
            scanPath = null;
            for (String videoFileId : videoFileString) {
                Log.v(toString(), "File id  : " + videoFileId);
                final VideoFile videoFile = VideoDbHelper.getVideo(getApplicationContext(), Long.parseLong(videoFileId));
                if (videoFile != null) {
                    Log.v(toString(), "File execute : " + videoFile.getFilePath());
                    // Only the first resolved video's parent folder is kept, so the scan broadcast
                    // after hiding covers that one folder.
                    if (scanPath == null) {
                        scanPath = new File(videoFile.getFilePath()).getParent();
                    }
                    executeVideoFiles.add(videoFile);
                } else {
                    Log.e(this.toString(), "ERROR: video not exist in db");
                    MainApplication.logException(new Exception("ExecuteService ERROR: HIDE video not exist in db"));
                }
            }
            totalCount = executeVideoFiles.size();
            try {
                // Exceptions are logged rather than rethrown. The finally block then removes
                // MediaStore rows for every file hidden before the failure.
                hideVideos(getApplicationContext(), executeVideoFiles,
                        intent.getStringExtra("INTENT_TARGET_HIDE_FOLDER"));
            } catch (Exception e) {
                MainApplication.logException(e);
            } finally {
                // Reads the success entries that hideVideos left behind, so it must follow it.
                // scanPath stays null when no id resolved, and then no broadcast is sent.
                removeMediaFromStore();
                if (scanPath != null)
                    sendScanBroadcast(scanPath);
            }
            title = hideSuccessTitle();
        }

        // The summary is sent after the clean-up, for example "title 3/5" when three of five
        // resolved files succeeded, together with every MessageFile recorded for this intent.
        if (!isSilent) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_RESULT_VIDEO_TITLE", title + " " + countSuccess() + "/" + totalCount);
            bundle.putParcelableArrayList("INTENT_RESULT_VIDEO_MESSAGE_OBJECT", messageFiles);

            // Code 1232 marks the final summary, while 1230 carries progress and 1231 reports a
            // finished or failed file.
            receiver.send(1232, bundle);
        }

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public void sendScanBroadcast(String path) {
        try {
            Uri contentUri = Uri.parse("file://" + path);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("kts.hide.video", "Error : " + e.getMessage());
        }

    }

    /**
     * Rescans each restored file at its new location so it appears in the media store again. Only
     * success entries count, and unhideVideos stores the output path in them. The scan runs
     * asynchronously, and ScanCompletedListener only logs each completion.
     */
    public void scanFiles() {
        List<String> successPaths = new ArrayList<String>();
        for (MessageFile messageFile : messageFiles) {
            if (messageFile.getSuccess()) {
                successPaths.add(messageFile.getPath());
            }
        }
        if (successPaths.size() == 0) {
            return;
        }
        String[] queryArguments = successPaths.toArray(new String[0]);
        MediaScannerConnection.scanFile(getApplicationContext(),
                queryArguments, null,
                new ScanCompletedListener(this));
    }

    /**
     * Moves each hidden file back into targetFolder under its stored title, then replaces its
     * hidden-video record with a gallery record. count is the 1-based position used in
     * "count/size" report titles. It is advanced before any skip, so the numbering stays aligned
     * with the input list.
     */
    public void unhideVideos(Context context, List<HideVideoFile> hideVideos, File targetFolder) throws IOException {
        int count = 0;
        // Never reassigned, so every failure entry records false.
        Boolean success = false;
        OutputStream outputStream = null;
        for (HideVideoFile hideVideoFile : hideVideos) {
            count++;
            // When the target is not a directory, each file is skipped with no MessageFile entry.
            // It still counts toward totalCount but does not appear in the result list.
            if (!targetFolder.isDirectory()) {
                continue;
            }
            String videoTitle = hideVideoFile.getTitle();

            File fileIn = new File(hideVideoFile.getFilePath());
            // The output name is the stored title as is, placed directly inside targetFolder. An
            // existing file at that path is reported with errorVideoExists and is not replaced.
            File fileOut = new File(targetFolder.getAbsoluteFile() + File.separator + videoTitle);

            // File not already to copy
            if (!fileOut.exists()) {
                long time = System.currentTimeMillis();
                //If source file exists
                if (fileIn.exists()) {
                    // FileMover.move is tried first. Only when it returns false does the
                    // byte-by-byte copy below run, after which the source is deleted.
                    if (FileMover.move(fileIn, fileOut, getApplicationContext())) {
                        Logger.logVerbose("kts.hide.video", "video success follow renameTo : "
                                + "\n" + fileIn.getAbsolutePath() + " \nTo : " + fileOut.getAbsolutePath());
                    } else {

                        int read;
                        byte[] bytes = new byte[8192];
                        InputStream is = new FileInputStream(fileIn);
                        // Opened outside the try below, so a failure to open the stream leaves
                        // this method for the catch in onHandleIntent.
                        outputStream = FileMover.openOutputStream(fileOut, getApplicationContext());
                        long length = fileIn.length();
                        long copied = 0;
                        int currentPercent = 0;
                        try {
                            while ((read = is.read(bytes)) > 0) {
                                //update progress
                                copied += read;
                                // Reports only when the whole percent grows. With a length of
                                // 1,000,000 and 8192-byte reads, the first read gives
                                // 100*8192/1000000 = 0 and is skipped, while the second gives 1
                                // and is sent, so each file produces at most about 100 reports.
                                // The product is computed in long.
                                if ((int) (100 * copied / length) > currentPercent) {
                                    currentPercent = (int) (100 * copied / length);

                                    // Silent mode sends the same progress to the notification
                                    // instead of the receiver.
                                    if (!isSilent) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("INTENT_RESULT_PROGRESS", currentPercent);
                                        bundle.putLong("INTENT_RESULT_CURRENT_FILE", copied);
                                        bundle.putLong("INTENT_RESULT_LENGTH_FILE", length);
                                        title = processingTitle() + " " + count + "/" + hideVideos.size();
                                        bundle.putString("INTENT_RESULT_VIDEO_TITLE", title);
                                        bundle.putString("INTENT_RESULT_VIDEO_MESSAGE", hideVideoFile.getTitle());

                                        receiver.send(1230, bundle);
                                    } else {
                                        updateNotification(currentPercent, hideVideoFile.getTitle());
                                    }

                                }
                                outputStream.write(bytes, 0, read);
                            }
                            // Committed before the source is deleted below.
                            outputStream.close();
                        } catch (Exception e1) {
                            // On any copy failure, the partial output is closed and deleted, the
                            // source is kept, and the loop moves on to the next file; finally
                            // closes the input first. Any IOException is reported as no space
                            // available, and other exceptions are reported by their own message.
                            closeQuietly(outputStream);
                            String exceptionMessage = e1.getMessage();
                            if (e1 instanceof IOException) {
                                exceptionMessage = errorNoSpace();
                            }
                            //delete error output file
                            FileMover.delete(fileOut, getApplicationContext());

                            if (!isSilent) {
                                Bundle bundle = new Bundle();
                                title = processingTitle() + " " + count + "/" + hideVideos.size();
                                bundle.putString("INTENT_RESULT_VIDEO_TITLE", title);
                                bundle.putString("INTENT_RESULT_VIDEO_MESSAGE", hideVideoFile.getTitle());
                                messageFiles.add(new MessageFile(hideVideoFile.getTitle(),
                                        fileOut.getAbsolutePath(), success, exceptionMessage));

                                receiver.send(1231, bundle);
                            }
                            continue;
                        } finally {
                            closeQuietly(is);
                        }
                        //copied fully
                        if (fileOut.exists()) {
                            // The source is deleted only if the output exists after the copy.
                            Logger.logVerbose("kts.hide.video", "video success follow move : \n"
                                    + fileIn.getAbsolutePath() + " \nTo : " + fileOut.getAbsolutePath());

                            //delete original file
                            FileMover.delete(fileIn, getApplicationContext());
                        }
                    }
                    //send success
                    messageFiles.add(new MessageFile(hideVideoFile.getTitle(),
                            fileOut.getAbsolutePath(), true, ""));
                    // The entry above holds the restored path, which scanFiles later rescans. The
                    // per-file report uses code 1231, the same code failures use.
                    if (!isSilent) {

                        Bundle bundle = new Bundle();
                        title = processingTitle() + " " + count + "/" + hideVideos.size();
                        bundle.putString("INTENT_RESULT_VIDEO_TITLE", title);
                        bundle.putString("INTENT_RESULT_VIDEO_MESSAGE", hideVideoFile.getTitle());

                        receiver.send(1231, bundle);
                    }

                    Logger.logVerbose("kts.hide.video", "Benmark move video" + (System.currentTimeMillis() - time));

                    //insert into local db
                    final VideoFile video = new VideoFile();
                    // The new gallery record is filled from the restored file first and then from
                    // the hidden record.
                    VideoExtensions.fillVideoInfo(video, fileOut);
                    VideoExtensions.copyVideoInfo(video, hideVideoFile);


                    // The hidden record is deleted before the gallery insert. If a gallery record
                    // with that path already exists, no second one is added and, unless silent, a
                    // duplicate entry is appended after this file's success entry.
                    HideVideoDbHelper.deleteHideVideo(context, hideVideoFile.getId());
                    final List<VideoFile> videoFiles = VideoDbHelper.getVideosByPath(context, video.getFilePath());
                    if (videoFiles.size() <= 0) {
                        VideoDbHelper.insertVideo(context, video);
                    } else {
                        Log.e("kts.hide.video", "ERROR: video file exist in db " + video.getFilePath());
                        if (!isSilent) {
                            messageFiles.add(new MessageFile(video.getTitle(),
                                    video.getFilePath(), success, errorVideoExists()));
                        }
                    }
                } else {
                    // The source is missing on disk, so nothing moves and the hidden record stays
                    // in the database.
                    Logger.logError("kts.hide.video", "ERROR move video not exist : "
                            + "\n" + fileIn.getAbsolutePath() + " \nTo : " + fileOut.getAbsolutePath());

                    if (!isSilent) {
                        messageFiles.add(new MessageFile(videoTitle, fileOut.getAbsolutePath(), success,
                                errorNotExist(fileIn.getName())));

                    }
                }
            } else {
                Log.e("kts.hide.video", "ERROR: video file exist in db " + videoTitle);
                if (!isSilent) {
                    messageFiles.add(new MessageFile(videoTitle, fileOut.getAbsolutePath(), success,
                            errorVideoExists()));
                }
            }


        }
    }

    /**
     * For each gallery record, moves the file to targetFolder/NameCodec.encodeName(title) + ".hv",
     * then swaps the gallery record for a hidden record. Duplicates are detected through the
     * hidden-video database by path, not through the file system.
     */
    public void hideVideos(Context context, List<VideoFile> listVideos, String targetFolder) throws IOException {
        int count = 0;
        // Stays false, so each failure entry records false.
        Boolean success = false;
        OutputStream outputStream = null;
        for (VideoFile videoFile : listVideos) {
            count++;
            // Example: a title T becomes targetFolder/NameCodec.encodeName(T).hv. When two titles
            // encode to the same name, the second video takes the duplicate branch.
            String encodedTitle = NameCodec.encodeName(videoFile.getTitle());
            String hideVideoFileString = targetFolder + File.separator + encodedTitle + ".hv";
            Log.v("kts.hide.video", "hideVideoFileString: " + hideVideoFileString);
            final List<HideVideoFile> existingHideVideos = HideVideoDbHelper.getHideVideosByPath(context, hideVideoFileString);
            // File not already to copy
            if (existingHideVideos.size() <= 0) {
                File fileIn = new File(videoFile.getFilePath());
                File fileOut = new File(hideVideoFileString);


                long time = System.currentTimeMillis();
                //If source file exists
                if (fileIn.exists()) {
                    // As when unhiding, FileMover.move is tried first and the stream copy is the
                    // fallback.
                    if (FileMover.move(fileIn, fileOut, getApplicationContext())) {
                        Logger.logVerbose("kts.hide.video", "moveIn video success : "
                                + "\n" + fileIn.getAbsolutePath() + " \nTo : " + fileOut.getAbsolutePath());

                    } else {

                        int read;
                        byte[] bytes = new byte[8192];

                        InputStream is = new FileInputStream(fileIn);
                        try {
                            // Here a failure to open the output is caught and reported as a file
                            // name that is too long. The input is closed, and the next video is
                            // processed.
                            outputStream = FileMover.openOutputStream(fileOut, getApplicationContext());
                        } catch (Exception e) {
                            closeQuietly(is);
                            if (!isSilent) {
                                Bundle bundle = new Bundle();
                                bundle.putString("INTENT_RESULT_VIDEO_TITLE", title + " " + count + "/" + listVideos.size());
                                bundle.putString("INTENT_RESULT_VIDEO_MESSAGE", videoFile.getTitle());
                                messageFiles.add(new MessageFile(videoFile.getTitle(),
                                        videoFile.getFilePath(), success, errorFilenameTooLong()));
                                receiver.send(1231, bundle);
                            }
                            continue;
                        }
                        long length = fileIn.length();
                        long copied = 0;
                        int currentPercent = 0;
                        try {
                            while ((read = is.read(bytes)) > 0) {
                                //update progress
                                copied += read;
                                // Uses the same whole-percent throttling as unhideVideos, so each
                                // file sends at most about 100 progress reports.
                                if ((int) (100 * copied / length) > currentPercent) {

                                    currentPercent = (int) (100 * copied / length);
                                    if (!isSilent) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("INTENT_RESULT_PROGRESS", currentPercent);
                                        bundle.putLong("INTENT_RESULT_CURRENT_FILE", copied);
                                        bundle.putLong("INTENT_RESULT_LENGTH_FILE", length);
                                        bundle.putString("INTENT_RESULT_VIDEO_TITLE", title + " " + count + "/" + listVideos.size());
                                        bundle.putString("INTENT_RESULT_VIDEO_MESSAGE", videoFile.getTitle());

                                        receiver.send(1230, bundle);
                                    } else {
                                        updateNotification(currentPercent, videoFile.getTitle());
                                    }
                                }

                                outputStream.write(bytes, 0, read);
                            }
                            // Committed before the source is deleted below.
                            outputStream.close();
                        } catch (Exception e) {
                            // Failure handling matches unhideVideos: the partial output is
                            // deleted, the source is kept, any IOException is shown as no space,
                            // and the next video follows.
                            closeQuietly(outputStream);
                            String exceptionMessage = e.getMessage();
                            if (e instanceof IOException) {
                                exceptionMessage = errorNoSpace();
                            }
                            //delete error output file
                            FileMover.delete(fileOut, getApplicationContext());

                            if (!isSilent) {
                                Bundle bundle = new Bundle();
                                bundle.putString("INTENT_RESULT_VIDEO_TITLE", title + " " + count + "/" + listVideos.size());
                                bundle.putString("INTENT_RESULT_VIDEO_MESSAGE", videoFile.getTitle());
                                messageFiles.add(new MessageFile(videoFile.getTitle(),
                                        videoFile.getFilePath(), success, exceptionMessage));

                                receiver.send(1231, bundle);
                            }
                            continue;
                        } finally {
                            closeQuietly(is);
                        }
                        //copied fully
                        if (fileOut.exists()) {
                            // The source is deleted only once the output file exists.
                            Logger.logVerbose("kts.hide.video", "video success follow move : \n"
                                    + fileIn.getAbsolutePath() + " \nTo : " + fileOut.getAbsolutePath());
                            //delete original file
                            FileMover.delete(fileIn, getApplicationContext());
                        }
                    }
                    //send success
                    // The original path is recorded on success, silent or not, and
                    // removeMediaFromStore relies on it to delete gallery rows.
                    messageFiles.add(new MessageFile(videoFile.getTitle(),
                            videoFile.getFilePath(), true, ""));
                    // The per-file report uses code 1231, the same code failures use.
                    if (!isSilent) {

                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_RESULT_VIDEO_TITLE", title + " " + count + "/" + listVideos.size());
                        bundle.putString("INTENT_RESULT_VIDEO_MESSAGE", videoFile.getTitle());

                        receiver.send(1231, bundle);
                    }

                    Logger.logVerbose("kts.hide.video", "Benchmark moveIn video" + (System.currentTimeMillis() - time));

                    //insert into local db
                    final HideVideoFile hideVideoFile = new HideVideoFile();
                    // The hidden record is filled from the .hv file first and then from the
                    // gallery record.
                    HideVideoHelper.fillVideoInfo(hideVideoFile, fileOut);
                    HideVideoHelper.copyVideoInfo(hideVideoFile, videoFile);

                    // The gallery record is deleted before the hidden insert. If a hidden record
                    // with this path already exists, the conflict is logged instead of inserting a
                    // second record.
                    VideoDbHelper.deleteVideo(context, videoFile.getId());
                    final List<HideVideoFile> videoFileList = HideVideoDbHelper.getHideVideosByPath(
                            context, hideVideoFile.getFilePath());

                    if (videoFileList.size() <= 0) {
                        HideVideoDbHelper.insertHideVideo(context, hideVideoFile);
                    } else {
                        MainApplication.logException(new Exception("add hide video 2 twice"));
                    }
                } else {
                    // The source is missing, so the gallery record stays and no success entry is
                    // added; its MediaStore row is therefore not removed.
                    Logger.logError("kts.hide.video", "ERROR move video not exist : "
                            + "\n" + fileIn.getAbsolutePath() + " \nTo : " + fileOut.getAbsolutePath());

                    if (!isSilent) {
                        messageFiles.add(new MessageFile(videoFile.getTitle(), videoFile.getFilePath(), success,
                                errorNotExist(fileIn.getName())));
                    }
                }
            } else {
                // A hidden record already owns this target path, so the file is left where it is.
                Logger.logError("kts.hide.video", "ERROR: video file exist in db " + videoFile.getFilePath());
                if (!isSilent) {
                    messageFiles.add(new MessageFile(videoFile.getTitle(), videoFile.getFilePath(), success,
                            errorVideoExists()));
                }

            }
        }
    }

    /**
     * Closes the stream and logs any IOException instead of throwing it. It is used inside catch
     * and finally blocks, where a second exception would replace the first.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("kts.hide.video", "Error : " + e.getMessage());
        }
    }
}
