/*
 * Lists the hidden videos of one folder, whose path comes in an intent extra, in a grid that a
 * wrapping ad adapter feeds to the RecyclerView. The user selects files and picks a target folder,
 * which sends an UNHIDE request to ExecuteService. The inner ExecuteReceiver carries progress and
 * the final per-file messages back into the single progressDialog field. The folder choice creates
 * that dialog, and the finish step replaces it with a result list. Sort field and order live in
 * AppSettings: sortVideos applies them on every reload, and updateSortMenu mirrors them as menu
 * checks.
 */
package app.hide.video.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.media.MediaUtils;
import app.media.StorageAccess;
import folder.chooser.FolderChooserDialog;
import app.hide.video.storage.CredentialStore;
import app.hide.video.storage.HideFileOps;
import app.hide.video.storage.HideVideoDbHelper;
import app.hide.video.storage.HideVideoHelper;
import app.hide.video.storage.ProcessWatcher;
import kts.hide.video.R;
import kts.hide.video.advertisement.ads.InterstitialAdManager;
import kts.hide.video.advertisement.ads.NativeAdManager;
import kts.hide.video.advertisement.ads.SessionManager;
import kts.hide.video.advertisement.ads.feed.AdFeedAdapter;
import kts.hide.video.backend.service.ExecuteService;
import app.hide.video.db.HideVideoFile;
import kts.hide.video.ui.view.RecyclerViewHideVideoAdapter;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.BaseActivity;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;
import kts.hide.video.utilscommon.view.RecyclerViewFastScroller;

