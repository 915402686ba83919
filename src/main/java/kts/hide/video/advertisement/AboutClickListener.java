/*
 * Click handler that opens the About screen, building the intent from the application context
 * through About.createIntent.
 */
package kts.hide.video.advertisement;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final About about;

    AboutClickListener(About about) {
        this.about = about;
    }

    @Override
    public void onClick(View view) {
        Intent intent = About.createIntent(this.about.getApplicationContext());
        this.about.startActivity(intent);
    }
}
