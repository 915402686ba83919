/*
 * Lists the videos of one device folder in a grid that an ad feed wraps, and lets the user select
 * videos to hide into a hidden folder. The folder path comes from the INTENT_KEY_FOLDER_MODEL
 * extra. The floating button goes to FolderPickerClickListener, and startHiding passes the
 * selected paths and ids to ExecuteService along with an ExecuteReceiver. The service reports back
 * with result codes 1230 (progress), 1231 (status) and 1232 (finished), which drive the progress
 * dialog, then reload the list and show a summary. Sorting follows the order and key saved in
 * settings, and the sort menu mirrors them.
 */
package app.hide.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.MediaUtils;
import app.media.StorageAccess;
import app.hide.video.storage.CredentialStore;
import app.hide.video.storage.HideFileOps;
import app.hide.video.storage.VideoDbHelper;
import app.hide.video.storage.VideoExtensions;

import kts.hide.video.R;
import kts.hide.video.advertisement.ads.InterstitialAdManager;
import kts.hide.video.advertisement.ads.NativeAdManager;
import kts.hide.video.advertisement.ads.SessionManager;
import kts.hide.video.advertisement.ads.feed.AdFeedAdapter;
import kts.hide.video.backend.service.ExecuteService;
import app.hide.video.db.VideoFile;
import kts.hide.video.model.HideFolderModel;
import kts.hide.video.ui.view.FileItem;
import kts.hide.video.ui.view.RadioFileAdapter;
import kts.hide.video.ui.view.RecyclerChoiceViewVideoAdapter;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.BaseActivity;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;

/**
 * Shows the device's videos of one gallery folder, to hide them into a hidden folder.
 *
 */

public class VideoActivity extends BaseActivity implements RecyclerChoiceViewVideoAdapter.VideoSelectionListener {

    private RecyclerView recycler;
    private RecyclerChoiceViewVideoAdapter adapter;
    /**
     * The list the adapter shows. It is sorted in place and reloaded from the database after each
     * finished run.
     */
    private List<VideoFile> videos;

    /**
     * Path of the hidden folder that receives the videos. It is read from the intent, replaced by
     * createFolder, and used to mark the preselected entry in buildFolderItems.
     */
    String hideFolderTarget;
    private FloatingActionButton fab;
    private String folderPath;
    private MaterialDialog progressDialog;
    private StorageAccess fileChecker;
    /**
     * The hidden folders offered as targets. buildFolderItems iterates it, so it must be set
     * before that runs.
     */
    List<HideFolderModel> hideFolders;

    //Folder move to
    ArrayList<FileItem> items;
    /**
     * Adapter of the move-to picker; refreshFolders pushes freshly built items into it.
     */
    RadioFileAdapter folderAdapter;
    MaterialDialog storagePickerDialog;

    //Ad's
    AdFeedAdapter adFeedAdapter;

    //Processing ad
    InterstitialAdManager interstitialAd;

    //Manage ad's session
    SessionManager sessionManager;

    //Menu
    private Menu menu;

    /**
     * Number of grid columns, set to 2 in portrait and 4 in landscape by onCreate. It also scales
     * the ad interval.
     */
    int spanCount = 2;

    /**
     * Start hiding process.
     */
    final void startHiding() {
        // Nothing is started unless checkAccess returns 1. The paths and ids below are the
        // adapter's current selection, passed as two lists.
        if (fileChecker.checkAccess(new File(hideFolderTarget), getApplicationContext()) == 1) {
            // The dialog is shown before the service starts, so the first progress results find it
            // open.
            showProgressDialog();
            Intent intent = new Intent(this, ExecuteService.class);
            intent.putExtra("HIDE_OR_UNHIDE", "HIDE");
            // The raw casts assume the selection getters return ArrayLists of strings; any other
            // List type would throw ClassCastException here.
            intent.putStringArrayListExtra("INTENT_VIDEO_FILES", (ArrayList) adapter.getSelectedPaths());
            intent.putStringArrayListExtra("INTENT_VIDEO_FILES_ID", (ArrayList) adapter.getSelectedIds());
            intent.putExtra("INTENT_TARGET_HIDE_FOLDER", hideFolderTarget);
            // new Handler() binds to the looper of the thread that calls startHiding, and
            // onReceiveResult runs on that thread.
            intent.putExtra("INTENT_RECEIVER", new ExecuteReceiver(new Handler()));
            // Cleared while this screen is in front; onPause sets it back to true.
            ExecuteService.isSilent = false;
            startService(intent);
        }
    }

