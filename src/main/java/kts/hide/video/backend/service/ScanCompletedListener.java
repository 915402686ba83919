/*
 * Callback that ExecuteService.scanFiles passes to MediaScannerConnection.scanFile. It keeps a
 * reference to that service and logs each path once its scan completes.
 */
package kts.hide.video.backend.service;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kts.hide.video.utilscommon.prompt.Logger;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    final ExecuteService service;
    ScanCompletedListener(ExecuteService service) {
        this.service = service;
    }


    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.logVerbose(this.toString(), "SCAN COMPLETED: " + path);
    }
}
