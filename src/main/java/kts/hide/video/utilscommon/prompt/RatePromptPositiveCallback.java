/*
 * Handles the rate prompt's positive button. It reports onRated first and then routes by stars: a
 * rating of 4 or more opens the store through MediaUtils. A lower rating, for example 3.5, opens a
 * fixed web page instead.
 */
package kts.hide.video.utilscommon.prompt;

import android.content.Intent;
import android.net.Uri;

import app.media.MediaUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RatePromptPositiveCallback implements MaterialDialog.SingleButtonCallback {
    final RatePrompt prompt;

    RatePromptPositiveCallback(RatePrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        if (prompt.hasListener && prompt.listener != null) {
            prompt.listener.onRated();
        }
        // Uses the same cutoff of 4 as RatingChangeListener, so the button label matches where the
        // tap leads.
        if (prompt.ratingBar != null && prompt.ratingBar.getRating() >= 4) {
            MediaUtils.openPlayStore(prompt.context);
        } else {
            prompt.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/rate-app")));
        }
    }
}
