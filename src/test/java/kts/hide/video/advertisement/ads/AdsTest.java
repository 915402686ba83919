/*
 * Drives the main video-hiding screen under Robolectric to check its ad slots, premium state,
 * purchase answer and offer wall. Each test clears the static test purchase flag, stores two
 * recommended apps and installs the second, so the banner's last waterfall step always shows the
 * first, "Quick Notes". startMain starts the main screen and then runs the main looper's queued
 * and delayed work, so every ad attempt has finished before any assertion. Private fields are read
 * by reflection to inspect the AdMob requests the screen built. The ad choice is answered on the
 * settings screen before the main screen starts, so the requests built at start carry that answer.
 */
package kts.hide.video.advertisement.ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.duapps.ad.offerwall.ui.OfferWallAct;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.hide.video.ui.FolderVideoActivity;
import app.hide.video.storage.HideVideoHelper;
import app.hide.video.ui.HideFolderVideoActivity;
import app.hide.video.ui.SettingActivity;
import app.media.MediaUtils;
import billing.BillingClient;
import kts.hide.video.Host;
import kts.hide.video.R;
import kts.hide.video.utilscommon.AppSettings;

/** The main screen's ads on the stand-ins (which never fill), premium, its purchase, and the offer wall. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Set anew in setUp from Host.prepare() for every test.
     */
    private Application app;
    /**
     * Reads the same stored settings the screens use; the premium and reminder checks go through
     * it.
     */
    private AppSettings settings;

    @Before
    public void setUp() {
        app = Host.prepare();
        // The purchase flag is static, so it is cleared before each test and again after, keeping
        // one test's premium state out of the next.
        BillingClient.setPurchasedForTest(false);
        settings = new AppSettings(app);
        // The recommended apps as the splash stores them; the second one is installed.
        settings.setRecommendAppJson("[{\"id\":\"com.example.notes\",\"title\":\"Quick Notes\",\"description\":\"d\"},"
                + "{\"id\":\"com.example.weather\",\"title\":\"Weather Today\",\"description\":\"d\"}]");
        // Installing the weather app leaves Quick Notes as the only stored recommendation not yet
        // installed, which is why every no-fill banner in these tests shows it.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.weather";
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    @After
    public void tearDown() {
        BillingClient.setPurchasedForTest(false);
    }

    /** The main screen, after every waterfall has run its course. */
    private HideFolderVideoActivity startMain() {
        HideFolderVideoActivity main = Host.start(new Intent(app, HideFolderVideoActivity.class));
        // Runs every main-looper task due in the next ten seconds of virtual time, including
        // delayed retries, so assertions see the end state of each ad attempt rather than its
        // first step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return main;
    }

    /**
     * Collects the text of every TextView under view, depth-first in child order; a view that is
     * neither a TextView nor a ViewGroup adds nothing.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void withoutFillTheBannerShowsARecommendedAppAndTheHideActionGoesOn() {
        HideVideoHelper.createDefaultFolders(app); // the first run's folders
        HideFolderVideoActivity main = startMain();

        RelativeLayout banner = (RelativeLayout) main.findViewById(R.id.mainAdViewLayout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Exactly one child means the banner holds only the recommended-app card and no ad view
        // was left behind.
        assertEquals(1, banner.getChildCount());
        View card = banner.getChildAt(0);
        assertEquals("Quick Notes", ((TextView) card.findViewById(R.id.title)).getText().toString());
        card.performClick();
        // Tapping the card starts a store intent for the card's own app id.
        assertEquals(Uri.parse("market://details?id=com.example.notes"), Host.nextStarted().getData());

        // No interstitial is loaded, yet the hide button still opens the folder screen, so the
        // hide action does not wait on an ad.
        assertFalse(main.interstitialAd.isLoaded());
        main.findViewById(R.id.hide_file).performClick();
        assertEquals(FolderVideoActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** Settings -> ad choice, answered in its consent question. */
    private void answerAdChoice(int button) {
        SettingActivity settingsScreen = Host.start(new Intent(app, SettingActivity.class));
        PreferenceFragment fragment = (PreferenceFragment) settingsScreen.getFragmentManager().findFragmentById(R.id.content_frame);
        // Clicks the ad choice preference as its screen would, which opens the consent question as
        // an AlertDialog.
        fragment.findPreference("preference_ad_choice").performClick(fragment.getPreferenceScreen());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs work the button posts, so the answer is stored before the main screen is started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "npa" extra of the main screen's AdMob banner request and of its interstitial request. */
    private List<String> nonPersonalisedFlags() throws ReflectiveOperationException {
        // A fresh main screen is started on each call, so the requests read here were built with
        // whatever answer was stored at that moment.
        HideFolderVideoActivity main = startMain();
        Object banner = field(main, HideFolderVideoActivity.class, "bannerAd");
        // bannerAd is private in the activity and request is private in the AdMob view, hence the
        // reflection; admobView itself is read directly.
        AdRequest bannerRequest = (AdRequest) field(((BannerAdController) banner).admobView, AdView.class, "request");
        Object interstitial = field(main.interstitialAd, InterstitialAdManager.class, "admobAd");
        AdRequest interstitialRequest = (AdRequest) field(interstitial, com.google.android.gms.ads.InterstitialAd.class, "request");
        List<String> flags = new ArrayList<>();
        for (AdRequest request : new AdRequest[]{bannerRequest, interstitialRequest}) {
            Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
            // A request with no AdMob extras bundle yields null rather than failing, so the list
            // always has two entries, banner first and interstitial second.
            flags.add(extras == null ? null : extras.getString("npa"));
        }
        return flags;
    }

    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the class passed in, not at its superclasses, so callers
        // must name the class that declares the field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theAdChoiceAnswerReachesTheAdmobRequests() throws ReflectiveOperationException {
        // Declining gives "1" on both requests; accepting afterwards leaves no npa value on
        // either, showing that the later answer replaces the earlier one.
        answerAdChoice(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(asList("1", "1"), nonPersonalisedFlags());
        answerAdChoice(AlertDialog.BUTTON_POSITIVE);
        assertEquals(asList(null, null), nonPersonalisedFlags());
    }

    @Test
    public void premiumTurnsTheAdsAndTheirMenuItemsOff() {
        BillingClient.setPurchasedForTest(true);
        HideFolderVideoActivity main = startMain();

        assertTrue(settings.isPremium());
        // With premium set, the banner layout gets no child at all, neither an ad view nor the
        // recommended-app card.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.mainAdViewLayout)).getChildCount());
        Menu menu = main.toolbar.getMenu();
        assertFalse(menu.findItem(R.id.go_premium).isVisible());
        assertFalse(menu.findItem(R.id.recommend).isVisible());

        // resetInterval and loadNative are called directly to show that, under premium, neither
        // schedules a retry: both retry counters stay at zero after the looper idles, and
        // loadDefaultAd returns null.
        main.interstitialAd.resetInterval();
        assertEquals(0, main.interstitialAd.retryCount);
        NativeAdManager nativeAd = new NativeAdManager(main);
        nativeAd.loadNative();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, nativeAd.retryCount);
        assertNull(nativeAd.loadDefaultAd());
    }

    @Test
    public void goPremiumPurchaseAnswersUnpaid() {
        HideFolderVideoActivity main = startMain();
        Menu menu = main.toolbar.getMenu();
        // Hiding the item first gives the final check its meaning: the item can only be visible
        // again if handling the purchase answer turned it back on.
        menu.findItem(R.id.go_premium).setVisible(false);

        main.onOptionsItemSelected(menu.findItem(R.id.go_premium));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button starts the purchase; with the test purchase flag false, the answer
        // is unpaid.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertFalse(settings.isPremium());
        // Even when unpaid, the answer turns the premium reminder off.
        assertFalse(settings.isPremiumReminderEnabled());
        // onPremiumStateChanged ran with the answer and shows the item again.
        assertTrue(menu.findItem(R.id.go_premium).isVisible());
    }

    @Test
    public void offerWallOpensFromTheMainMenuWithEmptyTabs() {
        HideFolderVideoActivity main = startMain();
        // The recommend item uses an action view, so its click listener is on that view rather
        // than on the menu item.
        main.toolbar.getMenu().findItem(R.id.recommend).getActionView().performClick();
        Intent started = Host.nextStarted();
        // The stored offer wall id travels as an int extra named pid; the default 0 would only
        // come back if the extra were missing.
        assertEquals(Integer.parseInt(settings.getDuOfferwallId()), started.getIntExtra("pid", 0));

        OfferWallAct wall = Host.start(started);
        List<String> tabs = new ArrayList<>();
        texts(wall.findViewById(R.id.pager_sliding_tab), tabs);
        // Two tab titles and two pages. Each page's list wraps its adapter for header or footer
        // views, and the wrapped adapter holds no offers.
        assertEquals(2, tabs.size());
        List<Fragment> pages = wall.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        for (Fragment page : pages) {
            ListView offers = (ListView) page.getView().findViewById(R.id.duapps_ad_offer_wall_lv);
            assertEquals(0, ((HeaderViewListAdapter) offers.getAdapter()).getWrappedAdapter().getCount());
        }

        // A caller's colour in three digits without '#' is read as its six-digit form.
        started.putExtra(OfferWallAct.KEY_TAB_TEXT_COLOR, "f80");
        // The wall restarts with the same intent plus the colour extra; the header title shows
        // that colour with full alpha added, 0xFF in front of FF8800.
        wall = Host.start(started);
        assertEquals(0xFFFF8800, ((TextView) wall.findViewById(R.id.duapps_ad_offer_wall_header_title_tv)).getCurrentTextColor());
    }

    /** A banned Du banner is passed over: the waterfall goes on to its next step, the recommended app. */
    @Test
    public void aBannedDuBannerHandsTheBannerOnToTheNextStep() {
        // commit writes synchronously, so both values are stored before the main screen reads them
        // at start.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("du_banner_id", "banned").putInt("choose_banner", 541111).commit();
        HideFolderVideoActivity main = startMain();

        RelativeLayout banner = (RelativeLayout) main.findViewById(R.id.mainAdViewLayout);
        // A single child that is the Quick Notes card shows that the banned banner produced no
        // view and the waterfall ended at the recommended app.
        assertEquals(1, banner.getChildCount());
        assertEquals("Quick Notes", ((TextView) banner.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /** The native ad's 400 dp height keeps the fraction of a 240 dpi screen's scale. */
    @Test
    @Config(qualifiers = "hdpi")
    public void dpSizesKeepTheFractionOfTheScreensScale() {
        // hdpi is 240 dpi, a scale of 240/160 = 1.5, so 400 dp becomes 400 × 1.5 = 600 px.
        assertEquals(600, MediaUtils.dpToPx(400, app));
    }
}
