/*
 * WebView client for Help that logs each finished page load and stops the swipe spinner at that
 * point.
 */
package kts.hide.video.advertisement;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kts.hide.video.utilscommon.prompt.Logger;

class HelpWebViewClient extends WebViewClient {
    final Help help;

    HelpWebViewClient(Help help) {
        super();
        this.help = help;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.logVerbose("Help", "onPageFinished");
        this.help.swipeContainer.setRefreshing(false);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest resourceRequest, WebResourceError resourceError) {
        // Errors get only the default WebViewClient handling, and the spinner is not changed here.
        super.onReceivedError(view, resourceRequest, resourceError);
    }
}