    /**
     * Get folder name from the folder path.
     */
    private String getFolderName() {
        String folderName = folderPath;
        // Returns the text after the last separator: "/storage/emulated/0/Movies" gives "Movies".
        // A path with no separator comes back whole because lastIndexOf returns -1, and a trailing
        // separator gives "".
        return folderName.substring(folderName.lastIndexOf(File.separator) + 1, folderName.length());
    }

    /**
     * Build folder items to selection.
     */
    final void buildFolderItems() {
        // A new list is built on each call, so refreshFolders replaces the picker's items rather
        // than adding to them.
        items = new ArrayList<>();
        for (HideFolderModel current : hideFolders) {
            FileItem file = new FileItem();
            file.setFileName(current.getName());
            // A matchFilter result below zero marks the folder as phone storage; zero or above
            // marks it as SD card.
            file.setFileType(adapter.matchFilter(current.getPath()) < 0 ? VideoExtensions.getType("I_TYPE_PHONE") : VideoExtensions.getType("I_TYPE_SDCARD"));
            file.setFullPath(current.getPath());
            // Only the folder whose path equals the current target is preselected.
            file.setSelected(current.getPath().equals(hideFolderTarget));
            items.add(file);
        }
    }

    /**
     * Refresh move folder selection.
     */
    final void refreshFolders() {
        buildFolderItems();
        folderAdapter.setItems(items);
    }

