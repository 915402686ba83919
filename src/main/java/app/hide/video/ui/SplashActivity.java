/*
 * Shows the splash background, clears the ad session, and makes sure storage permissions are
 * granted before starting. On Android 6+ it asks for read and write storage when either is
 * missing; once granted, or on older versions, proceedToApp runs start-up work and after 500 ms
 * SplashNavigationTask moves on. A denial leaves a persistent Snackbar whose action is handled by
 * StoragePermissionClickListener.
 */
package app.hide.video.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import app.media.StorageUtils;
import app.hide.video.storage.CredentialStore;
import kts.hide.video.R;
import kts.hide.video.advertisement.ads.SessionManager;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.BaseActivity;
import kts.hide.video.utilscommon.prompt.Logger;

/**
 * Splash screen that asks for storage permissions before continuing into the app.
 */
public class SplashActivity extends BaseActivity {



    AppSettings settings2;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(this.toString(),"SplashActivity");
        settings2 = new AppSettings(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        // Session state is reset on every splash start, before any other work runs.
        sessionManager.clearSession();
        setContentView(R.layout.splashscreen);


        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        settings2 = new AppSettings(getApplicationContext());
        rootLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        Glide.with(this)
                .asBitmap()
                .load(Integer.valueOf(R.drawable.background_unlock))
                .apply(new RequestOptions().priority(Priority.IMMEDIATE))
                .into(new BitmapBackgroundTarget(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},1);
            }
            else {


                proceedToApp();
            }
        }
        else
        {

            proceedToApp();
        }

    }

    /**
     * Runs the start-up setup and schedules the switch to the next activity on the handler.
     */
    private void proceedToApp()
    {
        // CredentialStore.loadCredentials runs only while the first-start flag is set;
        // RecoveryEmail.skipRecovery sets it to false.
        if( settings2.getFirstStart() )
            CredentialStore.loadCredentials(settings2);

        settings2.fetchRecommendApps(getApplicationContext());
        StorageUtils.refreshStorages(getApplicationContext());
        // The Handler is created on the main thread, so SplashNavigationTask runs there after the
        // 500 ms delay.
        new Handler().postDelayed(
                new SplashNavigationTask(SplashActivity.this)
                , 500);
    }
    CoordinatorLayout rootLayout;
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[])
    {
        switch(requestCode)
        {
            // Request code 1 is the storage request made in onCreate.
            case 1:
            {
                // Only grantResults[0] is checked, which is WRITE_EXTERNAL_STORAGE because it was
                // requested first. An empty array counts as denied.
                if(grantResults.length>0  && grantResults[0]== PackageManager.PERMISSION_GRANTED)
                {
                    proceedToApp();
                }
                else
                {
                 // LENGTH_INDEFINITE keeps the message up until the user acts, so the app does not
                 // continue from here without the grant.
                 Snackbar s =    Snackbar.make(rootLayout, R.string.storage_permissions_need_access,
                            Snackbar.LENGTH_INDEFINITE);
                    s.setAction(android.R.string.ok, new StoragePermissionClickListener(SplashActivity.this));
                    s.show();

                }

            }
        }
    }



}
