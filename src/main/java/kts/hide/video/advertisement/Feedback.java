/*
 * Runs a feedback screen whose send button takes one of two paths, chosen by the logs checkbox.
 * When it is checked, the activity posts the typed email, a subject and the body to the API server
 * through Retrofit and also hands email and body to MainApplication.reportException. It then shows
 * a thank-you toast and closes. Otherwise it opens a mail-app chooser with a mailto URI carrying
 * the subject and body. A permission result with request code 2 either reloads the account adapter
 * from accountNames or swaps the list for a single anonymous entry.
 */
package kts.hide.video.advertisement;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.json.convert.GsonConverterFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;

import kts.hide.video.R;
import kts.hide.video.utilscommon.BaseActivity;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.kts.FeedbackApi;
import kts.hide.video.utilscommon.prompt.Logger;
import kts.hide.video.utilscommon.view.ViewStyler;

public class Feedback extends BaseActivity {

    /**
     * Backing list for accountAdapter; refreshList copies it into the adapter.
     */
    private ArrayList<String> accountNames;
    private ArrayAdapter<String> accountAdapter;
    private String logTag = "Feedback";
    private EditText feedbackBody;
    private EditText emailField;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Its state at click time decides between the API path and the mail-intent path.
     */
    private CheckBox logsCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        setupToolbar(getResources().getString(R.string.feedback));
        // setupToolbar runs first, so the toolbar can exist here. Up navigation and elevation are
        // set only when both the toolbar and the action bar are present.
        if (toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(20.0F);
        }

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        feedbackBody = (EditText) findViewById(R.id.feedback_body);
        // Keep parent views from stealing touch events while the body is being scrolled.
        feedbackBody.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.feedback_body) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with ACTION_MASK drops the pointer-index bits, so the comparison
                    // works for multi-pointer events too. Only ACTION_UP hands interception back
                    // to the parent.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still handles it
                // for cursor placement and its own scrolling.
                return false;
            }
        });

        emailField = (EditText) findViewById(R.id.email);

        // Combines the text class with the email variation so the keyboard offers an email layout.
        emailField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        logsCheckBox = (CheckBox) findViewById(R.id.checkbox_logs);
        TextView sendButton = (android.widget.TextView) findViewById(R.id.send);
        CardView sendBackground = (CardView) findViewById(R.id.send_background);
        if (sendBackground != null) {
            sendBackground.setCardBackgroundColor(themeHelper.getPrimaryColor());
        }
        ViewStyler.style(this, sendButton);
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, not cached, so toggling the box just before pressing
                    // send takes effect.
                    if (logsCheckBox.isChecked()) {
                        // Build a REST client for the feedback API.
                        final Retrofit retrofit = new Retrofit.Builder().baseUrl(settings.getApiServerUrl()).addConverterFactory(GsonConverterFactory.create()).build();

                        // Create an instance of the feedback API interface.
                        final FeedbackApi api = retrofit.create(FeedbackApi.class);
                        Logger.logVerbose(logTag, "email.getText().toString(): " + emailField.getText().toString());
                        // The subject joins a fixed prefix, the app name and the device model.
                        // With app name X and model Y, it becomes "Feedback X Y".
                        final Call<Object> call = api.sendFeedback(emailField.getText().toString(), "Feedback " + getResources().getString(R.string.app_name) + " " + android.os.Build.MODEL, feedbackBody.getText().toString());

                        // enqueue sends the request off the main thread and returns at once, so
                        // the report, toast and finish below run without waiting for a response.
                        call.enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> c, Response<Object> r) {

                            }

                            @Override
                            public void onFailure(Call<Object> c, Throwable t) {

                            }
                        });
                        // Wraps a plain Exception so that email and body travel through the app's
                        // exception-reporting channel as well.
                        MainApplication.reportException(new Exception("feedback"), emailField.getText().toString(), feedbackBody.getText().toString());
                        Toast.makeText(getApplicationContext(), R.string.crash_thank_you_feedback, Toast.LENGTH_LONG).show();
                        // Closes the screen right after both sends are started.
                        finish();
                    } else {
                        final Intent intent = new Intent(Intent.ACTION_SENDTO);
                        // Address, subject parts and body are each Uri.encode'd, so spaces, '&' or
                        // '?' in the body cannot split the query. The email field is not used on
                        // this path.
                        intent.setData(Uri.parse("mailto:" + Uri.encode("support@feedback-mail.example") + "?subject=" + Uri.encode("Feedback ") + Uri.encode(getResources().getString(R.string.app_name)) + " " + Uri.encode(android.os.Build.MODEL) + "&body=" + Uri.encode(feedbackBody.getText().toString())));
                        // The chooser lets the user pick which installed mail app handles the
                        // ACTION_SENDTO intent.
                        startActivity(Intent.createChooser(intent, "Send mail..."));
                    }
                }
            });
        }
    }

    private void refreshList() {
        // Clearing before addAll keeps entries from being duplicated on repeated refreshes.
        accountAdapter.clear();
        accountAdapter.addAll(accountNames);
        accountAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled; any other code falls through with no effect.
        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.
            case 2:
                // Only the first permission's result is checked.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    refreshList();
                } else {
                    // On denial, the list is replaced by one anonymous entry, so the adapter still
                    // has a choice to show.
                    accountNames = new ArrayList<String>();
                    accountNames.add(getResources().getString(R.string.anonymous));
                    accountAdapter.clear();
                    accountAdapter.addAll(accountNames);
                    accountAdapter.notifyDataSetChanged();
                    Snackbar.make(coordinatorLayout, R.string.account_permissions_not_granted, Snackbar.LENGTH_LONG).show();
                }
        }
    }
}
