/*
 * Opens a folder's video screen after an interstitial ad is dismissed. It reads the folder from
 * the clicked view's tag and passes the folder's path to HideVideoActivity under the
 * INTENT_KEY_HIDE_FOLDER_MODEL extra.
 */
package kts.hide.video.ui.view;

import android.content.Intent;
import android.view.View;

import kts.hide.video.advertisement.ads.InterstitialAdManager;
import kts.hide.video.model.HideFolderModel;
import app.hide.video.ui.HideVideoActivity;
import kts.hide.video.utilscommon.prompt.Logger;

class FolderOpenCallback implements InterstitialAdManager.DismissListener {

    final HideFolderAdapter adapter;
    /**
     * Clicked row; its tag must be a HideFolderModel, which onBindViewHolder sets.
     */
    final View view;

    FolderOpenCallback(HideFolderAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onDismissed() {
        // Same steps as the no-ad branch of HideFolderAdapter.onClick, so the two must stay in
        // step.
        HideFolderModel hideFolderModel = (HideFolderModel) view.getTag();
        String folderPath = hideFolderModel.getPath();
        Logger.logVerbose("kts.hide.video", "folderPath" + folderPath);
        Intent i = new Intent(adapter.context, HideVideoActivity.class);
        i.putExtra("INTENT_KEY_HIDE_FOLDER_MODEL", folderPath);
        adapter.context.startActivity(i);
    }
}
