/*
 * A SwipeRefreshLayout that adds nothing but its two constructors.
 */
package kts.hide.video.utilscommon.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container of the help page, declared in its layout.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor, so it must stay for the declaration in XML to load.
     */
    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
