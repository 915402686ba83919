/*
 * Long-pressing the clear key empties the whole entered PIN at once through the activity's
 * setInput, and consumes the event.
 */
package app.hide.video.ui;

import android.view.View;

class ClearLongPressListener implements View.OnLongClickListener {
	final LockScreenActivity activity;
	ClearLongPressListener(LockScreenActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onLongClick(View view) {
		activity.setInput("");
		return true;
	}
}
