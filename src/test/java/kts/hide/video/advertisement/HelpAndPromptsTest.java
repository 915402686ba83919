/*
 * Checks the help page, the about screen, the feedback form, and the rate and exit prompts of the
 * main screen. setUp leaves a finished first run; mainScreen writes the open count before the main
 * screen starts, which decides whether it offers the rate prompt (3 opens: no, 4: yes). The
 * feedback test runs a local MailServer and points the app at it with the kts.server.url property,
 * which tearDown clears after stopping the server. backUntilRatePrompt presses back repeatedly and
 * tells the rate prompt from the plain exit confirmation by its custom view.
 */
package kts.hide.video.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import app.hide.video.ui.HideFolderVideoActivity;
import kts.hide.video.Host;
import kts.hide.video.R;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.view.CustomSwipeRefreshLayout;
import server.MailServer;

/** Help, about, feedback, and the rate and exit prompts of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndPromptsTest {

    /**
     * The store page that the rate prompt opens for a high rating.
     */
    private static final String STORE = "market://details?id=kts.hide.video";

    private Application app;
    private AppSettings settings;
    private HttpServer server;

    @Before
    public void setUp() {
        app = Host.prepare();
        settings = new AppSettings(app);
        settings.setPassword("1234");
        settings.setFirstStart(false);
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("kts.server.url");
    }

    private HideFolderVideoActivity mainScreen(int appOpens) {
        // Written before the start, since the main screen reads the count when it is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("count_open_app", appOpens).commit();
        return Host.start(new Intent(app, HideFolderVideoActivity.class));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void helpShowsItsPageReloadsOnPullAndItsFeedbackItemOpensThePage() throws Exception {
        mainScreen(0).onOptionsItemSelected(new RoboMenuItem(R.id.help_feedback));
        // The controller is kept so the help screen can be paused, stopped and resumed later.
        ActivityController<Help> helpScreen = Robolectric.buildActivity(Help.class, Host.nextStarted()).setup();
        Help help = helpScreen.get();
        CustomSwipeRefreshLayout swipe = (CustomSwipeRefreshLayout) help.findViewById(R.id.swipe_container);
        WebView web = (WebView) help.findViewById(R.id.webview);
        // Lets the page load start; the swipe layout shows refreshing until the page has finished.
        idle();
        assertEquals("http://vendor.example/support-hide-video/", shadowOf(web).getLastLoadedUrl());
        assertTrue(swipe.isRefreshing());
        // The host calls no web view callbacks by itself, so the end of the page load is reported
        // by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(swipe.isRefreshing());

        // Another app in front and back again keeps the page (a pull still loads it).
        helpScreen.pause().stop().restart().start().resume();
        assertFalse(shadowOf(web).wasDestroyCalled());

        // A pull on the layout ends in the listener the page registered (the host draws no
        // spinner, so the end of its animation is not reached here).
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Loading a blank page first shows that the listener, not an earlier load, loaded the help
        // page again.
        web.loadUrl("about:blank");
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals("http://vendor.example/support-hide-video/", shadowOf(web).getLastLoadedUrl());

        // The feedback item of the help toolbar opens the feedback page in a browser.
        help.onOptionsItemSelected(help.toolbar.getMenu().findItem(R.id.feedback));
        Intent page = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://feedback.example/feedbackHideVideo", page.getDataString());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        mainScreen(0).onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        About about = Host.start(Host.nextStarted());
        assertEquals(app.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void feedbackWithLogsPostsToTheServerElseOpensTheMailChooser() throws Exception {
        File outbox = File.createTempFile("outbox", ".txt");
        server = MailServer.start(0, outbox);
        System.setProperty("kts.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        Feedback feedback = Host.start(new Intent(app, Feedback.class));
        ((EditText) feedback.findViewById(R.id.feedback_body)).setText("The list is slow");

        // Without an address or logs, sending opens a mail chooser around a mailto intent.
        feedback.findViewById(R.id.send).performClick();
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));

        ((EditText) feedback.findViewById(R.id.email)).setText("me@example.com");
        ((CheckBox) feedback.findViewById(R.id.checkbox_logs)).setChecked(true);
        // With an address and logs, the form posts to the server, thanks the user and finishes at
        // once; the mail arrives later, so the file is polled up to 100 times at 50 ms.
        feedback.findViewById(R.id.send).performClick();
        assertEquals(app.getString(R.string.crash_thank_you_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        for (int i = 0; i < 100 && outbox.length() == 0; i++) {
            Thread.sleep(50);
        }
        String sent = new String(Files.readAllBytes(outbox.toPath()), "UTF-8");
        outbox.delete();
        assertTrue(sent, sent.contains("From: me@example.com") && sent.contains("The list is slow"));
    }

    @Test
    public void ratePromptOfTheMenuOpensTheStoreFromFourStarsAndTheFeedbackPageBelow() {
        // The rate item stays hidden after 3 opens and shows after 4.
        assertFalse(mainScreen(3).toolbar.getMenu().findItem(R.id.rate_us).isVisible());
        HideFolderVideoActivity folders = mainScreen(4);
        assertTrue(folders.toolbar.getMenu().findItem(R.id.rate_us).isVisible());

        folders.onOptionsItemSelected(folders.toolbar.getMenu().findItem(R.id.rate_us));
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button stays disabled until a rating is set.
        assertFalse(prompt.getActionButton(DialogAction.POSITIVE).isEnabled());
        assertEquals(app.getString(R.string.cancel), prompt.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // 3 stars turn the positive button into feedback, which opens the rate-app page; 4 stars
        // turn it into five stars, which opens the store.
        rate(prompt, 3);
        assertEquals(app.getString(R.string.feedback), prompt.getActionButton(DialogAction.POSITIVE).getText().toString());
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("https://links.example/rate-app", Host.nextStarted().getDataString());

        folders.onOptionsItemSelected(folders.toolbar.getMenu().findItem(R.id.rate_us));
        prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        rate(prompt, 4);
        assertEquals(app.getString(R.string.five_stars), prompt.getActionButton(DialogAction.POSITIVE).getText().toString());
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(STORE, Host.nextStarted().getDataString());
    }

    private static void rate(MaterialDialog prompt, int stars) {
        ((AppCompatRatingBar) prompt.getCustomView().findViewById(R.id.ratingBar)).setRating(stars);
        assertTrue(prompt.getActionButton(DialogAction.POSITIVE).isEnabled());
    }

    @Test
    public void backShowsTheExitConfirmationWhoseOkClosesTheApp() {
        HideFolderVideoActivity folders = mainScreen(0);
        folders.onBackPressed();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The plain exit confirmation has no custom view; that is how it differs from the rate
        // prompt.
        assertNull(confirm.getCustomView());
        assertEquals(app.getString(R.string.are_you_sure), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(folders.isFinishing());
    }

    @Test
    public void backOffersTheRatePromptOnlyWhenEligibleAndOnlineAndNeverAfterARating() {
        // After 3 opens, 30 presses of back never show the rate prompt.
        assertNull(backUntilRatePrompt(mainScreen(3), 30));
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app offline, so no prompt shows; the earlier network is
        // restored after.
        shadowOf(network).setActiveNetworkInfo(null);
        assertNull(backUntilRatePrompt(mainScreen(4), 30));
        shadowOf(network).setActiveNetworkInfo(online);

        HideFolderVideoActivity folders = mainScreen(4);
        MaterialDialog prompt = backUntilRatePrompt(folders, 200);
        assertEquals(app.getString(R.string.exit), prompt.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // The prompt's negative button reads exit and closes the app.
        prompt.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(folders.isFinishing());

        folders = mainScreen(4);
        prompt = backUntilRatePrompt(folders, 200);
        rate(prompt, 5);
        // 5 stars open the store without closing the app, and after that rating the prompt does
        // not come back.
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(STORE, Host.nextStarted().getDataString());
        assertFalse(folders.isFinishing());
        assertNull(backUntilRatePrompt(folders, 30));
    }

    /**
     * Presses back until ExitHelper shows the rate prompt (it draws 1 in 5 when the rules hold),
     * cancelling each exit confirmation; null when it did not show in the given tries.
     */
    private static MaterialDialog backUntilRatePrompt(HideFolderVideoActivity folders, int tries) {
        for (int i = 0; i < tries; i++) {
            folders.onBackPressed();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            // A custom view marks the rate prompt, which holds the rating bar.
            if (dialog.getCustomView() != null) {
                return dialog;
            }
            // Each exit confirmation is cancelled, and the main screen must still be running.
            dialog.getActionButton(DialogAction.NEGATIVE).performClick();
            assertFalse(folders.isFinishing());
        }
        return null;
    }
}
