/*
 * Shows the user's hidden video folders as a grid and drives the main actions on them: creating
 * folders, opening the video picker and unhiding a folder's videos into a chosen directory. Each
 * onResume rebuilds the folder list from storage through HideVideoHelper, sorts it by name and
 * hands it to a new HideFolderAdapter, and later changes reuse that adapter through reloadFolders.
 * Unhiding starts ExecuteService with parallel lists of file paths and ids, and the inner
 * ExecuteReceiver feeds its updates into progressDialog until a completion code triggers cleanup,
 * a reload and a summary dialog. Banner and interstitial ad controllers follow the activity's
 * pause, resume and destroy calls, and premium state hides menu items and ad views.
 */
package app.hide.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.duapps.ad.offerwall.ui.OfferWallAct;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.FileMover;
import app.media.MediaUtils;
import app.media.StorageAccess;
import folder.chooser.FolderChooserDialog.FolderCallback;
import app.hide.video.storage.CredentialStore;
import app.hide.video.storage.HideFileOps;
import app.hide.video.storage.HideVideoDbHelper;
import app.hide.video.storage.HideVideoHelper;
import kts.hide.video.R;
import kts.hide.video.advertisement.About;
import kts.hide.video.advertisement.Help;
import kts.hide.video.advertisement.ads.BannerAdController;
import kts.hide.video.advertisement.ads.InterstitialAdManager;
import kts.hide.video.advertisement.ads.SessionManager;
import kts.hide.video.backend.service.ExecuteService;
import app.hide.video.db.HideVideoFile;
import kts.hide.video.model.HideFolderModel;
import kts.hide.video.ui.view.HideFolderAdapter;
import kts.hide.video.util.IabActivity;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.ExitHelper;
import kts.hide.video.utilscommon.prompt.Logger;
import kts.hide.video.utilscommon.prompt.RatePrompt;
import kts.hide.video.utilscommon.view.GridSpacingDecoration;

public class HideFolderVideoActivity extends IabActivity implements FolderCallback {

