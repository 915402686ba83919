/*
 * Loads the stored folders from VideoDbHelper, sorts them and shows them in a grid whose adapter
 * is wrapped by AdFeedAdapter, which mixes ads into the list. Each refresh, from onCreate,
 * onRestart or the menu, starts one background scan; ScanCallback receives the files found and
 * syncVideos brings the VIDEO_FILE rows in line with them. The scanning flag is shared between
 * refresh and onCreateOptionsMenu, so the spinning refresh icon still matches a running scan when
 * the menu is built after the scan started.
 */
package app.hide.video.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.hide.video.db.LocalFile;
import app.hide.video.db.VideoFile;
import app.hide.video.storage.VideoDbHelper;
import app.hide.video.storage.VideoExtensions;
import app.media.MediaUtils;
import async.ConfigurableExecutor;
import async.TaskExecutors;
import kts.hide.video.R;
import kts.hide.video.advertisement.ads.feed.AdFeedAdapter;
import kts.hide.video.model.FolderModel;
import kts.hide.video.ui.view.RecyclerViewFolderVideoAdapter;
import kts.hide.video.utilscommon.BaseActivity;

/**
 * Device folders that hold videos, to pick videos to hide into the folder given by
 * INTENT_KEY_HIDE_FOLDER_TARGET. The storages are scanned on open and from the refresh item, and
 * the scan result is synced into the database.
 */
public class FolderVideoActivity extends BaseActivity {

    RecyclerView recyclerView;
    RecyclerViewFolderVideoAdapter adapter;
    List<FolderModel> folders;
    AdFeedAdapter adManager;
    Menu optionsMenu;
    /**
     * Set by refresh; while it is true, further refresh calls return at once and a rebuilt menu
     * restarts the spin.
     */
    boolean scanning;
    /**
     * Grid columns: 2 in portrait, changed to 4 in landscape before the layout manager and ad
     * interval are built from it.
     */
    int spanCount = 2;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_video);
        setupToolbar(getString(R.string.hide_video));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 4;
        }

        emptyView = (TextView) findViewById(R.id.empty);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Shows the folders already in the database right away; the scan started at the end of
        // onCreate updates them later.
        folders = VideoDbHelper.getFolders(getApplicationContext());
        sortFolders(folders);
        adapter = new RecyclerViewFolderVideoAdapter(folders, this,
                getIntent().getStringExtra("INTENT_KEY_HIDE_FOLDER_TARGET"));

        adManager = new AdFeedAdapter<>(this);
        adManager.setContentAdapter(adapter);
        // Premium users get no ads; everyone else gets at most 3.
        adManager.setMaxAds(settings.isPremium() ? 0 : 3);
        // One ad per five full rows: an interval of 10 items in portrait and 20 in landscape.
        adManager.setInterval(spanCount * 5);
        adManager.setStartOffset(0);

        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new FolderSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adManager);
        updateView();
        // updateView runs before the scan, so the empty text reflects only the stored folders
        // until results come in.
        refresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Videos may have been hidden meanwhile.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.folder_video_menu, menu);
        MenuItem refreshItem = menu.findItem(R.id.refresh);
        refreshItem.getActionView().setOnClickListener(new ActivityMenuClickListener(this, refreshItem));
        // The menu can be built after onCreate has already started a scan, so the spin is
        // restarted here to match it.
        if (scanning) {
            startRefreshAnimation(refreshItem);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                refresh();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts a scan of the storages unless one is running; ScanCallback gets the result.
     */
    void refresh() {
        // Stops overlapping scans: taps during a scan do nothing.
        if (scanning) {
            return;
        }
        scanning = true;
        // The menu may not exist yet on the first call from onCreate; onCreateOptionsMenu starts
        // the animation later in that case.
        if (optionsMenu != null) {
            startRefreshAnimation(optionsMenu.findItem(R.id.refresh));
        }
        VideoExtensions.scanVideos(getApplicationContext(), new ScanCallback(this));
    }

    /**
     * Makes the database match the scan: rows of files no longer found are removed, new files are
     * inserted and their metadata read in the background. Runs on the scan thread.
     */
    void syncVideos(List<LocalFile> localVideos) {
        // Stored rows are keyed by path, so the scan result is compared by file path only.
        HashMap<String, VideoFile> stored = new HashMap<>();
        for (VideoFile video : VideoDbHelper.getAllVideos(getApplicationContext())) {
            stored.put(video.getFilePath(), video);
        }
        List<VideoFile> added = new ArrayList<>();
        for (VideoFile video : MediaUtils.toVideoList(localVideos)) {
            // remove both checks and consumes the entry. For example, with stored A and B and a
            // scan finding B and C, B is removed and kept, C goes to added, and A is left in the
            // map.
            if (stored.remove(video.getFilePath()) == null) {
                added.add(video);
            }
        }
        // Whatever is left in the map was not found by the scan, so its row is deleted by id.
        for (VideoFile gone : stored.values()) {
            VideoDbHelper.deleteVideo(getApplicationContext(), gone.getId());
        }
        // Inserted in one call; the slower metadata reads are then queued separately, so the rows
        // exist before their duration and size in pixels are known.
        VideoDbHelper.insertVideos(getApplicationContext(), added);
        ConfigurableExecutor executor = TaskExecutors.create();
        for (VideoFile video : added) {
            executor.execute(new ReadMetadataTask(this, video));
        }
    }

    void sortFolders(List<FolderModel> folders) {
        Collections.sort(folders, new FolderNameComparator(this));
    }

    /**
     * Shows the empty text when no folder holds videos.
     */
    void updateView() {
        // folders must already hold the current list, since this reads only its size.
        emptyView.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void startRefreshAnimation(MenuItem item) {
        if (item != null && item.getActionView() != null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.ad_icon_rotate);
            // The rotation repeats without end until stopRefreshAnimation clears it from the same
            // action view.
            animation.setRepeatCount(Animation.INFINITE);
            item.getActionView().startAnimation(animation);
        }
    }

    void stopRefreshAnimation(MenuItem item) {
        if (item != null && item.getActionView() != null) {
            item.getActionView().clearAnimation();
        }
    }
}
