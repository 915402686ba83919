/*
 * Checks the recommended-apps screen against the app list the splash fetches and stores. The first
 * test serves a JSON file from a local HTTP server and points the app at it through the
 * kts.recommend.url system property. It runs the splash until the stored list holds the last
 * served app, then opens the screen from the settings preference and checks its rows and store
 * links. The second test stores the lists directly and checks how related-app groups thin out the
 * rows. rows lays the list out at a fixed size so the RecyclerView creates its child views before
 * they are read.
 */
package kts.hide.video.utilscommon.kts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.hide.video.ui.SettingActivity;
import app.hide.video.ui.SplashActivity;
import kts.hide.video.Host;
import kts.hide.video.R;
import kts.hide.video.utilscommon.AppSettings;
import server.RecommendServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendAppActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    /**
     * Only the first test starts a server; tearDown stops it and clears the URL property, so no
     * later test reaches a closed port.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        app = Host.prepare();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("kts.recommend.url");
    }

    /**
     * Builds one app entry that uses its id as the title, with empty icon and banner URLs.
     */
    private static String app(String id) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + id + "\",\"description\":\"d\",\"urlIcon\":\"\",\"urlBanner\":\"\"}";
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The titles of the app rows the screen shows (ad rows left out). */
    private static List<String> rows(RecyclerView list) {
        // Without a measure and layout pass the RecyclerView has no children; 1080 by 4000 px is
        // tall enough for every row used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // View type 0 marks an app row; rows of other types are skipped.
            if (list.getChildViewHolder(row).getItemViewType() == 0) {
                titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void servedAppsLessTheInstalledOneAreListedAndOpenTheStore() throws Exception {
        File data = folder.newFile("recommend.json");
        Files.write(data.toPath(), ("{\"status\":\"ok\",\"recommendApp\":[" + app("com.example.a") + "," + app("com.example.b")
                + "," + app("com.example.c") + "],\"relateApp\":[]}").getBytes("UTF-8"));
        // Port 0 lets the system choose a free port, which is read back from the server's address.
        server = RecommendServer.start(0, data);
        System.setProperty("kts.recommend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        Robolectric.buildActivity(SplashActivity.class).setup();
        AppSettings settings = new AppSettings(app);
        // The fetch runs off the main thread, so this polls up to 100 times at 50 ms, about five
        // seconds in all, idling the main looper each time until the stored list contains
        // com.example.c, the last served app.
        for (int i = 0; i < 100 && !settings.getRecommendAppJson().contains("com.example.c"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Host.nextStarted(); // the PIN screen the splash goes on to
        // The app is installed after the fetch, so the screen must filter installed apps when it
        // shows them, not when they are stored.
        install("com.example.b");

        SettingActivity settingScreen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Preference ourApps = ((PreferenceFragment) settingScreen.getFragmentManager().findFragmentById(R.id.content_frame))
                .findPreference("our_ad");
        // Calls the preference's listener directly; it starts the recommended-apps screen, whose
        // intent is taken next.
        ourApps.getOnPreferenceClickListener().onPreferenceClick(ourApps);
        RecommendAppActivity screen = Host.start(Host.nextStarted());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, list.getVisibility());
        // com.example.b is left out because it is installed, and a and c keep their served order.
        assertEquals(Arrays.asList("com.example.a", "com.example.c"), rows(list));

        // A tap opens the store app's page, or the web page when no store app is there.
        View row = list.getChildAt(list.getChildCount() - 1);
        // No activity is registered for the store intent, but Robolectric does not check
        // activities by default, so the store intent is recorded as started.
        row.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.c"), Host.nextStarted().getData());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.c"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // From here on, an intent with no matching activity fails to start, so the store intent
        // fails and the tap falls back to the web page, which the registered browser resolves.
        shadowOf(app).checkActivities(true);
        row.performClick();
        assertEquals(web.getData(), Host.nextStarted().getData());
    }

    @Test
    public void relatedAppsHideTheirOwnGroupAndAllButOneOfEachOtherGroup() {
        AppSettings settings = new AppSettings(app);
        // The list includes this app's own package along with five others.
        settings.setRecommendAppJson("[" + app(app.getPackageName()) + "," + app("com.example.a") + "," + app("com.example.b") + ","
                + app("com.example.c") + "," + app("com.example.d") + "," + app("com.example.e") + "]");
        settings.setRelateAppJson("[{\"apps\":[\"com.example.a\",\"" + app.getPackageName() + "\",\"com.example.b\"]},"
                + "{\"apps\":[\"com.example.c\",\"com.example.d\"]},{\"apps\":[\"com.example.e\"]}]");

        RecommendAppActivity screen = Host.start(new Intent(app, RecommendAppActivity.class));
        List<String> rows = rows((RecyclerView) screen.findViewById(R.id.recycler));
        // The first group contains this app, so a and b are hidden along with it; of c and d only
        // one is kept, either one; e is alone in its group and stays.
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), rows.get(0).equals("com.example.c") || rows.get(0).equals("com.example.d"));
        assertEquals("com.example.e", rows.get(1));
    }
}
