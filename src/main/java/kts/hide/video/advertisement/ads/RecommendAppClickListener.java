/*
 * One listener per card, holding the context and the recommended app it opens. The click is logged
 * with the app id and the context's class name before any intent starts. The store scheme is tried
 * first, and only ActivityNotFoundException switches to the web address with the same id.
 */
package kts.hide.video.advertisement.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.kts.model.RecommendApp;

/**
 * A click on a recommended-app card or its install button: logs it and opens the app's store page
 * in the store app, else on the web.
 */
class RecommendAppClickListener implements View.OnClickListener {
    final Context context;
    final RecommendApp recommendApp;

    RecommendAppClickListener(Context context, RecommendApp recommendApp) {
        this.context = context;
        this.recommendApp = recommendApp;
    }

    @Override
    public void onClick(View view) {
        MainApplication.logHomeAdsClick(recommendApp.getId(), context.getClass().getSimpleName());
        try {
            // The id is appended to the query as it is, with no encoding.
            open("market://details?id=" + recommendApp.getId());
        } catch (ActivityNotFoundException e) {
            open("https://play.google.com/store/apps/details?id=" + recommendApp.getId());
        }
    }

    private void open(String url) {
        // The context may be the application's, which needs a new task to start an activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
