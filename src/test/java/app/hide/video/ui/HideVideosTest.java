/*
 * A single Robolectric test follows one hide from the main screen to the result dialog, checking
 * the moved files, both database helpers and each screen along the way. The device-video scan runs
 * on a worker thread, so rows are found by polling rather than read once.
 */
package app.hide.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.hide.video.db.HideVideoFile;
import app.hide.video.storage.HideVideoDbHelper;
import app.hide.video.storage.HideVideoHelper;
import app.hide.video.storage.VideoDbHelper;
import app.media.NameCodec;
import kts.hide.video.Host;
import kts.hide.video.R;
import kts.hide.video.backend.service.ExecuteService;

@RunWith(RobolectricTestRunner.class)
public class HideVideosTest {

    private Application app;
    private File root;

    @Before
    public void setUp() {
        app = Host.prepare();
        root = Environment.getExternalStorageDirectory();
        // The later pick of "Private videos" relies on the default folders made here.
        HideVideoHelper.createDefaultFolders(app);
    }

    private static void write(File file, String text) throws IOException {
        // Parent folders are made first, so DCIM need not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** The row of the list that shows the text, once it is there (the scan runs on a worker thread). */
    private static View row(RecyclerView list, String text) throws InterruptedException {
        // Up to 100 tries 50 ms apart, about five seconds, for the worker thread's rows to arrive.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Measuring and laying out at exactly 1080 by 1920 makes the list create rows for
            // whatever fits.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int j = 0; j < list.getChildCount(); j++) {
                ArrayList<View> found = new ArrayList<>();
                // Matches views whose text contains the given text, so the first row containing it
                // is returned.
                list.getChildAt(j).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return list.getChildAt(j);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(VideoActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window, so it also finds the selection bar's title.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Main screen "Hide video" -> folder of device videos -> select both (the count follows an
     * uncheck) -> pick the target folder -> Done -> ExecuteService HIDE -> result list.
     */
    @Test
    public void twoVideosAreHiddenIntoTheChosenFolder() throws Exception {
        // Two videos under DCIM make that folder appear on the folder screen.
        write(new File(root, "DCIM/a.mp4"), "first video");
        write(new File(root, "DCIM/b.mp4"), "second video");

        HideFolderVideoActivity main = Robolectric.buildActivity(HideFolderVideoActivity.class).setup().get();
        main.findViewById(R.id.menu_label).performClick();
        main.findViewById(R.id.hide_file).performClick();
        FolderVideoActivity folders = Host.start(Host.nextStarted());
        row((RecyclerView) folders.findViewById(R.id.recycler), "DCIM").performClick();
        VideoActivity videos = Host.start(Host.nextStarted());
        RecyclerView list = (RecyclerView) videos.findViewById(R.id.recycler);
        // The long click selects a and b is added. a is then unselected (1/2) and selected again
        // (2/2).
        row(list, "a.mp4").performLongClick();
        row(list, "b.mp4").performClick();
        row(list, "a.mp4").performClick();
        assertTrue(shows(videos, "1/2 selected"));
        row(list, "a.mp4").performClick();
        assertTrue(shows(videos, "2/2 selected"));

        videos.findViewById(R.id.fab).performClick();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The .HV folder that the picker row should name; the service intent must carry this path.
        String target = new File(root, ".HV/Private videos").getPath();
        row(picker.getRecyclerView(), "Private videos").performClick();
        picker.getActionButton(DialogAction.POSITIVE).performClick();

        Intent hide = shadowOf(app).getNextStartedService();
        assertEquals(target, hide.getStringExtra("INTENT_TARGET_HIDE_FOLDER"));
        // Runs the hide on this thread; the idle then lets the result reach the screen.
        Robolectric.buildIntentService(ExecuteService.class, hide).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        for (String title : new String[]{"a.mp4", "b.mp4"}) {
            assertFalse(new File(root, "DCIM/" + title).exists());
            // The hidden name is the encoded title plus ".hv" inside the target folder, and its
            // database row keeps the readable title.
            String hidden = target + "/" + NameCodec.encodeName(title) + ".hv";
            assertTrue(new File(hidden).exists());
            List<HideVideoFile> rows = HideVideoDbHelper.getHideVideosByPath(app, hidden);
            assertEquals(title, rows.get(0).getTitle());
        }
        // Hidden videos leave both the device-video table and the open list.
        assertTrue(VideoDbHelper.getAllVideos(app).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        MaterialDialog result = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Both videos succeeded, and the result list has one line per video.
        assertEquals(app.getString(R.string.hide_success_videos) + " 2/2", result.getTitleView().getText().toString());
        assertEquals(2, result.getRecyclerView().getAdapter().getItemCount());
    }
}
