/*
 * Sends a new recovery code by email, but only after the user retypes the stored recovery address
 * exactly. It shows a wait dialog on the activity, builds a Retrofit client for the configured API
 * server, saves a new code in settings and enqueues the mail; EmailSendCallback later dismisses
 * the dialog. The code is stored before the request goes out, so it stays saved even if the mail
 * fails, and each click replaces the previous code.
 */
package app.hide.video.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import app.json.convert.GsonConverterFactory;
import retrofit2.Retrofit;

import kts.hide.video.R;
import kts.hide.video.utilscommon.prompt.SendMailApi;

class SendCodeClickListener implements View.OnClickListener {

    final ForgotPasswordClickListener parent;

    SendCodeClickListener(ForgotPasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        String storedEmail = parent.activity.settings.getEmailRecoveryPassword();
        String typedEmail = parent.activity.recoveryEmailInput.getText().toString().trim();
        if (storedEmail.equals(typedEmail)) {
            final LockScreenActivity activity = parent.activity;
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(R.string.sending_email);
            builder.content(R.string.please_wait);
            builder.progress(true, 0);
            builder.progressIndeterminateStyle(true);
            // The wait dialog is stored on the activity so that EmailSendCallback can dismiss it
            // when the request ends.
            parent.activity.dialog = builder.show();

            //Submit code to recovery mail
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Retrofit rejects a base URL that is malformed or whose path does not end in '/'.
            retrofitBuilder.baseUrl(parent.activity.settings.getApiServerUrl());
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            // Results reach EmailSendCallback on the main thread (also off a device, where Retrofit
            // would use its own thread).
            retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            Retrofit retrofit = retrofitBuilder.build();

            //Generate code by identifier generator and send verify code to email
            SendMailApi api = retrofit.create(SendMailApi.class);
            // RecoveryCodeGenerator is an inner class of the activity, which is why it is created
            // with the activity.new form.
            String code = parent.activity.new RecoveryCodeGenerator().nextCode();
            parent.activity.settings.setRecoveryCode(code);

            // The recipient is read again from settings, and it equals the address matched above.
            // The body carries the code as plain text.
            api.sendMail(parent.activity.settings.getEmailRecoveryPassword(),
                    "Password Recovery - " + parent.activity.getString(R.string.app_name),
                    "Hello Dear,\n\nYour Code is: " + code + " \n\n" +
                            "Thanks for being our valuable customer of " + parent.activity.getString(R.string.app_name) + "." +
                            "\n\n\n" +
                            "Sincerely," +
                            "\n" +
                            "Support Team," +
                            "\n" +
                            "Northwind - APP").enqueue(new EmailSendCallback(this));
        } else {
            Toast.makeText(parent.activity, R.string.incorrect_recovery_email, Toast.LENGTH_LONG).show();
        }
    }
}
