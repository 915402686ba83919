/*
 * Handles the reply to the recovery-mail request sent by SendCodeClickListener. Both outcomes
 * dismiss the wait dialog stored on the lock screen activity and show a long toast. The activity
 * is reached through parent.parent, so this callback has to be built by a SendCodeClickListener
 * whose own parent holds that activity.
 */
package app.hide.video.ui;

import android.util.Log;
import android.widget.Toast;

import app.hide.video.storage.SendMailResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kts.hide.video.R;

class EmailSendCallback implements Callback<SendMailResponse> {

    final SendCodeClickListener parent;

    EmailSendCallback(SendCodeClickListener parent) {
        this.parent = parent;
    }

    //When the server answered the send request
    @Override
    public void onResponse(Call<SendMailResponse> call, Response<SendMailResponse> response) {
        SendMailResponse sendMailResponse = response.body();
        // A send counts as successful only when there is a body, its status is exactly "ok" and
        // isSuccess is true. An unsuccessful HTTP reply gives a null body and falls to the failure
        // toast.
        if (sendMailResponse != null && "ok".equals(sendMailResponse.getStatus())
                && sendMailResponse.isSuccess()) {
            parent.parent.activity.dialog.dismiss();
            Toast.makeText(parent.parent.activity.getApplicationContext(), R.string.message_sent, Toast.LENGTH_LONG).show();
        } else {
            parent.parent.activity.dialog.dismiss();
            Toast.makeText(parent.parent.activity.getApplicationContext(), R.string.failure_sending_mail, Toast.LENGTH_LONG).show();
        }

    }

    //When sending email is failure
    @Override
    public void onFailure(Call<SendMailResponse> call, Throwable t) {
        // Network and conversion errors arrive here instead of onResponse. The dialog is dismissed
        // the same way, so the wait dialog closes in every case.
        Log.e(this.toString(), "Error" + t.getMessage());
        parent.parent.activity.dialog.dismiss();
        Toast.makeText(parent.parent.activity.getApplicationContext(), R.string.failure_sending_mail, Toast.LENGTH_LONG).show();
    }
}