    /**
     * Check the sub menu sort by.
     */
    private void updateSortMenu() {
        // Before onCreateOptionsMenu runs, the menu is null and nothing happens; it is called
        // again once the menu exists.
        if (menu != null) {
            MenuItem ascendingMenu = menu.findItem(R.id.ascending);
            MenuItem descendingMenu = menu.findItem(R.id.descending);
            MenuItem sortByName = menu.findItem(R.id.name);
            MenuItem sortByDate = menu.findItem(R.id.date);
            MenuItem sortBySize = menu.findItem(R.id.size);

            String orderBy = settings.getOrderBy();
            // A stored order other than ASC or DES, like a key other than the three below, leaves
            // those items as they were.
            switch (orderBy) {
                case "ASC":
                    ascendingMenu.setChecked(true);
                    descendingMenu.setChecked(false);
                    break;

                case "DES":
                    descendingMenu.setChecked(true);
                    ascendingMenu.setChecked(false);
                    break;
            }

            String sortBy = settings.getSortBy();
            switch (sortBy) {
                case "SORT_NAME":
                    sortByName.setChecked(true);
                    break;

                case "SORT_DATE":
                    sortByDate.setChecked(true);
                    break;

                case "SORT_SIZE":
                    sortBySize.setChecked(true);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3 with RESULT_OK hands the returned data to handleActivityResult;
        // other results are ignored.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // handleActivityResult receives the returned data only in this case.
            fileChecker.handleActivityResult(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_video);

        // folderPath must be set before getFolderName derives the toolbar title from it.
        folderPath = getIntent().getStringExtra("INTENT_KEY_FOLDER_MODEL");
        setupToolbar(getFolderName());

        if (toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setElevation(20.0f);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //Grid columns by orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 4;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 2;
        }

        // settings is created before its first use below, since sortVideos and the ad limit both
        // read it.
        settings = new AppSettings(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        hideFolderTarget = getIntent().getStringExtra("INTENT_KEY_HIDE_FOLDER_TARGET");
        fileChecker = new StorageAccess(this);
        interstitialAd = new InterstitialAdManager(this);

        //Setup recycler list video.
        recycler = (RecyclerView) findViewById(R.id.recycler);
        // Videos are loaded and sorted before the adapter receives the list, so the first draw is
        // already in order.
        videos = VideoDbHelper.getVideosByFolder(getApplicationContext(), folderPath);
        sortVideos(videos);
        adapter = new RecyclerChoiceViewVideoAdapter(videos, this, hideFolderTarget);
        adapter.setListener(this);

        //Ad's wrapper around the video list.
        adFeedAdapter = new AdFeedAdapter<>(this);
        // Portrait uses the BANNER native ad type and every other orientation uses NOBANNER.
        adFeedAdapter.setAdType(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? NativeAdManager.AdType.BANNER
                : NativeAdManager.AdType.NOBANNER);
        // The feed wraps the video adapter, and the video adapter is given the feed back, so each
        // one refers to the other.
        adFeedAdapter.setContentAdapter(adapter);
        adapter.setAdManager(adFeedAdapter);
        // Premium users get no ads; everyone else gets at most 3.
        adFeedAdapter.setMaxAds(settings.isPremium() ? 0 : 3);
        // Portrait with 40 videos: 40/(2*2)=10, max(5,10)=10, interval 2*10=20. With 12 videos:
        // 12/4=3, so max picks 5 and the interval is 10. The division rounds down.
        adFeedAdapter.setInterval(spanCount * Math.max(5, (videos.size() / (spanCount * 2))));
        adFeedAdapter.setStartOffset(0);

        //Recycler LayoutManager.
        GridLayoutManager lManager = new GridLayoutManager(this, spanCount);
        lManager.setSpanSizeLookup(new VideoSpanSizeLookup(this));
        recycler.setLayoutManager(lManager);
        // The recycler gets the ad feed rather than the video adapter, so the positions it sees
        // include the ads.
        recycler.setAdapter(adFeedAdapter);

        //Pick the target folder.
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new FolderPickerClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hide_video_menu, menu);
        // The menu is kept so that later sort changes can update its checked items.
        this.menu = menu;
        updateSortMenu();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before onCreate created these objects.
        if (adFeedAdapter != null) {
            adFeedAdapter.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sort items save the choice and break to the shared re-sort below, while Home and unknown
        // items return early and skip it.
        switch (item.getItemId()) {
            case R.id.ascending:
                settings.setOrderBy("ASC");
                break;

            case R.id.descending:
                settings.setOrderBy("DES");
                break;

            case R.id.name:
                settings.setSortBy("SORT_NAME");
                break;

            case R.id.date:
                settings.setSortBy("SORT_DATE");
                break;

            case R.id.size:
                settings.setSortBy("SORT_SIZE");
                break;

            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

        // Sorting the same list again and handing it back to the adapter shows the new order at
        // once.
        updateSortMenu();
        sortVideos(videos);
        adapter.setVideos(videos);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        // Set to true whenever this screen leaves the foreground; startHiding sets it back to
        // false.
        ExecuteService.isSilent = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (interstitialAd != null) {
            interstitialAd.reloadIfIdle(sessionManager);
            interstitialAd.onResume();
        }
    }

    /**
     * Show process dialog.
     */
    private void showProgressDialog() {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.process_video);
        builder.content(R.string.please_wait);
        builder.contentGravity(GravityEnum.CENTER);
        // Determinate bar showing min and max, with a placeholder maximum of 1000000. Result code
        // 1230 replaces both the maximum and the progress with megabyte values.
        builder.progress(false, 1000000, true);

        //Let the process go on in background
        builder.positiveText(R.string.run_in_background);
        builder.onPositive(new ExecuteFlagListener(this));
        progressDialog = builder.show();
        // Back cannot close the dialog; it is closed by the background button or replaced when
        // code 1232 arrives.
        progressDialog.setCancelable(false);
        // Shows, for example, "12 MB / 300 MB".
        progressDialog.setProgressNumberFormat("%1d MB / %2d MB");
    }

    /**
     * Dismisses the storage picker of the create-folder flow.
     */
    final void dismissStoragePicker() {
        // Does nothing when no picker was opened.
        if (storagePickerDialog != null) {
            storagePickerDialog.dismiss();
        }
    }

    /**
     * Create new folder in view
     */
    final void createFolder(String location, String folder) {
        // Without access (checkAccess not returning 1), no folder is created and no message is
        // shown here.
        if (fileChecker.checkAccess(new File(location), getApplicationContext()) == 1) {
            // A false result is reported to the user as the folder already existing.
            if (!HideFileOps.createFolder(location, folder, getApplicationContext())) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_create_folder_exist), Toast.LENGTH_LONG).show();
            } else {
                // The new folder becomes the target and hiding starts right away; startHiding
                // checks access again for this path.
                hideFolderTarget = HideFileOps.getHideFolderPath(location, folder);
                startHiding();
            }
        }
    }

