/*
 * Runs the hide service under Robolectric on files in the emulated external storage and checks
 * both what it reports and what it changes. Each test writes real files, adds rows to the video
 * and hidden-video databases, and builds a hide intent whose receiver stores the summary bundle
 * the service sends back. Gallery is a content provider registered under the "media" authority, so
 * the service's gallery queries and deletes land in its map, which the tests then inspect. The
 * static isSilent flag is shared by all service runs, so setUp resets it before each test.
 */
package kts.hide.video.backend.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.hide.video.db.HideVideoFile;
import app.hide.video.db.VideoFile;
import app.hide.video.storage.HideVideoDbHelper;
import app.hide.video.storage.VideoDbHelper;
import app.media.NameCodec;
import kts.hide.video.Host;
import kts.hide.video.R;

@RunWith(RobolectricTestRunner.class)
public class ExecuteServiceTest {

    private Application app;
    /**
     * Robolectric's external storage directory; every source file and hide target lives under it.
     */
    private File root;
    /**
     * Written by the receiver in hide() while the service runs, and null until a summary with the
     * kept result code arrives.
     */
    private Bundle summary;

    @Before
    public void setUp() {
        app = Host.prepare();
        root = Environment.getExternalStorageDirectory();
        ExecuteService.isSilent = false;
    }

    private static void write(File file, String text) throws IOException {
        // Parent folders are created first, so callers can write straight into paths such as DCIM
        // or the hide folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * Adds a video row whose path is DCIM/title under root and returns its id in the string form
     * the service reads from the intent. No file is written here, so a title with no matching
     * write is a missing source.
     */
    private String video(String title) {
        VideoFile video = new VideoFile();
        video.setTitle(title);
        video.setFilePath(new File(root, "DCIM/" + title).getPath());
        VideoDbHelper.insertVideo(app, video);
        return video.getId().toString();
    }

    /** The host's gallery: video rows by id, with their path and title. */
    public static class Gallery extends ContentProvider {
        /**
         * Path by row id; delete removes entries, so an empty map after a run means every matching
         * row was dropped.
         */
        final Map<Long, String> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Rows are built in the caller's projection order as id, path and display name, so the
            // projection must have those three columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map.Entry<Long, String> row : rows.entrySet()) {
                // The selection string itself is ignored: a row matches when its path is one of
                // the selection arguments, e.g. row 7 matches when the first video's path is
                // passed.
                if (Arrays.asList(args).contains(row.getValue())) {
                    cursor.addRow(new Object[]{row.getKey(), row.getValue(), new File(row.getValue()).getName()});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The id is taken from the last segment of the uri; deleting an unknown id reports 0
            // rows.
            return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The extras name the action, the video ids, the target folder and a receiver for the result.
     */
    private Intent hide(File target, String... ids) {
        Intent intent = new Intent(app, ExecuteService.class);
        intent.putExtra("HIDE_OR_UNHIDE", "HIDE");
        intent.putStringArrayListExtra("INTENT_VIDEO_FILES_ID", new ArrayList<>(Arrays.asList(ids)));
        intent.putExtra("INTENT_TARGET_HIDE_FOLDER", target.getPath());
        // With a null handler the receiver's onReceiveResult runs directly on the sending thread,
        // so summary is set before handleIntent returns; only results with code 1232 are kept.
        intent.putExtra("INTENT_RECEIVER", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == 1232) {
                    summary = resultData;
                }
            }
        });
        return intent;
    }

    /** A missing source and a name already hidden in the target: each is reported, nothing is moved or lost. */
    @Test
    public void hideReportsAMissingSourceAndATakenNameAndKeepsBothFiles() throws Exception {
        File target = new File(root, ".HV/Movies");
        // The hidden copy of taken.mp4 already occupies its encoded name plus the .hv suffix in
        // the target, so hiding another taken.mp4 there collides.
        File taken = new File(target, NameCodec.encodeName("taken.mp4") + ".hv");
        write(taken, "hidden before");
        HideVideoFile hidden = new HideVideoFile();
        hidden.setTitle("taken.mp4");
        hidden.setFilePath(taken.getPath());
        HideVideoDbHelper.insertHideVideo(app, hidden);
        write(new File(root, "DCIM/taken.mp4"), "another video");
        // gone.mp4 has a database row but no file; taken.mp4 has a file, and its name is already
        // hidden in the target.
        Robolectric.buildIntentService(ExecuteService.class, hide(target, video("gone.mp4"), video("taken.mp4")))
                .create().handleIntent();

        // Neither of the two videos is hidden, so the title ends in 0/2, and the messages follow
        // the order the ids were given.
        assertEquals(app.getString(R.string.hide_success_videos) + " 0/2", summary.getString("INTENT_RESULT_VIDEO_TITLE"));
        ArrayList<MessageFile> messages = summary.getParcelableArrayList("INTENT_RESULT_VIDEO_MESSAGE_OBJECT");
        assertFalse(messages.get(0).getSuccess());
        assertEquals(app.getString(R.string.error) + ": gone.mp4 " + app.getString(R.string.has_not_exist),
                messages.get(0).getMessage());
        assertFalse(messages.get(1).getSuccess());
        assertEquals(app.getString(R.string.error) + ": " + app.getString(R.string.video_has_exist),
                messages.get(1).getMessage());
        // Both files keep their content and both databases keep their row counts, so a failed hide
        // neither overwrites nor deletes anything.
        assertEquals("hidden before", read(taken));
        assertEquals("another video", read(new File(root, "DCIM/taken.mp4")));
        assertEquals(2, VideoDbHelper.getAllVideos(app).size());
        assertEquals(1, HideVideoDbHelper.getAllHideVideos(app).size());
    }

    /** A hide run in the background still drops its videos' gallery rows; the next hide reports only its own videos. */
    @Test
    public void aBackgroundHideDropsTheGalleryRowsAndTheNextHideCountsOnlyItsOwnVideos() throws Exception {
        // Registering the provider under the "media" authority makes it the receiver of the
        // service's gallery calls.
        Gallery gallery = Robolectric.buildContentProvider(Gallery.class).create("media").get();
        File first = new File(root, "DCIM/first.mp4");
        write(first, "first");
        write(new File(root, "DCIM/second.mp4"), "second");
        // Row 7 points at the first video's path, so the service's lookup by path finds it.
        gallery.rows.put(7L, first.getPath());
        File target = new File(root, ".HV/Movies");
        target.mkdirs();

        // The silent run sends no summary, so its checks are on the gallery row and the moved file
        // instead.
        ExecuteService.isSilent = true;
        ExecuteService service = Robolectric.buildIntentService(ExecuteService.class,
                hide(target, video("first.mp4"))).create().handleIntent().get();
        assertTrue(gallery.rows.isEmpty());
        assertFalse(first.exists());

        ExecuteService.isSilent = false;
        // The same service instance handles a second intent. Its summary lists one message and
        // 1/1, so the silent run's video is not carried into the next report.
        service.onHandleIntent(hide(target, video("second.mp4")));
        assertEquals(app.getString(R.string.hide_success_videos) + " 1/1", summary.getString("INTENT_RESULT_VIDEO_TITLE"));
        assertEquals(1, summary.getParcelableArrayList("INTENT_RESULT_VIDEO_MESSAGE_OBJECT").size());
    }
}
