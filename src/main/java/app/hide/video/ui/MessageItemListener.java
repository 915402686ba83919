/*
 * Reacts to a tap on a row of the result dialog. It looks up the MessageFile at the same position
 * in the list the receiver passed in. A failed file shows its own message as a toast; otherwise
 * the success text is shown.
 */
package app.hide.video.ui;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;

import java.util.List;

import kts.hide.video.R;
import kts.hide.video.backend.service.MessageFile;

class MessageItemListener implements MaterialSimpleListAdapter.Callback {
    final HideVideoActivity.ExecuteReceiver receiver;
    final List messages;

    MessageItemListener(HideVideoActivity.ExecuteReceiver receiver, List messages) {
        this.receiver = receiver;
        this.messages = messages;
    }

    @Override
    public void onMaterialListItemSelected(MaterialDialog dialog, int position, MaterialSimpleListItem item) {
        CharSequence vfilename;
        // The cast assumes every element is a MessageFile, and the position must be within the
        // list or get throws.
        MessageFile message = (MessageFile) this.messages.get(position);
        if (!message.getSuccess()) {
            vfilename = message.getMessage();
            Toast.makeText(receiver.getActivity(), vfilename, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(receiver.getActivity(), receiver.getActivity().getString(R.string.success), Toast.LENGTH_LONG).show();
        }
    }
}
