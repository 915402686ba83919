/*
 * A screen that shows the installed version name. createIntent gives callers an explicit intent to
 * this screen. onCreate lets BaseActivity apply the theme, language and settings first, then sets
 * the layout and title, and fills in the version text from the package manager. The toolbar's up
 * arrow acts like the back button.
 */
package kts.hide.video.advertisement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import kts.hide.video.R;
import kts.hide.video.utilscommon.BaseActivity;

/**
 * Shows the app's name and version.
 */
public class About extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, About.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setupToolbar, which looks for the toolbar in this layout.
        setContentView(R.layout.about);
        setupToolbar(getString(R.string.about));
        if (toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version line is still shown, without a version name.
            version = "";
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
