package app.hide.video.ui;

import android.view.View;

class ClearLongPressListener implements View.OnLongClickListener {
	final LockScreenActivity activity;
	ClearLongPressListener(LockScreenActivity a)
	{
		activity = a;
	}
	@Override
	public boolean onLongClick(View v) {
		activity.setInput("");
		return true;
	}
}
