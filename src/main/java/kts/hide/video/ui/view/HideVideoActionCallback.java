/*
 * Action mode callback that RecyclerViewHideVideoAdapter uses while rows are selected. The menu is
 * inflated once when the mode starts. Unhide opens a folder chooser bound to the video manager of
 * the hosting HideVideoActivity; delete asks for confirmation and hands this callback and the mode
 * to HideVideoDeleteCallback. However the mode ends, the adapter leaves selection mode.
 */
package kts.hide.video.ui.view;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;

import app.hide.video.ui.HideVideoActivity;
import folder.chooser.FolderChooserDialog;
import kts.hide.video.R;

/**
 * The selection bar of the hidden-video list: unhide the selected videos into a chosen folder, or
 * delete them after a confirmation.
 */
class HideVideoActionCallback implements ActionMode.Callback {

    final RecyclerViewHideVideoAdapter adapter;

    HideVideoActionCallback(RecyclerViewHideVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.hide_video_select_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the action mode the menu was not changed, since nothing here
        // differs from one selection to another.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.unhide_videos:
                // The selection stays until the service is done: HideVideoActivity reads it when
                // the folder is chosen.
                HideVideoActivity activity = (HideVideoActivity) adapter.context;
                new FolderChooserDialog.Builder(activity, activity.getVideoManager())
                        .setHideHidden(Boolean.TRUE)
                        .setPositiveLabel(R.string.choose)
                        .setNegativeLabel(android.R.string.cancel)
                        .setInitialPath("init")
                        .show();
                break;
            case R.id.delete_videos:
                // Nothing happens until the positive button is pressed; cancelling keeps the
                // selection and the mode open.
                new MaterialDialog.Builder(adapter.context)
                        .title(R.string.delete_videos)
                        .content(R.string.message_question_sure)
                        .positiveText(android.R.string.ok)
                        .negativeText(android.R.string.cancel)
                        .onPositive(new HideVideoDeleteCallback(this, mode))
                        .show();
                break;
            default:
                // Items this callback does not know report false, meaning not handled.
                return false;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs when the mode ends by back, by the close button or by finish(), so the selection is
        // cleared whenever the bar goes away.
        adapter.selector.exitSelectionMode();
    }
}
