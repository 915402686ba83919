/*
 * Pull-to-refresh handler for Help that reloads the page; HelpWebViewClient clears the spinner
 * afterwards.
 */
package kts.hide.video.advertisement;

import android.support.v4.widget.SwipeRefreshLayout;

class HelpRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Help help;

    HelpRefreshListener(Help help) {
        this.help = help;
    }

    @Override
    public void onRefresh() {
        this.help.loadHelpPage();
    }
}
