// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: the footer of an offer
// list: 0 idle (hidden), 2 loading the next page, 3 no more offers.
package com.duapps.ad.offerwall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.duapps.ad.R;

public class PullUpForMore extends TextView {
    private int options;

    public PullUpForMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getFooterViewOptions() {
        return options;
    }

    public void setFooterViewOptions(int options) {
        this.options = options;
        setVisibility(options == 0 ? View.GONE : View.VISIBLE);
        setText(options == 2 ? R.string.please_wait : R.string.duapps_ad_offer_wall_no_more);
    }
}
