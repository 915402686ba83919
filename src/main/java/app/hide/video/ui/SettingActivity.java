/*
 * Hosts SettingsFragment with a banner ad and handles theme color changes. Picking a color stores
 * the matching theme and restarts this activity in a new task with INTENT_CLEAR_ACTIVITY, which
 * onCreate reads into clearActivityFlag. Because that restart clears the task, back then opens
 * HideFolderVideoActivity instead of leaving the app.
 */
package app.hide.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.color.ColorChooserDialog;

import kts.hide.video.R;
import kts.hide.video.advertisement.ads.BannerAdController;
import kts.hide.video.utilscommon.BaseActivity;
import kts.hide.video.utilscommon.prompt.Logger;

/**
 * Setting activity
 */
public class SettingActivity extends BaseActivity implements ColorChooserDialog.ColorCallback  {
    /**
     * True only after a theme restart; changes what back and up do.
     */
    public boolean clearActivityFlag=false;
    @Override
    public void onColorSelection(ColorChooserDialog dialog, int color) {
        Logger.logVerbose(this.toString(),"onColorSelection"+color);
        // themeHelper maps the chosen color to a theme id before it is stored as the current
        // theme.
        int newTheme = themeHelper.getThemeForColor(color);
        Logger.logVerbose(this.toString(),"currentTheme"+newTheme );
        themeHelper.setCurrentTheme(newTheme);
        // The activity is finished and launched again so it is created anew after the theme
        // change, with the old task cleared.
        finish();
        Intent intent = new Intent(this, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("INTENT_CLEAR_ACTIVITY", true);
        startActivity(intent);




    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {

    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        Logger.logVerbose(this.toString(),"onActivityResult in Activity");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        if(clearActivityFlag)
        {
            finish();
            startActivity(new Intent(this,HideFolderVideoActivity.class));
        }
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);

        setupToolbar(getResources().getString(R.string.setting));
        clearActivityFlag = getIntent()
                .getBooleanExtra("INTENT_CLEAR_ACTIVITY", false);
        if(toolbar!=null  && getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(20.0F);
        }
        // The banner ad follows the activity lifecycle: started here, then paused, resumed and
        // destroyed with the activity.
        adContainer = (RelativeLayout) findViewById(R.id.mainAdViewLayout);
        bannerAd = new BannerAdController(this, adContainer );
        bannerAd.start();
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new SettingsFragment())
                .commit();
    }

    /* Controls the banner ad */
    private RelativeLayout adContainer;
    private BannerAdController bannerAd;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bannerAd!=null)
            bannerAd.destroy();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Up goes through onBackPressed so it honours clearActivityFlag.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(bannerAd!=null)
            bannerAd.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(bannerAd!=null)
            bannerAd.onResume();
    }
}