public class HideVideoActivity
        extends BaseActivity
        implements RecyclerViewHideVideoAdapter.HideVideoSelectionListener, FolderChooserDialog.FolderCallback {
    private FloatingActionButton fab;
    private RecyclerView recycler;
    private LinearLayout emptyLayout;
    private RelativeLayout recyclerContainer;
    private MaterialDialog progressDialog;
    /**
     * Path of one file for rehidePlayedVideos to rename back. This file only ever clears it, and a
     * null or empty value makes that method sweep the whole folder instead.
     */
    public String pendingPlayPath;
    private RecyclerViewHideVideoAdapter adapter;
    /**
     * Reassigned, not mutated, by each loadVideos call, so the adapter only sees the new list once
     * refreshList hands it over with setVideos.
     */
    private List<HideVideoFile> videos;
    private Menu menu;
    /**
     * Registered for screen-off broadcasts in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
    private ProcessWatcher playerWatcher;
    private StorageAccess videoManager;
    InterstitialAdManager interstitialAd;
    AdFeedAdapter bannerAdapter;
    /**
     * Taken from the INTENT_KEY_HIDE_FOLDER_MODEL extra. It is the key for the database query and
     * also the directory that rehidePlayedVideos scans.
     */
    String folderPath;
    /**
     * Grid column count: 4 in landscape and 2 in portrait, set in onCreate before any of the
     * layout and ad arithmetic that depends on it.
     */
    int spanCount = 2;
    SessionManager sessionManager;

    /**
     * True when there are more than eight grid rows' worth of items. For example, 2 columns need
     * more than 16 videos and 4 columns need more than 32.
     */
    private boolean needsFastScroller() { return this.videos.size() > spanCount * 8; }

    private String getFolderName() {
        // Returns the text after the last separator, so "/sdcard/Movies" gives "Movies". A path
        // with no separator gives lastIndexOf -1, and the whole path is returned.
        return folderPath.substring(folderPath.lastIndexOf(File.separator) + 1, folderPath.length());
    }

    /**
     * With a pending path, re-hides only that file and clears it so it is not re-hidden twice.
     * Otherwise re-hides every media file directly in the folder, not in subfolders.
     */
    final void rehidePlayedVideos() {
        // Locks on the activity so that two calls cannot rename files and clear pendingPlayPath at
        // the same time.
        synchronized (this) {
            if (this.pendingPlayPath != null && this.pendingPlayPath != "") {
                Log.v(this.toString(), "videoPlay" + this.pendingPlayPath);
                HideFileOps.renameVideoToHide(this.pendingPlayPath, this.getApplicationContext());
                this.pendingPlayPath = null;
            } else {
                // listFiles returns null when the path is not a readable directory. The count then
                // stays 0 and the loop does nothing.
                File[] files = new File(folderPath).listFiles();
                int count = 0;
                if (files != null && files.length > 0) {
                    count = files.length;
                }
                for (int i = 0; i < count; i++) {
                    File file = files[i];
                    // Only direct children are handled; subdirectories are neither entered nor
                    // renamed.
                    if (!file.isDirectory()) {
                        if (HideVideoHelper.isMediaFile(file.getAbsolutePath())) {
                            Log.v(this.toString(), "restore video when change rotation : ");
                            HideFileOps.renameVideoToHide(file.getAbsolutePath(), this.getApplicationContext());
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu. A stored value that matches no
     * case leaves the related check marks as they were.
     */
    private void updateSortMenu() {
        if (menu != null) {
            MenuItem ascending = menu.findItem(R.id.ascending);
            MenuItem descending = menu.findItem(R.id.descending);
            MenuItem nameItem = menu.findItem(R.id.name);
            MenuItem dateItem = menu.findItem(R.id.date);
            MenuItem sizeItem = menu.findItem(R.id.size);
            switch (settings.getOrderBy()) {
                case "ASC": {
                    ascending.setChecked(true);
                    descending.setChecked(false);
                    break;
                }
                case "DES": {
                    descending.setChecked(true);
                    ascending.setChecked(false);
                    break;
                }
            }
            switch (settings.getSortBy()) {
                case "SORT_NAME": {
                    nameItem.setChecked(true);
                    break;
                }
                case "SORT_DATE": {
                    dateItem.setChecked(true);
                    break;
                }
                case "SORT_SIZE": {
                    sizeItem.setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * Reads the folder's hidden videos from the database, then sorts that new list in place using
     * the current settings.
     */
    private void loadVideos() {
        videos = HideVideoDbHelper.getHideVideosByFolder(getApplicationContext(), folderPath);
        sortVideos(videos);
    }

    /**
     * Shows either the grid container or the empty message, never both, based on the current list
     * size.
     */
    private void updateEmptyState() {
        if (videos.size() == 0) {
            recyclerContainer.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerContainer.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public StorageAccess getVideoManager() {
        return videoManager;
    }

    /**
     * The order matters: the list must be reloaded before it is given to the adapter, and the
     * empty state is checked last so it reflects the new count. Called after a sort change and
     * when ExecuteService reports that work is finished.
     */
    public void refreshList() {
        loadVideos();
        adapter.setVideos(videos);
        updateEmptyState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logVerbose(this.toString(), "onActivityResult" + requestCode);
        // 125 shows a loaded interstitial, stops the player watch and then re-hides files. 3 passes
        // folder access data on only when the result is OK.
        if (requestCode == 125) {
            // The interstitial is shown only once it has loaded. Starting the session here ties in
            // with the sessionManager handed to reloadIfIdle in onResume.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                sessionManager.startSession();
            }
            if (playerWatcher != null) {
                playerWatcher.cancel();
            }
            rehidePlayedVideos();
        }
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) videoManager.handleActivityResult(data);
    }

    @Override
    public void onBackPressed() {
        // Opens the folder list screen. super.onBackPressed is not called, so this activity is not
        // finished here.
        Intent intent = new Intent(HideVideoActivity.this, HideFolderVideoActivity.class);
        HideVideoActivity.this.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_hide_video);
        // getFolderName needs this path to be non-null.
        folderPath = getIntent().getStringExtra("INTENT_KEY_HIDE_FOLDER_MODEL");
        this.setupToolbar(this.getFolderName());
        if (toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setElevation(20.0F);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Orientations other than landscape and portrait keep the default of 2 columns.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 4;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 2;
        }
        // settings is inherited from BaseActivity and must be assigned before loadVideos, because
        // sortVideos reads it.
        settings = new AppSettings(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        videoManager = new StorageAccess(this);

        interstitialAd = new InterstitialAdManager(this);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new HideVideoFolderClickListener(this));
        recycler = (RecyclerView) findViewById(R.id.recycler);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // This layout manager is replaced further down by one with a span lookup. Until then it
        // only gives the recycler a working grid.
        recycler.setLayoutManager(new GridLayoutManager(this, spanCount));
        // The list must exist before the adapter is built and before needsFastScroller reads its
        // size.
        loadVideos();
        adapter = new RecyclerViewHideVideoAdapter(videos, this);
        adapter.setListener(this);

        recyclerContainer = (RelativeLayout) findViewById(R.id.recyclerview);
        // The fast scroller is decided once, at creation. refreshList does not check again, so
        // later changes to the list size neither attach nor remove it.
        if (needsFastScroller()) {
            RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);
            ImageView handle = (ImageView) findViewById(R.id.scroll_bar);
            fastScroller.setRecyclerView(recycler);
            fastScroller.setViewsToUseWithScrollBar(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_handle, handle);
        }
        // The recycler is given bannerAdapter, not adapter. The content adapter is attached to it
        // with setContentAdapter and gets a back reference through setAdManager.
        bannerAdapter = new AdFeedAdapter<>(this);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            bannerAdapter.setAdType(NativeAdManager.AdType.BANNER2);
        } else {
            bannerAdapter.setAdType(NativeAdManager.AdType.NOBANNER);
        }
        bannerAdapter.setContentAdapter(adapter);
        adapter.setAdManager(bannerAdapter);
        // Premium users get a maximum of 0 ads; everyone else gets up to 3.
        bannerAdapter.setMaxAds(settings.isPremium() ? 0 : 3);
        // The result is always a multiple of spanCount. With 2 columns and 40 videos: 40/4=10,
        // max(5,10)=10, times 2 gives 20. With 10 videos: 10/4=2, max(5,2)=5, times 2 gives 10.
        bannerAdapter.setInterval(Math.max(5, (videos.size() / (spanCount * 2))) * spanCount);
        // The start offset is one row of items when the fast scroller is in use, and zero
        // otherwise.
        bannerAdapter.setStartOffset(needsFastScroller() ? spanCount : 0);
        GridLayoutManager playlistLayoutManager = new GridLayoutManager(this, spanCount);
        playlistLayoutManager.setSpanSizeLookup(new HideVideoSpanSizeLookup(this));
        recycler.setLayoutManager(playlistLayoutManager);
        recycler.setAdapter(bannerAdapter);
        updateEmptyState();
        IntentFilter theFilter;
        // A failed registration is logged rather than thrown, so the screen still opens.
        try {
            theFilter = new IntentFilter();
            theFilter.addAction(Intent.ACTION_SCREEN_OFF);
            this.registerReceiver(screenOffReceiver, theFilter);
        } catch (Exception e) {
            Logger.logError("HideVideoActivity", "registerReceiver" + e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hide_video_menu, menu);
        // The menu is kept so that later sort changes can update its check marks through
        // updateSortMenu.
        this.menu = menu;
        updateSortMenu();
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    protected void onDestroy() {
        // Releases both ad objects. Unregistering throws when the receiver was never registered,
        // for example after a failed registration in onCreate; the catch turns that into a log
        // line.
        super.onDestroy();
        if (bannerAdapter != null) {
            bannerAdapter.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        try {
            this.unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
            Logger.logError("HideVideoActivity", "registerReceiver" + e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like back. Each sort item falls through to update the checks and reload the
        // list. Unknown items go to super without a reload.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.ascending: {
                settings.setOrderBy("ASC");
                break;
            }
            case R.id.descending: {
                settings.setOrderBy("DES");
                break;
            }
            case R.id.date: {
                settings.setSortBy("SORT_DATE");
                break;
            }
            case R.id.name: {
                settings.setSortBy("SORT_NAME");
                break;
            }
            case R.id.size: {
                settings.setSortBy("SORT_SIZE");
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        updateSortMenu();
        refreshList();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        // This static flag is set to true on pause and to false in onFolderSelected just before
        // the service starts. It is read inside ExecuteService.
        ExecuteService.isSilent = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (interstitialAd != null) {
            // The idle check receives the same sessionManager whose session starts when the
            // interstitial is shown.
            interstitialAd.reloadIfIdle(sessionManager);
            interstitialAd.onResume();
        }
    }

    /**
     * Each call replaces playerWatcher, so the cancel in onActivityResult reaches only the most
     * recently started watcher.
     */
    public void startPlayerWatch() {
        playerWatcher = new ProcessWatcher(this);
        playerWatcher.setListener(new HideVideoFinishListener(this));
        playerWatcher.startWatching();
    }

    /**
     * Passed to ExecuteService as an intent extra. It is built with a Handler on the thread that
     * calls onFolderSelected, so results are delivered on that thread.
     */
    class ExecuteReceiver extends ResultReceiver {
        public ExecuteReceiver(Handler handler) { super(handler); }

        // Outer activity, used by the listeners this receiver creates.
        HideVideoActivity getActivity() {
            return HideVideoActivity.this;
        }

        // 1230: progress update, 1231: status message, 1232: work finished
        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Updates are dropped unless the dialog is showing. Byte counts are converted to
            // megabytes to fit the "%1d MB / %2d MB" number format set in onFolderSelected.
            if (resultCode == 1230) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    int progress = resultData.getInt("INTENT_RESULT_PROGRESS");
                    Logger.logVerbose(this.toString(), "INTENT_RESULT_PROGRESS" + progress);
                    progressDialog.setContent(resultData.getString("INTENT_RESULT_VIDEO_MESSAGE"));
                    progressDialog.setTitle(resultData.getString("INTENT_RESULT_VIDEO_TITLE"));
                    progressDialog.setMaxProgress(MediaUtils.bytesToMegabytes(resultData.getLong("INTENT_RESULT_LENGTH_FILE")));
                    progressDialog.setProgress(MediaUtils.bytesToMegabytes(resultData.getLong("INTENT_RESULT_CURRENT_FILE")));
                }
            } else if (resultCode == 1231) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setContent(resultData.getString("INTENT_RESULT_VIDEO_MESSAGE"));
                    progressDialog.setTitle(resultData.getString("INTENT_RESULT_VIDEO_TITLE"));
                }
                Logger.logVerbose(this.toString(), "INTENT_RESULT_VIDEO_MESSAGE" + resultData.getString("INTENT_RESULT_VIDEO_MESSAGE"));
            } else if (resultCode == 1232) {
                // Leaves selection mode and reloads first, so the grid shows the new state before
                // the result dialog appears.
                adapter.finishActionMode();
                refreshList();
                // If dismissing fails, the error is logged and the result dialog is still built
                // below.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.e(this.toString(), "ERROR_NORMAL: " + e.getMessage());
                }
                // The same list goes to the row tap listener, which looks entries up by tapped
                // position. Its order therefore has to match the rows in messageListAdapter.
                ArrayList messages = resultData.getParcelableArrayList("INTENT_RESULT_VIDEO_MESSAGE_OBJECT");
                MaterialSimpleListAdapter messageListAdapter = new MaterialSimpleListAdapter(new MessageItemListener(this, messages));
                CredentialStore.showMessages(HideVideoActivity.this, messageListAdapter, messages);
                try {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(HideVideoActivity.this);
                    dialogBuilder.positiveText(R.string.done);
                    dialogBuilder.title(resultData.getString("INTENT_RESULT_VIDEO_TITLE"));
                    dialogBuilder.adapter(messageListAdapter, new LinearLayoutManager(HideVideoActivity.this));
                    dialogBuilder.onPositive(new DoneDismissListener(this));
                    // progressDialog now holds the result dialog. Making it non-cancelable leaves
                    // Done as the way to close it.
                    progressDialog = dialogBuilder.show();
                    progressDialog.setCancelable(false);
                } catch (Exception e) {
                    // If the dialog cannot be shown, a success toast is shown instead and the
                    // error is logged twice.
                    Toast.makeText(HideVideoActivity.this, HideVideoActivity.this.getString(R.string.success), Toast.LENGTH_LONG).show();
                    Logger.logError("HideVideoActivity", "ERROR " + e.getMessage());
                    MainApplication.logError("HideVideoActivity : dialog.show()");
                }
            }
        }
    }

    @Override
    public void onFolderSelected(File folder) {
        // Work starts only when checkAccess returns 1. Any other result starts nothing here.
        if (videoManager.checkAccess(folder, getApplicationContext()) == 1) {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            dialogBuilder.title(R.string.process_video)
                    .content(R.string.please_wait)
                    .contentGravity(GravityEnum.CENTER)
                    .progress(false, 1000000, true)
                    .positiveText(R.string.run_in_background)
                    .onPositive(new ExecuteFlagListener(this));
            progressDialog = dialogBuilder.show();
            progressDialog.setCancelable(false);
            progressDialog.setProgressNumberFormat("%1d MB / %2d MB");
            Intent intent = new Intent(this, ExecuteService.class);
            // Paths and ids both come from the current selection; the receiver reports progress
            // back to this activity.
            intent.putExtra("HIDE_OR_UNHIDE", "UNHIDE");
            // The casts succeed only if the adapter returns ArrayList instances, because
            // putStringArrayListExtra takes an ArrayList.
            intent.putStringArrayListExtra("INTENT_HIDE_VIDEO_FILES", (ArrayList) adapter.getSelectedPaths());
            intent.putStringArrayListExtra("INTENT_HIDE_VIDEO_FILES_ID", (ArrayList) adapter.getSelectedIds());
            intent.putExtra("INTENT_TARGET_FOLDER", folder.getAbsolutePath());
            intent.putExtra("INTENT_RECEIVER", new ExecuteReceiver(new Handler()));
            // Cleared before the service starts, so the flag reads false while this screen is
            // waiting for the result.
            ExecuteService.isSilent = false;
            startService(intent);
        }

    }


    /**
     * Sorts the given list in place. Only one of the six comparators is used per call. An order or
     * sort value that matches no branch leaves the list in database order. Collections.sort is
     * stable, so items that compare equal keep their loaded order.
     */
    public void sortVideos(List<HideVideoFile> list) {
        Comparator titleComparator = new HideVideoTitleComparator(this);
        Comparator dateComparator = new HideVideoDateComparator(this);
        Comparator sizeComparator = new HideVideoSizeComparator(this);
        Comparator titleDescComparator = new HideVideoTitleDescComparator(this);
        Comparator dateDescComparator = new HideVideoDateDescComparator(this);
        Comparator sizeDescComparator = new HideVideoSizeDescComparator(this);

        if(settings.getOrderBy().equals("ASC")) {
            if (settings.getSortBy().equals("SORT_NAME")) {
                Collections.sort(list, titleComparator);
            } else if (settings.getSortBy().equals("SORT_DATE")) {
                Collections.sort(list, dateComparator);
            } else if (settings.getSortBy().equals("SORT_SIZE")) {
                Collections.sort(list, sizeComparator);
            }
        }
        else if(settings.getOrderBy().equals("DES")){
            if (settings.getSortBy().equals("SORT_NAME")) {
                Collections.sort(list, titleDescComparator);
            } else if (settings.getSortBy().equals("SORT_DATE")) {
                Collections.sort(list, dateDescComparator);
            } else if (settings.getSortBy().equals("SORT_SIZE")) {
                Collections.sort(list, sizeDescComparator);
            }
        }
    }
}
