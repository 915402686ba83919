/*
 * Runs a chain of interstitial ad networks for one Activity and shows the one that loaded.
 * resetInterval, every failure and every "banned" id call loadNextNetwork, which runs an
 * InterstitialChooserTask. Each load method creates an SDK ad with a listener, and the listener
 * writes back into the package-private fields loaded and currentType. show() dispatches on
 * currentType, clears loaded and logs any exception. Premium settings turn resetInterval and show
 * into no-ops.
 */
package kts.hide.video.advertisement.ads;

import android.app.Activity;
import android.os.Handler;

import com.facebook.ads.InterstitialAd;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Random;

import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;
import lib.ads.core.admob.request.AdRequestFactory;

public class InterstitialAdManager {
    public static final String TAG = "InterstitialAds";
    private com.google.android.gms.ads.InterstitialAd admobAd;
    String admobTag = "INTERSTITIAL_ADMOB";
    private com.duapps.ad.InterstitialAd duAd;
    public static final String DU_TAG = "INTERSTITIAL_DU";
    private InterstitialAd facebookAd;
    String facebookTag = "INTERSTITIAL_FACEBOOK";
    final Activity activity;
    Handler handler;
    DismissListener listener;
    /**
     * Set by the first network listener whose ad loads and cleared by show(). While it is true,
     * later loads are ignored.
     */
    boolean loaded = false;
    private boolean reloadPending = false;
    public static final String MOPUB_TAG = "INTERSTITIAL_MOPUB";
    private MoPubInterstitial mopubAd;

    /**
     * Holds one of the tags above once a load succeeds. The starting value matches none of them,
     * so show() displays nothing until then.
     */
    String currentType = "INTERSTITIAL_NO_THING";
    int interval = 100;
    int retryCount;
    /**
     * The network ids are read from these settings on each load, so a changed id takes effect on
     * the next attempt.
     */
    final AppSettings settings;

    public InterstitialAdManager(Activity mContext) {
        this.activity = mContext;
        this.settings = new AppSettings(mContext);
    }

    final void loadAdmob() {
        if (this.settings.getAdmobInterstitialId().equals("banned")) {
            Logger.logVerbose(TAG, this.activity.getClass().getSimpleName() + ": banned  Display interstitial admob ");
            loadNextNetwork();
            return;
        }

        Logger.logVerbose(TAG, activity.getClass().getSimpleName() + ": load admobAd");
        admobAd = new com.google.android.gms.ads.InterstitialAd(this.activity);
        admobAd.setAdUnitId(settings.getAdmobInterstitialId());
        admobAd.loadAd(AdRequestFactory.create(activity));
        admobAd.setAdListener(new AdmobInterstitialListener(this));
    }

    /**
     * runOnUiThread runs the chooser at once when already on the UI thread, or posts it there from
     * any other thread that reported a failure.
     */
    final void loadNextNetwork() {
        activity.runOnUiThread(new InterstitialChooserTask(this));
    }

    final void loadDu() {
        if (this.settings.getDuInterstitialId().equals("banned")) {
            Logger.logVerbose(TAG, this.activity.getClass().getSimpleName() + ": banned  Display interstitial Du ");
            loadNextNetwork();
            return;
        }
        handler = new Handler();
        // The new Handler is bound to the calling thread's Looper and runs
        // DuInterstitialTimeoutTask 3000 ms after the load starts.
        handler.postDelayed(new DuInterstitialTimeoutTask(this), 3000);
        // The Du id must parse as an int; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        duAd = new com.duapps.ad.InterstitialAd(this.activity, Integer.parseInt(settings.getDuInterstitialId()), com.duapps.ad.InterstitialAd.Type.SCREEN);
        duAd.setInterstitialListener(new DuInterstitialListener(this));
        duAd.load();
    }