    private CoordinatorLayout coordinatorLayout;
    private StorageAccess fileHandler;
    private TextView hideFileTitle;
    private TextView createFolderTitle;
    private RecyclerView recyclerView;
    /**
     * Current folder list in name order; replaced (not edited in place) by onResume and
     * reloadFolders, and openFolderVideos relies on its first entry.
     */
    private List<HideFolderModel> folders;
    private HideFolderAdapter adapter;
    public SessionManager sessionManager;
    /**
     * Holds the unhide progress dialog while ExecuteService runs, then is reassigned to the
     * summary dialog on completion.
     */
    private MaterialDialog progressDialog;
    public InterstitialAdManager interstitialAd;
    Menu optionsMenu;
    private RelativeLayout adViewLayout;
    private LinearLayout emptyLayout;
    private BannerAdController bannerAd;
    private FloatingActionButton addFolderFab;
    private FloatingActionButton hideFileFab;
    private FloatingActionButton menuFab;
    private View fabBackground;
    /**
     * Set true by openFabMenu and false by closeFabMenu.
     */
    boolean fabMenuOpen;
    LinearLayout firstFabLayout;
    LinearLayout secondFabLayout;
    MaterialDialog storagePickerDialog;
    /**
     * Column count for the folder grid; onCreate sets 4 in landscape and 2 in portrait, and any
     * other orientation keeps this default of 2.
     */
    private int gridColumns = 2;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so a back press alone does not finish the activity;
        // closing goes through the exit prompt and its listener.
        ExitHelper exitHelper = new ExitHelper(this);
        exitHelper.setListener(new FinishAfterDismissCallback(this));
        exitHelper.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // settings is assigned before super.onCreate runs, and the premium checks later in this
        // method read it.
        settings = new AppSettings(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_folders_video);
        setupToolbar(getResources().getString(R.string.app_name));
        if (toolbar != null && getSupportActionBar() != null)
            getSupportActionBar().setElevation(20.0F);
        // Example: a landscape device gets 4 columns, so both the spacing decoration and the
        // layout manager below use 4.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridColumns = 4;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridColumns = 2;
        }
        new b.e.a.a.a_2(this, "ca-app-pub-XXXXXXXXXXXXXXXX", "https://privacy.example/policy", "", true,true).
                a(new ConsentLocationCallback(this));

        sessionManager = new SessionManager(getApplicationContext());
        fileHandler = new StorageAccess(this);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        adViewLayout = (RelativeLayout) findViewById(R.id.mainAdViewLayout);
        bannerAd = new BannerAdController(this, adViewLayout);
        bannerAd.start();
        interstitialAd = new InterstitialAdManager(this);

        fabBackground = findViewById(R.id.fabBGLayout);
        fabBackground.setOnClickListener(new FabBackgroundClickListener(this));

        firstFabLayout = (LinearLayout) findViewById(R.id.fabLayout1);
        secondFabLayout = (LinearLayout) findViewById(R.id.fabLayout2);

        menuFab = (FloatingActionButton) findViewById(R.id.menu_label);
        menuFab.setOnClickListener(new MenuFabClickListener(this));

        hideFileFab = (FloatingActionButton) findViewById(R.id.hide_file);
        hideFileTitle = (TextView) findViewById(R.id.hide_file_title);
        hideFileFab.setOnClickListener(new AdGatedClickListener(this));
        addFolderFab = (FloatingActionButton) findViewById(R.id.fab);
        createFolderTitle = (TextView) findViewById(R.id.fab_title);
        addFolderFab.setOnClickListener(new CreateFolderClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // The decoration and the layout manager must get the same column count, or the spacing
        // would not match the grid.
        recyclerView.addItemDecoration(new GridSpacingDecoration(gridColumns, 8, true));
        recyclerView.setLayoutManager(new GridLayoutManager(this, gridColumns));
        // Remind non-premium users on every tenth app start
        if (!settings.isPremium() && settings.getCountOpenApp() % 10 == 0 && settings.isPremiumReminderEnabled()) {
            showPremiumDialog();
        }

    }

    private void showPremiumDialog() {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
        dialogBuilder.title(R.string.premium);
        dialogBuilder.customView(R.layout.go_premium_dialog, true);
        dialogBuilder.positiveText(android.R.string.ok);
        dialogBuilder.negativeText(R.string.later);
        dialogBuilder.onPositive(new HideFolderDialogCallback(this));
        dialogBuilder.show();
    }

    private void openSettings() {
        Intent settingsActivity = new Intent(this, SettingActivity.class);
        startActivity(settingsActivity);
    }

    /**
     * Undoes openFabMenu: rotationBy is relative, so the -225 here cancels the +225 there, and
     * open and close must alternate for the button to return to its start angle.
     */
    final void closeFabMenu() {
        fabMenuOpen = false;
        fabBackground.setVisibility(View.GONE);
        menuFab.animate().rotationBy(-225);
        firstFabLayout.animate().translationY(0);
        // The listener is attached only to the second layout's close animation.
        secondFabLayout.animate().translationY(0)
                .setListener(new FabCloseAnimationListener(this));
    }

    /**
     * storagePickerDialog is null until something assigns it, so this does nothing before then.
     */
    final void dismissStoragePicker() {
        if (storagePickerDialog != null) {
            storagePickerDialog.dismiss();
        }
    }

    final void openFabMenu() {
        hideFileTitle.setText(getString(R.string.hide_video));
        createFolderTitle.setText(getString(R.string.create_folder));
        fabMenuOpen = true;
        firstFabLayout.setVisibility(View.VISIBLE);
        secondFabLayout.setVisibility(View.VISIBLE);
        fabBackground.setVisibility(View.VISIBLE);
        menuFab.animate().rotationBy(225);
        // The two layouts slide up by different dimensions (55 and 100) so the two labelled
        // buttons stack above the menu button instead of overlapping.
        firstFabLayout.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
        secondFabLayout.animate().translationY(-getResources().getDimension(R.dimen.standard_100));
    }

    /**
     * Shows exactly one of the grid and the empty view, chosen by whether folders holds any entry;
     * folders must already be loaded.
     */
    private void updateEmptyState() {
        if (folders.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPremiumStateChanged() {
        // optionsMenu is null until onCreateOptionsMenu has run, so only the ad views are handled
        // before that.
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.go_premium).setVisible(!settings.isPremium());
            optionsMenu.findItem(R.id.recommend).setVisible(!settings.isPremium());
        }
        // Ad views are removed only when premium; a change back to non-premium does not restore
        // them here.
        if (adViewLayout != null && settings.isPremium()) {
            adViewLayout.removeAllViews();
            adViewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.main_menu, menu);
        if (optionsMenu != null) {
            MenuItem recommendItem = menu.findItem(R.id.recommend);
            recommendItem.setVisible(!settings.isPremium());
            // Clicks on the recommend item's action view go to VideoMenuClickListener, which
            // receives the item itself.
            recommendItem.getActionView().setOnClickListener(new VideoMenuClickListener(this, recommendItem));
            startRotateAnimation(recommendItem);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (menu != null) {

            MenuItem item = menu.findItem(R.id.go_premium);
            if (item != null) {
                item.setVisible(!settings.isPremium());
            }


            MenuItem ratingMenu = menu.findItem(R.id.rate_us);
            if (ratingMenu != null) {
                // The rate item is shown or hidden on every menu preparation, so eligibility is
                // rechecked each time the menu opens.
                if (MediaUtils.isEligibleForRating(settings)) {
                    ratingMenu.setVisible(true);
                } else {
                    ratingMenu.setVisible(false);
                }
            }
        }
        // Returning true keeps the menu displayable after the visibility changes above.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                openSettings();
                return true;
            case R.id.action_about:
                Intent intent = new Intent(getApplicationContext(), About.class);
                startActivity(intent);
                return true;
            case R.id.go_premium:
                showPremiumDialog();
                return true;
            case R.id.important_note:
                MaterialDialog.Builder noteDialogBuilder = new MaterialDialog.Builder(this);
                noteDialogBuilder.title(R.string.important_note);
                noteDialogBuilder.customView(R.layout.important_note_dialog, true);
                noteDialogBuilder.positiveText(android.R.string.ok);
                noteDialogBuilder.onPositive(new NoOpDialogCallback(this));
                noteDialogBuilder.show();
                return true;
            case R.id.help_feedback:
                Intent helpIntent = new Intent(getApplicationContext(), Help.class);
                startActivity(helpIntent);
                return true;
            case R.id.rate_us:
                new RatePrompt(this).show();
                return true;
            case R.id.recommend:
                Intent offerWallIntent = new Intent(this, OfferWallAct.class);
                Bundle args = new Bundle();
                // The offer wall id is stored as a string in settings and must parse as an int
                // here.
                args.putInt("pid", Integer.parseInt(settings.getDuOfferwallId()));
                args.putInt("KEY_TITLE_ID", R.string.app_name);
                Logger.logVerbose(HideFolderVideoActivity.class.getSimpleName()," "+themeHelper.getPrimaryColor()+"#"+Integer.toHexString(themeHelper.getPrimaryColor()));
                // Masking with 0xFFFFFF drops the alpha byte and %06X pads to six hex digits; for
                // example 0xFF0000FF gives "#0000FF".
                args.putString("KEY_TAB_BACKGROUND_COLOR", String.format("#%06X", (0xFFFFFF & themeHelper.getBackgroundColor())));
                args.putString("KEY_TAB_INDICATOR_COLOR", String.format("#%06X", (0xFFFFFF & themeHelper.getPrimaryColor())));
                args.putString("KEY_TAB_TEXT_COLOR", "#FFFFFF");
                offerWallIntent.putExtras(args);
                startActivity(offerWallIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ad controllers are released after super.onDestroy; the null checks cover teardown before
        // onCreate created them.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        // ExecuteService.isSilent is set true whenever the activity pauses; onFolderSelected sets
        // it false again before starting an unhide.
        ExecuteService.isSilent = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt from storage on every resume, so changes made in other screens
        // appear here, and a new adapter replaces the old one each time.
        folders = HideVideoHelper.syncHideVideos(getApplicationContext());
        sortFolders(folders);
        adapter = new HideFolderAdapter(folders, this);
        recyclerView.setAdapter(adapter);
        updateEmptyState();
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            // The interstitial is reloaded only if idle, using the session manager, before it is
            // resumed.
            interstitialAd.reloadIfIdle(sessionManager);
            interstitialAd.onResume();
        }
    }

    public StorageAccess getFileHandler() {
        return fileHandler;
    }

    /**
     * Opens the device's videos to hide, with the first hidden folder in sorted order as the
     * target. With no folders, a snackbar asks the user to create one.
     */
    public void openFolderVideos() {
        if (folders.size() > 0) {
            Intent folderVideoIntent = new Intent(this, FolderVideoActivity.class);
            folderVideoIntent.putExtra("INTENT_KEY_HIDE_FOLDER_TARGET", folders.get(0).getPath());
            startActivity(folderVideoIntent);
        } else {
            Snackbar.make(coordinatorLayout, R.string.please_create_folder, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Needs an adapter, which exists only after onResume has run once; it keeps the same adapter
     * and swaps in the newly synced and sorted list.
     */
    public void reloadFolders() {
        folders = HideVideoHelper.syncHideVideos(getApplicationContext());
        sortFolders(folders);
        adapter.setFolders(folders);
        updateEmptyState();
    }

    /**
     * Produces paths in the same order as getFileIds produces ids, so index i in both lists refers
     * to the same hidden file.
     */
    private List<String> getFilePaths(List<HideVideoFile> hideVideoFiles) {
        List<String> filePaths = new ArrayList<String>();
        for (HideVideoFile file : hideVideoFiles) {

            filePaths.add(file.getFilePath());
        }
        return filePaths;
    }

    private List<String> getFileIds(List<HideVideoFile> hideVideoFiles) {
        List<String> fileIds = new ArrayList<String>();
        for (HideVideoFile file : hideVideoFiles) {
            // Ids become strings so they can travel as a string array list extra next to the
            // paths.
            fileIds.add(file.getId().toString());
        }
        return fileIds;
    }

    protected void createFolder(String location, String folderName) {
        File locationDir = new File(location);
        // The folder is created only when checkAccess returns 1 for the location; any other result
        // does nothing further in this method.
        if (getFileHandler().checkAccess(locationDir, getApplicationContext()) == 1) {
            boolean isCreated;
            isCreated = HideFileOps.createFolder(location,folderName, getApplicationContext());
            // A false result from HideFileOps.createFolder is reported with the message for an
            // existing folder.
            if (!isCreated) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_create_folder_exist),
                        Toast.LENGTH_LONG).show();
            } else if (adapter != null) {
               reloadFolders();
            }
        }

    }

    public void sortFolders(List<HideFolderModel> folders) {
        // Sorts the given list in place by folder name, so openFolderVideos and the grid both see
        // name order.
        Collections.sort(folders, new HideFolderNameComparator(this));
    }

    private void startRotateAnimation(MenuItem filterMenuItem) {
        if ((filterMenuItem != null) && (filterMenuItem.getActionView() != null)) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.ad_icon_rotate);
            // An infinite repeat count keeps the recommend icon rotating for as long as the menu
            // item is shown.
            anim.setRepeatCount(Animation.INFINITE);
            filterMenuItem.getActionView().startAnimation(anim);
        }
    }

    /**
     * Called with the directory the user picked from the folder chooser; the videos of the folder
     * last chosen in the adapter are unhidden into it.
     */
    @Override
    public void onFolderSelected(File file) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
        dialogBuilder.title(R.string.process_video);
        dialogBuilder.content(R.string.please_wait);
        dialogBuilder.contentGravity(GravityEnum.CENTER);
        // The maximum of 1000000 only holds until the first progress update, which sets the real
        // maximum in megabytes.
        dialogBuilder.progress(false, 1000000, true);
        dialogBuilder.positiveText(R.string.run_in_background);
        dialogBuilder.onPositive(new RunInBackgroundCallback(this));
        progressDialog = dialogBuilder.show();
        // The dialog cannot be cancelled, so the only way out while the service runs is the
        // run-in-background button.
        progressDialog.setCancelable(false);
        progressDialog.setProgressNumberFormat("%1d MB / %2d MB");
        // Looks up the hidden videos recorded for adapter.getLastFolderPath(), which must already
        // be set when this callback runs.
        List<HideVideoFile> hideVideoFiles = HideVideoDbHelper.getHideVideosByFolder(getApplicationContext(),
                adapter.getLastFolderPath());
        Intent intent = new Intent(HideFolderVideoActivity.this, ExecuteService.class);
        intent.putExtra("HIDE_OR_UNHIDE", "UNHIDE");
        intent.putStringArrayListExtra("INTENT_HIDE_VIDEO_FILES", (ArrayList<String>) getFilePaths(hideVideoFiles));
        intent.putStringArrayListExtra("INTENT_HIDE_VIDEO_FILES_ID", (ArrayList<String>) getFileIds(hideVideoFiles));
        intent.putExtra("INTENT_TARGET_FOLDER", file.getAbsolutePath());
        // The Handler is created on the calling thread, so the receiver's callbacks run on that
        // thread and can update the dialog.
        intent.putExtra("INTENT_RECEIVER", new ExecuteReceiver(new Handler()));
        // The flag is cleared just before the service starts, undoing the value onPause left.
        ExecuteService.isSilent = false;
        startService(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3 with RESULT_OK is passed to the storage handler; other results are
        // ignored here.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            fileHandler.handleActivityResult(data);
        }
    }

    /**
     * Receives progress, message and completion updates from {@link ExecuteService}.
     */
    class ExecuteReceiver extends ResultReceiver {
        // Outer activity, used by the listeners this receiver creates.
        final HideFolderVideoActivity activity = HideFolderVideoActivity.this;

        public ExecuteReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Code 1230 carries a progress update: the file length and current position arrive in
            // bytes and are shown in megabytes through MediaUtils.
            if (resultCode == 1230) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    Logger.logVerbose(toString(), "INTENT_RESULT_PROGRESS" + resultData.getInt("INTENT_RESULT_PROGRESS"));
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
                Logger.logVerbose(toString(), "INTENT_RESULT_VIDEO_MESSAGE" + resultData.getString("INTENT_RESULT_VIDEO_MESSAGE"));
            } else if (resultCode == 1232) {
                // On completion the emptied hidden folder is deleted (a folder that still holds
                // files stays), and then the list is rebuilt from storage.
                if (adapter.getLastFolderPath() != null) {
                    FileMover.deleteFile(new File(adapter.getLastFolderPath()), getApplicationContext());
                }
                // The reload comes after the delete so the grid and the empty view reflect the
                // removed folder.
                reloadFolders();
                try {
                    // Any error while dismissing the progress dialog is only logged, so the
                    // summary dialog below is still built.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.e(toString(), "ERROR_NORMAL: " + e.getMessage());
                }

                // The per-file result messages come back as a parcelable list and feed both the
                // list adapter and CredentialStore.showMessages.
                ArrayList messages = resultData.getParcelableArrayList("INTENT_RESULT_VIDEO_MESSAGE_OBJECT");
                MaterialSimpleListAdapter messageListAdapter = new MaterialSimpleListAdapter(new FileResultListener(this, messages));
                CredentialStore.showMessages(HideFolderVideoActivity.this, messageListAdapter, messages);
                try {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(HideFolderVideoActivity.this);
                    dialogBuilder.positiveText(R.string.done);
                    dialogBuilder.title(resultData.getString("INTENT_RESULT_VIDEO_TITLE"));

                    dialogBuilder.adapter(messageListAdapter, new LinearLayoutManager(HideFolderVideoActivity.this));
                    dialogBuilder.onPositive(new ExecuteLogListener(this));
                    // progressDialog now refers to the summary dialog instead of the finished
                    // progress dialog.
                    progressDialog = dialogBuilder.show();

                } catch (Exception e) {
                    // If the summary dialog cannot be built or shown, a success toast is shown
                    // instead and the error is logged through both Logger and MainApplication.
                    Toast.makeText(HideFolderVideoActivity.this, getString(R.string.success), Toast.LENGTH_LONG).show();
                    Logger.logError("HideFolderVideoActivity", "ERROR " + e.getMessage());
                    MainApplication.logError("HideFolderVideoActivity : dialog.show()");
                }
            }
        }
    }
}
