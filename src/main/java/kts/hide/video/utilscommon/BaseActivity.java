/*
 * Every screen that extends this class gets settings, themeHelper and toolbar as public fields.
 * onCreate picks the theme and locale before calling super.onCreate, so views inflated later use
 * both, and it creates settings only if a subclass has not assigned one beforehand. setupToolbar
 * has to follow setContentView, since it looks for the toolbar in the content; without one,
 * toolbar stays null and the action bar keeps its title.
 */
package kts.hide.video.utilscommon;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.util.Locale;

import kts.hide.video.R;

/**
 * Base of the app's screens: applies the chosen theme and language before the screen is created,
 * and sets up the toolbar as the action bar.
 */
public class BaseActivity extends AppCompatActivity {

    public AppSettings settings;
    public ThemeHelper themeHelper;
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeHelper = ThemeHelper.init(this);
        // This must precede super.onCreate and any inflation, or views take the manifest theme.
        setTheme(themeHelper.getCurrentTheme());
        applyLanguage();
        if (settings == null) {
            settings = new AppSettings(getApplicationContext());
        }
        super.onCreate(savedInstanceState);
    }

    /** Applies the language code that the settings screen saved under "language"; "" is the device's. */
    private void applyLanguage() {
        String language = PreferenceManager.getDefaultSharedPreferences(this).getString("language", "");
        // Example: a stored "de" gives new Locale("de").
        Locale locale = language.isEmpty() ? Resources.getSystem().getConfiguration().locale : new Locale(language);
        // This changes the default for the whole process, so number and date formatting follow the
        // chosen language too.
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    public void setupToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(title);
        }
    }
}
