/*
 * Robolectric tests of a hidden folder's video screen, reached from the main folder screen through
 * HideFolderVideoActivityTest's helpers. setUp leaves two files of 9 and 3 bytes in .HV/Trip that
 * are not yet hidden, and their sizes later show which file arrived where. runStartedService runs
 * the work that screens hand to ExecuteService. Each test then checks the rows, the files and the
 * two database helpers.
 */
package app.hide.video.ui;

import static app.hide.video.ui.HideFolderVideoActivityTest.answer;
import static app.hide.video.ui.HideFolderVideoActivityTest.folderMenu;
import static app.hide.video.ui.HideFolderVideoActivityTest.row;
import static app.hide.video.ui.HideFolderVideoActivityTest.shownFolders;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.hide.video.db.HideVideoFile;
import app.hide.video.storage.HideVideoDbHelper;
import app.hide.video.storage.VideoDbHelper;
import kts.hide.video.Host;
import kts.hide.video.R;
import kts.hide.video.backend.service.ExecuteService;

/** The hidden videos of a folder (sort, play, delete, unhide) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HideVideoActivityTest {

    private Application app;
    private File root;
    private File trip;

    @Before
    public void setUp() throws IOException {
        app = Host.prepare();
        root = Environment.getExternalStorageDirectory();
        trip = new File(root, ".HV/Trip");
        trip.mkdirs();
        // Beach is the larger file, so sorting by size reverses the name order.
        write(new File(trip, "Beach.mp4"), 9);
        write(new File(trip, "Alps.mp4"), 3);
    }

    private static void write(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is only zero bytes; the tests compare file lengths.
            out.write(new byte[size]);
        }
    }

    /** The titles of the video rows on screen, in their order. */
    private static List<String> titles(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler);
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.text);
            // Rows without an R.id.text view are left out.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The ticked items of the sort menu. */
    private static List<Integer> ticked(Toolbar toolbar) {
        List<Integer> ticked = new ArrayList<>();
        // Reads the items in this fixed order, so the expected list names the direction before the
        // key.
        for (int id : new int[]{R.id.ascending, R.id.descending, R.id.name, R.id.date, R.id.size}) {
            if (toolbar.getMenu().findItem(id).isChecked()) {
                ticked.add(id);
            }
        }
        return ticked;
    }

    private static ActionBarContextView selectionBar(Activity screen) {
        // The selection bar is found by its type anywhere in the window's view tree.
        return Host.find(screen.getWindow().getDecorView(), ActionBarContextView.class);
    }

    /** Picks the item of the selection bar's menu. */
    private static void pick(Activity screen, int item) {
        Host.find(selectionBar(screen), ActionMenuView.class).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A dialog's list, laid out so that its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        // A spec of 0 is an unspecified measure; the fixed layout box then gives the dialog's list
        // room to create its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** In the folder chooser on screen: opens the storage, then each named folder, and chooses. */
    private static void choose(AppCompatActivity screen, String... folders) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("[MD_FOLDER_SELECTOR]");
        MaterialDialog dialog = (MaterialDialog) chooser.getDialog();
        List<String> path = new ArrayList<>(asList(folders));
        // The chooser opens at a level where internal storage is the first entry; when no folders
        // are named, the storage root itself is chosen.
        path.add(0, screen.getString(R.string.internal_storage));
        for (String name : path) {
            // The list is laid out again for each name, because opening a folder replaces its
            // rows.
            RecyclerView list = laidOut(dialog.getRecyclerView());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.fileName)).getText())) {
                    list.getChildAt(i).performClick();
                    // Stops reading rows that the click has just replaced.
                    break;
                }
            }
        }
        // Presses the positive button of the latest dialog, which is the chooser's.
        answer(null);
    }

    /** Runs the service that the screen started, as the system would, and lets its results arrive. */
    private void runStartedService() {
        // Takes the started intent off Robolectric's queue and runs the IntentService's work on
        // this thread; the idle then delivers what it posts to the main thread.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ExecuteService.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortDeleteAndUnhideTheVideosOfAFolder() throws IOException {
        HideVideoFile gone = new HideVideoFile();
        // gone.hv is never written, so this row points at a file that does not exist.
        gone.setFilePath(trip + "/gone.hv");
        gone.setFolderDirect(trip.getPath());
        HideVideoDbHelper.insertHideVideo(app, gone);
        HideFolderVideoActivity folders = Robolectric.buildActivity(HideFolderVideoActivity.class).setup().get();
        // The main screen hid the two stray files, counted them and dropped the row without a file.
        assertEquals("2", ((TextView) row(folders, "Trip").findViewById(R.id.text_number)).getText().toString());
        assertEquals(2, HideVideoDbHelper.getAllHideVideos(app).size());
        // Every file left in Trip carries the hidden suffix, so neither original name remains.
        for (String name : trip.list()) {
            assertTrue(name, name.endsWith(".hv"));
        }

        row(folders, "Trip").performClick();
        // The row click only recorded an intent; the screen is built from that intent here.
        HideVideoActivity screen = Host.start(Host.nextStarted());
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.ascending, 0);
        toolbar.getMenu().performIdentifierAction(R.id.name, 0);
        // Ascending by name puts Alps before Beach; descending by size below puts Beach (9 bytes)
        // before Alps (3).
        assertEquals(asList("Alps.mp4", "Beach.mp4"), titles(screen));
        assertEquals(asList(R.id.ascending, R.id.name), ticked(toolbar));
        toolbar.getMenu().performIdentifierAction(R.id.descending, 0);
        toolbar.getMenu().performIdentifierAction(R.id.size, 0);
        assertEquals(asList("Beach.mp4", "Alps.mp4"), titles(screen));
        assertEquals(asList(R.id.descending, R.id.size), ticked(toolbar));

        // A long click starts the selection with Beach and a click adds Alps. A second click on
        // Alps removes it, so only Beach is deleted.
        row(screen, "Beach.mp4").performLongClick();
        row(screen, "Alps.mp4").performClick();
        assertEquals("2/2 selected", selectionBar(screen).getTitle().toString());
        row(screen, "Alps.mp4").performClick();
        assertEquals("1/2 selected", selectionBar(screen).getTitle().toString());
        pick(screen, R.id.delete_videos);
        answer(null);
        assertEquals(asList("Alps.mp4"), titles(screen));
        // Deleting removes the hidden file from Trip, not just its row.
        assertEquals(1, trip.list().length);

        row(screen, "Alps.mp4").performLongClick();
        pick(screen, R.id.unhide_videos);
        // No folders are named, so Alps is unhidden into the storage root.
        choose(screen);
        runStartedService();
        assertEquals(asList(), titles(screen));
        assertEquals(0, trip.list().length);
        // A length of 3 bytes shows that the root file holds Alps's content under its readable
        // name again.
        assertEquals(3, new File(root, "Alps.mp4").length());
        assertEquals(0, HideVideoDbHelper.getAllHideVideos(app).size());
        // The unhidden video moves from the hidden table into the table of device videos, under
        // its new path.
        assertEquals(1, VideoDbHelper.getVideosByPath(app, new File(root, "Alps.mp4").getPath()).size());
    }

    @Test
    public void playingShowsTheTitleAndReturningHidesItUnderTheSameName() {
        HideFolderVideoActivity folders = Robolectric.buildActivity(HideFolderVideoActivity.class).setup().get();
        shownFolders(folders);
        row(folders, "Trip").performClick();
        HideVideoActivity screen = Host.start(Host.nextStarted());
        // A snapshot of the hidden names, taken after the main screen has hidden the stray files.
        Set<String> hidden = new TreeSet<>(asList(trip.list()));
        titles(screen);
        row(screen, "Alps.mp4").performClick();
        ShadowActivity.IntentForResult player = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, player.intent.getAction());
        // The player gets a content URI rather than a file path.
        assertEquals("content", player.intent.getData().getScheme());
        assertEquals(125, player.requestCode);
        // Playing puts the file back under its readable name in the folder.
        assertTrue(new File(trip, "Alps.mp4").exists());

        shadowOf(screen).receiveResult(player.intent, Activity.RESULT_OK, null);
        // After the player returns, the folder holds exactly the hidden names it held before
        // playing.
        assertEquals(hidden, new TreeSet<>(asList(trip.list())));
    }

    @Test
    public void unhidingAWholeFolderKeepsWhatMeetsAnExistingNameAndRemovesTheEmptiedFolder() throws IOException {
        File out = new File(root, "Out");
        out.mkdirs();
        // A 1-byte Alps.mp4 already in Out makes the unhide of Alps fail.
        write(new File(out, "Alps.mp4"), 1);
        HideFolderVideoActivity folders = Robolectric.buildActivity(HideFolderVideoActivity.class).setup().get();

        folderMenu(folders, "Trip", R.string.unhide_folder);
        choose(folders, "Out");
        runStartedService();
        MaterialDialog result = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Only one of the two videos succeeded, Beach, because Alps met an existing name.
        assertEquals(folders.getString(R.string.unhide_success_videos) + " 1/2", result.getTitleView().getText().toString());
        // The failed file's line tells why when tapped.
        RecyclerView lines = laidOut(result.getRecyclerView());
        List<String> toasts = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            lines.getChildAt(i).performClick();
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
        assertTrue(toasts.toString(), toasts.contains(
                folders.getString(R.string.error) + ": " + folders.getString(R.string.video_has_exist)));
        // The existing file is not overwritten. The failed video stays hidden in Trip, which keeps
        // its row.
        assertEquals(1, new File(out, "Alps.mp4").length());
        assertEquals(9, new File(out, "Beach.mp4").length());
        assertEquals(1, trip.list().length);
        assertEquals(asList("Trip"), shownFolders(folders));

        // With the clash removed, the second unhide brings Alps out at 3 bytes, and the emptied
        // Trip folder is deleted and leaves the grid.
        new File(out, "Alps.mp4").delete();
        folderMenu(folders, "Trip", R.string.unhide_folder);
        choose(folders, "Out");
        runStartedService();
        assertEquals(3, new File(out, "Alps.mp4").length());
        assertFalse(trip.exists());
        assertEquals(asList(), shownFolders(folders));
    }
}
