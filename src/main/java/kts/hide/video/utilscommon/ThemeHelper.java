/*
 * Stores the chosen theme as one saved index into parallel arrays, so that number picks the style,
 * its primary colour and its background colour together. Every getter reads the default shared
 * preferences again through getThemeIndex. The language lists come from LANGUAGE_CODES, and entry
 * 0 is named from a string resource.
 */
package kts.hide.video.utilscommon;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

import kts.hide.video.R;

/**
 * The colour themes the user can choose from, and the languages of the settings screen.
 */
public class ThemeHelper {

    /**
     * The three arrays are parallel and must keep the same length and order: index i of each
     * belongs to the same theme.
     */
    private static final int[] PRIMARY_COLORS = {0xFF3F51B5, 0xFF009688, 0xFFE91E63, 0xFF673AB7, 0xFFFF5722, 0xFF607D8B};
    private static final int[] BACKGROUND_COLORS = {0xFF303F9F, 0xFF00796B, 0xFFC2185B, 0xFF512DA8, 0xFFE64A19, 0xFF455A64};
    private static final int[] THEMES = {R.style.AppTheme, R.style.AppTheme_Teal, R.style.AppTheme_Pink,
            R.style.AppTheme_Purple, R.style.AppTheme_Orange, R.style.AppTheme_BlueGrey};
    /** "" keeps the device's language; besides English, only languages whose strings ship in res/values-<code>. */
    private static final String[] LANGUAGE_CODES = {"", "en", "vi"};

    private final SharedPreferences preferences;

    private ThemeHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static ThemeHelper init(Context context) {
        return new ThemeHelper(context);
    }

    private int getThemeIndex() {
        int index = preferences.getInt("theme_index", 0);
        // A missing or out-of-range stored value falls back to 0, so the getters never index past
        // the arrays.
        return index >= 0 && index < THEMES.length ? index : 0;
    }

    public int getCurrentTheme() {
        return THEMES[getThemeIndex()];
    }

    public void setCurrentTheme(int theme) {
        for (int i = 0; i < THEMES.length; i++) {
            if (THEMES[i] == theme) {
                // A style that is not in THEMES leaves the setting unchanged; commit writes
                // synchronously before it returns.
                preferences.edit().putInt("theme_index", i).commit();
            }
        }
    }

    public int getPrimaryColor() {
        return PRIMARY_COLORS[getThemeIndex()];
    }

    public int getBackgroundColor() {
        return BACKGROUND_COLORS[getThemeIndex()];
    }

    public static int[] getPrimaryColors() {
        // Returns a copy, so callers cannot change the table that getThemeForColor compares
        // against.
        return PRIMARY_COLORS.clone();
    }

    /** The theme whose primary colour is the given one; the first theme for any other colour. */
    public int getThemeForColor(int color) {
        for (int i = 0; i < PRIMARY_COLORS.length; i++) {
            if (PRIMARY_COLORS[i] == color) {
                return THEMES[i];
            }
        }
        return THEMES[0];
    }

    public CharSequence[] getLanguageNames(Context context) {
        CharSequence[] names = new CharSequence[LANGUAGE_CODES.length];
        names[0] = context.getString(R.string.language_default);
        // Starts at 1 because entry 0 has no locale; each other language is named in that same
        // language, so a user can find it whatever language the app is showing.
        for (int i = 1; i < LANGUAGE_CODES.length; i++) {
            Locale locale = new Locale(LANGUAGE_CODES[i]);
            names[i] = locale.getDisplayLanguage(locale);
        }
        return names;
    }

    public CharSequence[] getLanguageCodes() {
        return LANGUAGE_CODES.clone();
    }
}
