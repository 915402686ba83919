/*
 * Robolectric tests that drive the main folder screen through its real views. The static helpers
 * read the grid, open a row's overflow menu and answer the latest dialog, and
 * HideVideoActivityTest reuses them. Each test builds a fresh activity after Host.prepare and
 * checks what the grid shows and what is on disk under .HV in external storage.
 */
package app.hide.video.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.NameCodec;
import kts.hide.video.Host;
import kts.hide.video.R;

/** The main screen's hidden folders (create, rename, delete) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HideFolderVideoActivityTest {

    private HideFolderVideoActivity activity;
    private File hv;

    @Before
    public void setUp() {
        Host.prepare();
        hv = new File(Environment.getExternalStorageDirectory(), ".HV");
        activity = Robolectric.buildActivity(HideFolderVideoActivity.class).setup().get();
    }

    /** The folder names the grid shows, in their order. */
    static List<String> shownFolders(HideFolderVideoActivity activity) {
        // Idling the main looper first runs any posted work, so the grid shows the latest change
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        List<String> names = new ArrayList<>();
        // A hidden grid yields an empty list, and only existing child views are read, so the rows
        // must fit on screen.
        for (int i = 0; grid.isShown() && i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return names;
    }

    /** The row of the list on screen whose title (R.id.text) is the given text. */
    static View row(Activity screen, String title) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.text);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Opens the overflow menu of the folder's row and picks the item with the given title. */
    static void folderMenu(HideFolderVideoActivity activity, String folder, int title) {
        // Called for its looper idle, so that the row and its menu button are current.
        shownFolders(activity);
        row(activity, folder).findViewById(R.id.more_vert).performClick();
        // The overflow menu appears as the latest popup window, and its content holds a ListView
        // of MenuItems.
        ListView list = Host.find(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        ListAdapter items = list.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (activity.getString(title).contentEquals(((MenuItem) items.getItem(i)).getTitle())) {
                list.performItemClick(items.getView(i, null, list), i, items.getItemId(i));
            }
        }
    }

    /** Answers the dialog on screen: types the text (when given) and presses its positive button. */
    static void answer(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Null leaves the input alone; this is for confirmation dialogs such as delete.
        if (text != null) {
            dialog.getInputEditText().setText(text);
        }
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private void createFolder(String name) {
        activity.findViewById(R.id.fab).performClick();
        answer(name);
    }

    @Test
    public void createTwoFoldersRenameOneDeleteTheOther() {
        activity.findViewById(R.id.menu_label).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabLayout2).getVisibility());
        createFolder("Work");
        createFolder("Holiday");
        // Tapping the dimmed background closes the button menu again.
        activity.findViewById(R.id.fabBGLayout).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.fabBGLayout).getVisibility());
        // Holiday comes first although Work was created first.
        assertEquals(asList("Holiday", "Work"), shownFolders(activity));

        folderMenu(activity, "Holiday", R.string.rename_folder);
        answer("Trips");
        folderMenu(activity, "Work", R.string.delete_folder);
        answer(null);

        assertEquals(asList("Trips"), shownFolders(activity));
        // The rename and the delete must also show on disk: only Trips is left inside .HV.
        assertEquals(asList("Trips"), asList(hv.list()));
    }

    @Test
    public void existingNamesAreRefusedWithTheirMessages() {
        createFolder("Work");
        createFolder("Holiday");
        createFolder("Work");
        // The second "Work" is refused with the create message, and the rename to "Work" below
        // with the rename message; the grid still shows the two original folders.
        assertEquals(activity.getString(R.string.message_create_folder_exist), ShadowToast.getTextOfLatestToast());

        folderMenu(activity, "Holiday", R.string.rename_folder);
        answer("Work");
        assertEquals(activity.getString(R.string.message_rename_folder_error), ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Holiday", "Work"), shownFolders(activity));
    }

    @Test
    public void hiddenNamesDecodeToTheOriginalAndAreSafeFileNames() {
        // A plain name, one with spaces and brackets, one with a slash and accents, and a single
        // character.
        for (String name : asList("clip.mp4", "My holiday (2019) - part 1.MP4", "été/été.mkv", "a")) {
            String encoded = NameCodec.encodeName(name);
            assertEquals(name, NameCodec.decodeName(encoded));
            // Encoded names may hold no path separator, even when the original has one, so each
            // stays a single file name.
            assertFalse(encoded, encoded.contains("/") || encoded.contains("\\"));
            assertNotEquals(name, encoded);
        }
        // The same letters in another order must encode differently.
        assertNotEquals(NameCodec.encodeName("ab.mp4"), NameCodec.encodeName("ba.mp4"));
    }
}
