/*
 * Builds the screen that lists other apps to recommend, reading two JSON strings from settings:
 * the app list and the groups of related apps. onCreate must assign settings and find the views
 * before loadRecommendations runs, because that method reads both. loadRecommendations drops
 * entries that should not be shown and wraps the remaining list in an ad feed that becomes the
 * RecyclerView's adapter. onDestroy releases that feed if it was built, and the toolbar's up
 * button acts as back.
 */
package kts.hide.video.utilscommon.kts.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import app.hide.video.storage.DeviceState;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kts.hide.video.R;
import kts.hide.video.advertisement.ads.NativeAdManager;
import kts.hide.video.advertisement.ads.feed.AdFeedAdapter;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.BaseActivity;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.kts.model.RecommendApp;
import kts.hide.video.utilscommon.kts.model.RelateApp;
import kts.hide.video.utilscommon.kts.ui.view.RecyclerViewRecommendAppAdapter;

/**
 * Lists recommended apps from JSON kept in settings. The app adapter sits inside an AdFeedAdapter that
 * mixes in native ads.
 */
public class RecommendAppActivity extends BaseActivity {
    private CoordinatorLayout coordinatorLayout;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Kept so onDestroy can release it; it wraps the adapter below as the list's actual adapter.
     */
    private AdFeedAdapter adFeedAdapter;
    private RecyclerViewRecommendAppAdapter adapter;

    /**
     * Returns true only after the list is attached and shown. It returns false when the app JSON
     * parses to null or when any step throws, and the exception is logged; in those cases the
     * views keep their layout state.
     */
    private boolean loadRecommendations() {
        try {
            // Gson's fromJson returns null for a null string, so a missing setting becomes null
            // here rather than an empty list.
            List<RecommendApp> apps = new Gson().fromJson(settings.getRecommendAppJson(), new RecommendAppTypeToken(this).getType());
            List<RelateApp> relates = new Gson().fromJson(settings.getRelateAppJson(), new RelateAppTypeToken(this).getType());
            // Package ids to hide; duplicates are harmless because it is only used for contains
            // checks.
            List<String> hasRelates = new ArrayList();
            // Hide every app of this app's own group; of other groups, leave one random app visible
            if (relates != null) {
                for (RelateApp relate : relates) {
                    // Uses this app's package name, so the group that contains it is hidden whole.
                    if (relate.getApps().contains(getPackageName())) {
                        hasRelates.addAll(relate.getApps());
                    } else if (relate.getApps().size() > 1) {
                        // For a group of 4 ids, nextInt(4) might give 2, so index 2 stays visible
                        // and the other three are hidden; a group of one hides nothing.
                        int randomIndex = new Random().nextInt(relate.getApps().size());
                        List list = relate.getApps();
                        // Removes the entry from the parsed group list itself, so what remains is
                        // exactly the set to hide.
                        list.remove(randomIndex);
                        hasRelates.addAll(list);
                    }
                }
            }
            // Checked only after the groups are processed, so a failure there is caught before
            // this point.
            if (apps == null) {
                return false;
            }
            List<RecommendApp> showApps = new ArrayList();
            for (RecommendApp app : apps) {
                // Skips this app itself, apps hidden by the relate groups, and apps for which
                // DeviceState.isAppInstalled reports true.
                if (!app.getId().equals(getApplicationContext().getPackageName()) && !hasRelates.contains(app.getId()) && !DeviceState.getInstance().isAppInstalled(app.getId(), RecommendAppActivity.this)) {
                    showApps.add(app);
                }
            }
            adapter = new RecyclerViewRecommendAppAdapter(showApps, this);
            adFeedAdapter = new AdFeedAdapter(this);
            adFeedAdapter.setAdType(NativeAdManager.AdType.BANNER2);
            adFeedAdapter.setContentAdapter(adapter);
            // Ad placement is set by interval 3 and start offset 0 on the feed; the content
            // adapter keeps its own positions.
            adFeedAdapter.setInterval(3);
            adFeedAdapter.setStartOffset(0);
            recyclerView.setAdapter(adFeedAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            MainApplication.logException(e);
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recommend_app_activity);
        setupToolbar(getResources().getString(R.string.recommend_app));
        if (toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setElevation(20.0F);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must come before loadRecommendations, which reads both JSON strings from settings.
        settings = new AppSettings(this);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        progressBar = (ProgressBar) findViewById(R.id.progress_recommend_app);

        // Landscape gets a two-column grid and portrait a single column; any other orientation
        // value leaves no layout manager set.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        // The boolean result is not used here; the shown views reflect the outcome.
        loadRecommendations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adFeedAdapter stays null if loading returned early or threw before it was built.
        if (adFeedAdapter != null) {
            adFeedAdapter.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
