package app.hide.video.ui;

import android.view.View;
import android.widget.Toast;

import app.json.convert.a_2;

import kts.hide.video.R;
import kts.hide.video.utilscommon.prompt.SendMailApi;

/**
 * Sends a new recovery code, but only when the typed address matches the stored recovery email.
 */
class SendCodeClickListener implements View.OnClickListener {

    final ForgotPasswordClickListener parent;

    SendCodeClickListener(ForgotPasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        String spare = parent.activity.settings.getEmailRecoveryPassword();
        String textInput = parent.activity.spareInput.getText().toString().trim();
        // Only the typed text is trimmed, and the match is case-sensitive. A stored value is
        // non-empty here because ForgotPasswordClickListener installs this listener only then.
        if (spare.equals(textInput)) {
            final LockScreenActivity activity = parent.activity;
            final b.a.a.m.a_2 builder = new b.a.a.m.a_2(activity);
            builder.f(R.string.sending_email);
            builder.a(R.string.please_wait);
            builder.a(true, 0);
            builder.c(true);
            // Kept on the activity so EmailSendCallback can dismiss it when the request finishes.
            parent.activity.dialog = builder.e();

            //Submit code to recovery mail
            j.w.a_2 retrofitBuilder = new j.w.a_2();
            retrofitBuilder.a("https://mailer.example/api/");
            retrofitBuilder.a(a_2.a());
            j.w retrofit = retrofitBuilder.a();

            //Generate code by identifier generator and send verify code to email
            SendMailApi api = retrofit.a(SendMailApi.class);
            String code = parent.activity.new CodeGenerator().generate();
            // Saved before the request is sent, so each click stores a fresh code even if the mail
            // later fails.
            parent.activity.settings.setIdentifierGenerator(code);

            api.sendMail(parent.activity.settings.getEmailRecoveryPassword(),
                    "Password Recovery - " + parent.activity.getString(R.string.app_name),
                    "Hello Dear,\n\nYour Code is: " + code + " \n\n" +
                            "Thanks for being our valuable customer of " + parent.activity.getString(R.string.app_name) + "." +
                            "\n\n\n" +
                            "Sincerely," +
                            "\n" +
                            "Support Team," +
                            "\n" +
                            "Northwind - APP").a(new EmailSendCallback(this));
        } else {
            Toast.makeText(parent.activity, R.string.incorrect_recovery_email, Toast.LENGTH_LONG).show();
        }
    }
}
