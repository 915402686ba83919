package kts.hide.video.backend.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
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
    private File root;
    private Bundle summary;

    @Before
    public void setUp() {
        app = Host.prepare();
        root = Environment.getExternalStorageDirectory();
        ExecuteService.isSilent = false;
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private String video(String title) {
        VideoFile video = new VideoFile();
        video.setTitle(title);
        video.setFilePath(new File(root, "DCIM/" + title).getPath());
        VideoDbHelper.insertVideo(app, video);
        return video.getId().toString();
    }

    /** A missing source and a name already hidden in the target: each is reported, nothing is moved or lost. */
    @Test
    public void hideReportsAMissingSourceAndATakenNameAndKeepsBothFiles() throws Exception {
        File target = new File(root, ".HV/Movies");
        File taken = new File(target, NameCodec.encodeName("taken.mp4") + ".hv");
        write(taken, "hidden before");
        HideVideoFile hidden = new HideVideoFile();
        hidden.setTitle("taken.mp4");
        hidden.setFilePath(taken.getPath());
        HideVideoDbHelper.insertHideVideo(app, hidden);
        write(new File(root, "DCIM/taken.mp4"), "another video");
        ArrayList<String> ids = new ArrayList<>();
        ids.add(video("gone.mp4"));
        ids.add(video("taken.mp4"));

        Intent intent = new Intent(app, ExecuteService.class);
        intent.putExtra("HIDE_OR_UNHIDE", "HIDE");
        intent.putStringArrayListExtra("INTENT_VIDEO_FILES_ID", ids);
        intent.putExtra("INTENT_TARGET_HIDE_FOLDER", target.getPath());
        intent.putExtra("INTENT_RECEIVER", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == 1232) {
                    summary = resultData;
                }
            }
        });
        Robolectric.buildIntentService(ExecuteService.class, intent).create().handleIntent();

        assertEquals(app.getString(R.string.hide_success_videos) + " 0/2", summary.getString("INTENT_RESULT_VIDEO_TITLE"));
        ArrayList<MessageFile> messages = summary.getParcelableArrayList("INTENT_RESULT_VIDEO_MESSAGE_OBJECT");
        assertFalse(messages.get(0).getSuccess());
        assertEquals(app.getString(R.string.error) + ": gone.mp4 " + app.getString(R.string.has_not_exist),
                messages.get(0).getMessage());
        assertFalse(messages.get(1).getSuccess());
        assertEquals(app.getString(R.string.error) + ": " + app.getString(R.string.video_has_exist),
                messages.get(1).getMessage());
        assertEquals("hidden before", read(taken));
        assertEquals("another video", read(new File(root, "DCIM/taken.mp4")));
        assertEquals(2, VideoDbHelper.getAllVideos(app).size());
        assertEquals(1, HideVideoDbHelper.getAllHideVideos(app).size());
    }
}
