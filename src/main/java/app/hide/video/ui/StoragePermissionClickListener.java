/*
 * On click, asks for write and read external storage permissions with request code 1, which the
 * activity's permission result callback receives. Below Marshmallow (API 23) the click does
 * nothing.
 */
package app.hide.video.ui;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

class StoragePermissionClickListener implements View.OnClickListener {
    final SplashActivity activity;

    StoragePermissionClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
    }
}