    /**
     * Sort videos by the saved order and sort key.
     */
    public void sortVideos(List<VideoFile> videos) {
        VideoTitleComparator titleComparator = new VideoTitleComparator(this);
        VideoDateComparator dateComparator = new VideoDateComparator(this);
        VideoSizeComparator sizeComparator = new VideoSizeComparator(this);
        VideoTitleDescComparator titleDescComparator = new VideoTitleDescComparator(this);
        VideoDateDescComparator dateDescComparator = new VideoDateDescComparator(this);
        VideoSizeDescComparator sizeDescComparator = new VideoSizeDescComparator(this);
        // The comparator is chosen by order first and key second. An unrecognised order or key
        // leaves the list unsorted, and sorting happens in place on the caller's list.
        if (settings.getOrderBy().equals("ASC")){
            if (settings.getSortBy().equals("SORT_NAME")) {
                Collections.sort(videos, titleComparator);
            } else if (settings.getSortBy().equals("SORT_DATE")) {
                Collections.sort(videos, dateComparator);
            } else if (settings.getSortBy().equals("SORT_SIZE")) {
                Collections.sort(videos, sizeComparator);
            }
        } else if (settings.getOrderBy().equals("DES")) {
            if (settings.getSortBy().equals("SORT_NAME")) {
                Collections.sort(videos, titleDescComparator);
            } else if (settings.getSortBy().equals("SORT_DATE")) {
                Collections.sort(videos, dateDescComparator);
            } else if (settings.getSortBy().equals("SORT_SIZE")) {
                Collections.sort(videos, sizeDescComparator);
            }
        }
    }

    /**
     * Listen result by services
     * get message by bundle
     */
    class ExecuteReceiver extends ResultReceiver {

        /**
         * Create a new ResultReceive to receive results.  Your
         * {@link #onReceiveResult} method will be called from the thread running
         * <var>handler</var> if given, or from an arbitrary thread if null.
         *
         * @param handler
         */
        public ExecuteReceiver(Handler handler) {
            super(handler);
        }

        /**
         * Gives result callbacks a way to reach the outer activity.
         */
        VideoActivity getActivity() {
            return VideoActivity.this;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            // 1230 is a progress tick: the file's total and current byte counts are converted to
            // megabytes by MediaUtils for the bar.
            if (resultCode == 1230) {
                // Ticks update the dialog only while it is showing; once it has been dismissed
                // they are dropped.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setContent(resultData.getString("INTENT_RESULT_VIDEO_MESSAGE"));
                    progressDialog.setTitle(resultData.getString("INTENT_RESULT_VIDEO_TITLE"));
                    progressDialog.setMaxProgress(MediaUtils.bytesToMegabytes(
                            resultData.getLong("INTENT_RESULT_LENGTH_FILE")));
                    progressDialog.setProgress(MediaUtils.bytesToMegabytes(
                            resultData.getLong("INTENT_RESULT_CURRENT_FILE")));
                }
            } else if (resultCode == 1231) {
                // 1231 carries a new message and title but no progress, and it is also logged.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setContent(resultData.getString("INTENT_RESULT_VIDEO_MESSAGE"));
                    progressDialog.setTitle(resultData.getString("INTENT_RESULT_VIDEO_TITLE"));
                }
                Logger.logVerbose(toString(), "INTENT_RESULT_VIDEO_MESSAGE" +
                        resultData.getString("INTENT_RESULT_VIDEO_MESSAGE"));
            } else if (resultCode == 1232) {
                // Reloaded from the database so the list reflects the finished work. The selection
                // mode is ended before the new list is set.
                videos = VideoDbHelper.getVideosByFolder(getApplicationContext(), folderPath);
                sortVideos(videos);
                adapter.finishActionMode();
                adapter.setVideos(videos);
                // A failed dismiss is only logged, so the summary dialog below is still built.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.e(toString(), "ERROR_NORMAL: " + e.getMessage());
                }
                // The per-file messages go both to ExecuteResultCallback and to
                // CredentialStore.showMessages.
                ArrayList messages = resultData.getParcelableArrayList("INTENT_RESULT_VIDEO_MESSAGE_OBJECT");
                // This local adapter hides the video adapter field for the rest of the block.
                MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(new ExecuteResultCallback(this, messages));
                CredentialStore.showMessages(VideoActivity.this, adapter, messages);
                try {
                    // If building or showing the summary throws, a plain success toast is shown
                    // instead and the error is logged.
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(VideoActivity.this);
                    builder.positiveText(R.string.done);
                    builder.negativeText(R.string.hide_more_video);
                    builder.title(resultData.getString("INTENT_RESULT_VIDEO_TITLE"));
                    builder.adapter(adapter, new LinearLayoutManager(VideoActivity.this));
                    builder.onPositive(new VideoExecuteListener(this));
                    builder.onNegative(new VideoMoreExecuteListener(this));
                    // progressDialog now holds the summary dialog, which Back cannot close.
                    progressDialog = builder.show();
                    progressDialog.setCancelable(false);
                } catch (Exception e) {
                    Toast.makeText(VideoActivity.this, getString(R.string.success), Toast.LENGTH_LONG).show();
                    MainApplication.logError("VideoActiviy : dialog.show()");
                }
            }
        }
    }
}
