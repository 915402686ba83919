// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: the state of an offer page:
// 0 loaded (hidden), 1 loading, 2 failed (a tap retries).
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.duapps.ad.R;

public class LoadingView extends TextView {
    private int state;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    public void setLoadingState(int state) {
        this.state = state;
        setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        setText(state == 1 ? R.string.please_wait : R.string.duapps_ad_offer_wall_no_offers);
    }
}
