/*
 * Reads the saved theme on every call through a new ThemeHelper. The text colour is set only when
 * the view is a TextView, which Button extends.
 */
package kts.hide.video.utilscommon.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import kts.hide.video.utilscommon.ThemeHelper;

/**
 * Gives a button the colours of the chosen theme: the primary colour behind white text.
 */
public class ViewStyler {

    public static void style(Context context, View button) {
        button.setBackgroundColor(ThemeHelper.init(context).getPrimaryColor());
        if (button instanceof TextView) {
            ((TextView) button).setTextColor(Color.WHITE);
        }
    }
}
