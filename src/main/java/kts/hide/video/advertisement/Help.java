/*
 * Help screen that shows a web page in a WebView with JavaScript enabled, inside a pull-to-refresh
 * layout. onCreate wires three helpers. The swipe listener reloads the page, a posted runnable
 * turns the spinner on for the first load, and the WebView client turns it off when a page
 * finishes. The options menu adds a feedback entry that opens in an external viewer.
 */
package kts.hide.video.advertisement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import kts.hide.video.R;
import kts.hide.video.utilscommon.BaseActivity;
import kts.hide.video.utilscommon.view.CustomSwipeRefreshLayout;

public class Help extends BaseActivity {
    CustomSwipeRefreshLayout swipeContainer;

    private WebView webView;

    /**
     * Called from onCreate and from every swipe-refresh, and it always loads the same fixed
     * address.
     */
    final void loadHelpPage() {
        webView.loadUrl("http://vendor.example/support-hide-video/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        setupToolbar(getResources().getString(R.string.help));
        // The toolbar changes run only when both the toolbar and the action bar are present.
        if (this.toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(20.0F);
        }

        this.swipeContainer = (CustomSwipeRefreshLayout)this.findViewById(R.id.swipe_container);
        this.swipeContainer.setOnRefreshListener(new HelpRefreshListener(this));
        // Posting runs setRefreshing after the view is laid out, so the spinner shows during the
        // first load.
        this.swipeContainer.post(new HelpRefreshRunnable(this));
        // webView must be assigned before loadHelpPage runs, because the refresh listener and
        // onDestroy both rely on it.
        this.webView = (WebView)this.findViewById(R.id.webview);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new HelpWebViewClient(this));
        this.loadHelpPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help_feedback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.feedback) {
            // ACTION_VIEW leaves the choice of app that opens the feedback page to the system.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://feedback.example/feedbackHideVideo")));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown so its resources are
        // released.
        this.webView.destroy();
        super.onDestroy();
    }
}
