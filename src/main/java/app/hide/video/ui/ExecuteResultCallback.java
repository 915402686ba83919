/*
 * Keeps the receiver, whose activity is the toast context, and the message list the dialog rows
 * were built from. Row positions index that list directly, so it must have the same order and
 * length as the rows.
 */
package app.hide.video.ui;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;

import java.util.List;

import kts.hide.video.R;
import kts.hide.video.backend.service.MessageFile;

/**
 * A tap on a row of the hide result list: a failed file toasts its message, a hidden one the
 * success text.
 */
class ExecuteResultCallback implements MaterialSimpleListAdapter.Callback {
    final VideoActivity.ExecuteReceiver receiver;
    final List messages;

    ExecuteResultCallback(VideoActivity.ExecuteReceiver receiver, List messages) {
        this.receiver = receiver;
        this.messages = messages;
    }

    @Override
    public void onMaterialListItemSelected(MaterialDialog dialog, int position, MaterialSimpleListItem item) {
        // The raw list is cast one element at a time; an entry that is not a MessageFile throws
        // ClassCastException.
        MessageFile message = (MessageFile) messages.get(position);
        if (!message.getSuccess()) {
            Toast.makeText(receiver.getActivity(), message.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(receiver.getActivity(), R.string.success, Toast.LENGTH_LONG).show();
        }
    }
}
