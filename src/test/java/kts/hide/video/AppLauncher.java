/*
 * Replays the app from its launcher intent and prints each screen, then taps, one by one, the
 * texts given in the taps property. launch starts the launcher intent through follow, which keeps
 * starting every activity the app starts and prints each one, using Host.start and
 * Host.nextStarted. tap looks for the text first in a showing dialog, then in the screen's own
 * views, then among its toolbar menu items; after each tap follow picks up whatever the tap
 * started. print resets the recorded toast after showing it, so every toast is printed once.
 */
package kts.hide.video;


import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric from its launcher intent, as the host would: starts the launcher
 * activity, follows the activities that it starts, and prints what each screen shows (its class and
 * its visible texts, and those of a dialog or toast it shows). With -Dtaps="1,2,3,4,OK,..." it taps,
 * on the screen shown, the view with each text in turn (a dialog button, a toolbar or overflow menu
 * item works too) and follows what that starts. Run it with
 * {@code mvn -q test -Dtest=AppLauncher -Dtaps=...}; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launch() {
        Host.prepare();
        // follow starts the launcher intent, since there is no screen yet.
        Activity screen = follow(null, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String taps = System.getProperty("taps", "");
        // An empty property gives no taps; each entry is trimmed before it is looked up.
        for (String text : taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println("> tap \"" + text + "\"");
            if (!tap(screen, text.trim())) {
                System.out.println("  (nothing shows \"" + text + "\")");
            }
            // A null intent makes follow start nothing itself: it prints the current screen and
            // follows only what the tap started.
            screen = follow(screen, null);
        }
    }

    /** Starts the given intent (if any), then every activity started since, printing each screen. */
    private Activity follow(Activity screen, Intent intent) {
        // Each round starts the pending intent, reads the next started one and prints the screen;
        // it goes on while the started intent names a component.
        while (true) {
            if (intent != null) {
                screen = Host.start(intent);
            }
            Intent started = Host.nextStarted();
            print(screen);
            intent = started;
            // An intent without a component, such as a page or a chooser, cannot be built as an
            // activity, so it is printed as opened and the current screen is returned.
            if (intent == null || intent.getComponent() == null) {
                if (intent != null) {
                    System.out.println("   opens " + intent);
                }
                return screen;
            }
        }
    }

    private void print(Activity screen) {
        if (screen == null) {
            return;
        }
        // A finishing screen is marked, as a tap may have closed it.
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("   " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is printed, and only while it still shows.
        if (dialog != null && dialog.isShowing()) {
            texts.clear();
            collect(dialog.getWindow().getDecorView(), texts);
            System.out.println("   dialog: " + texts);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            // Reset so the same toast is not printed again with the next screen.
            ShadowToast.reset();
        }
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and their whole subtrees are left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private boolean tap(Activity screen, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, since it lies above the screen.
        if (dialog != null && dialog.isShowing() && click(dialog.getWindow().getDecorView(), text)) {
            return true;
        }
        if (click(screen.getWindow().getDecorView(), text)) {
            return true;
        }
        // Toolbar menu items are not views in the tree, so they are matched by title and sent
        // through onOptionsItemSelected, whose result is returned.
        Toolbar toolbar = Host.find(screen.getWindow().getDecorView(), Toolbar.class);
        Menu menu = toolbar == null ? null : toolbar.getMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (text.contentEquals(menu.getItem(i).getTitle())) {
                return screen.onOptionsItemSelected(menu.getItem(i));
            }
        }
        return false;
    }

    private static boolean click(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The matched text often sits inside a clickable row, so this walks up to the first
            // ancestor with a click listener or clickable flag and clicks that.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners() || v.isClickable()) {
                    return v.performClick();
                }
            }
        }
        // Children are searched depth-first in order, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
