/*
 * Install-button click handler that forwards the clicked view to the adapter's openApp, which
 * reads the app from that view's tag.
 */
package kts.hide.video.utilscommon.kts.ui.view;

import android.view.View;

class OpenAppClickListener implements View.OnClickListener {
    final RecyclerViewRecommendAppAdapter adapter;

    OpenAppClickListener(RecyclerViewRecommendAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openApp(view);
    }
}