    final void loadFacebook() {
        if (settings.getFacebookInterstitialId().equals("banned")) {
            Logger.logVerbose(TAG, this.activity.getClass().getSimpleName() + ": banned  Display interstitial facebook ");
            loadNextNetwork();
            return;
        }

        Logger.logVerbose(TAG, activity.getClass().getSimpleName() + ": load facebookAd");
        this.facebookAd = new InterstitialAd(this.activity, this.settings.getFacebookInterstitialId());
        this.facebookAd.setAdListener(new FacebookInterstitialListener(this));
        this.facebookAd.loadAd();
    }

    final void logNoAd() {
        MainApplication.logAds("Interstitial NoThing", activity.getClass().getSimpleName());
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void resetInterval() {
        if (!this.settings.isPremium()) {
            this.retryCount = 0;

            int itvl = this.settings.getInterstitialInterval();

            // Small values pick 100/200/300 directly or randomly; six-digit values are used as-is
            if (itvl > 0 && itvl < 1000) {
                // For itvl 5, nextInt(6) yields 0 to 5, so interval becomes 200 with chance 1/6
                // and 100 otherwise; for 150 it is 200 with chance 1/151.
                this.interval = (itvl == 100 || itvl == 200 || itvl == 300) ? itvl : new Random().nextInt(itvl + 1) > 0 ? 100 : 200;
            } else if (itvl <= 100000 || itvl >= 999999) {
                this.interval = 100;
            } else {
                this.interval = itvl;
            }

            // A new network chain starts after each reset, with retryCount back at zero.
            loadNextNetwork();
        }
    }

    public void initAndLoadMopub() {
        if (this.settings.getMopubInterstitialId().equals("banned")) {
            loadNextNetwork();
            return;
        }

        try {
            // When the MoPub SDK is not initialized yet, MoPub is skipped for this round instead
            // of waited for; an exception from the check also moves on.
            if (!MoPub.isSdkInitialized()) {
                loadNextNetwork();
            } else {
                loadMopub();
            }
        } catch (Exception e) {
            MainApplication.logException(e);
            loadNextNetwork();
        }
    }

    private void loadMopub() {
        try {
            this.mopubAd = new MoPubInterstitial(this.activity, this.settings.getMopubInterstitialId());
            this.mopubAd.setInterstitialAdListener(new MopubInterstitialListener(this));
            this.mopubAd.load();
        } catch (Exception e) {
            MainApplication.logException(e);
            loadNextNetwork();
        }
    }

    public void onPause() {
        MoPub.onPause(this.activity);
    }

    public void onResume() {
        MoPub.onResume(this.activity);
    }

    public void show() {
        if (!this.settings.isPremium()) {
            try {
                MainApplication.logAds(this.currentType, this.activity.getClass().getSimpleName());

                if (this.admobTag.equals(this.currentType)) {
                    this.admobAd.show();
                } else if (this.facebookTag.equals(this.currentType)) {
                    this.facebookAd.show();
                } else if (MOPUB_TAG.equals(this.currentType)) {
                    // MoPub is shown only when isReady(); otherwise the attempt still clears
                    // loaded below.
                    if (this.mopubAd.isReady()) {
                        this.mopubAd.show();
                    }
                } else if (DU_TAG.equals(this.currentType) && this.duAd != null) {
                    this.duAd.show();
                }

                // Reached after every branch, including when none matched, so the next load can
                // claim the slot. An exception from a show call skips this and leaves loaded set.
                this.loaded = false;

                if (this.reloadPending) {
                    resetInterval();
                }

            } catch (Exception e) {
                MainApplication.logException(e);
            }
        }
    }

    public InterstitialAdManager setListener(DismissListener listener) {
        this.listener = listener;
        return this;
    }

    public void reloadIfIdle(SessionManager sessionManager) {
        // Reloads only when no session is active and no ad is waiting, so a loaded ad is not
        // replaced here.
        if (!sessionManager.isSessionActive() && !this.loaded) {
            resetInterval();
        }
    }

    public void destroy() {
        if (this.facebookAd != null) {
            this.facebookAd.destroy();
        }
        if (this.mopubAd != null) {
            this.mopubAd.destroy();
        }
        if (this.duAd != null) {
            this.duAd.destroy();
        }
    }

    public interface DismissListener {
        void onDismissed();
    }

}
