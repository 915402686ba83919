/*
 * Lets the user set a recovery email, suggesting the names of Google accounts on the device in a
 * list. onCreate fills the field with the saved address and loads accounts, first asking for
 * GET_ACCOUNTS on Android 6+ when it is not granted; the permission callback reloads the list once
 * granted. The lock mode extra decides the exit: from settings, skipping returns result 124;
 * during first setup it finishes initialization and opens the folder screen. Saving and list taps
 * are handled by SaveEmailClickListener and SuggestionItemClickListener.
 */
package app.hide.video.ui;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import app.hide.video.storage.HideVideoHelper;
import kts.hide.video.R;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.BaseActivity;

public class RecoveryEmail extends BaseActivity {




    /**
     * Backs the suggestion ListView; refreshEmailList replaces its contents after a reload.
     */
    private ArrayAdapter<String> emailAdapter;

    ArrayList<String> emailList;
    // UI references.
    EditText emailInput;
    /**
     * Uses the platform's EMAIL_ADDRESS pattern; null or empty text is rejected before matching.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Rebuilds emailList from scratch, keeping only accounts of type com.google. On API 23+ it is
     * reached only after GET_ACCOUNTS is confirmed or granted.
     */
    private void loadAccountEmails() {
        emailList = new ArrayList<String>();
        AccountManager accountManager = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);
        Account[] accounts = accountManager.getAccounts();
        for (Account account : accounts) {
            if (account.type.equalsIgnoreCase("com.google")) {
                emailList.add(account.name);
            }
        }
    }
    private EditText findEmailInput()
    {
        return (EditText)findViewById(R.id.email);
    }
    /**
     * loadAccountEmails assigns a new list, but the adapter still holds the old one, so the new
     * entries are copied in through clear and addAll before the view is notified.
     */
    private void refreshEmailList() {
        loadAccountEmails();
        emailAdapter.clear();
        emailAdapter.addAll(emailList);
        emailAdapter.notifyDataSetChanged();
    }
    /**
     * Checks the trimmed text; on failure it shows the error and focuses the field with the
     * keyboard, on success it turns the error display off. Returns whether the address is valid.
     */
    final boolean validateEmail() {
        String email = emailInput.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            emailLayout.setError(getString(R.string.err_msg_email));
            focusAndShowKeyboard(emailInput);
            return false;
        }

        emailLayout.setErrorEnabled(false);
        return true;
    }
    private void focusAndShowKeyboard(View v) {
        // The keyboard is forced visible only when the view actually took focus.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    private CoordinatorLayout coordinatorLayout;
    private TextInputLayout emailLayout;

    private FloatingActionButton fab;
    String lockMode;
    private ListView registeredEmailList;
    /**
     * In settings mode it only returns result 124. Otherwise it completes first setup: clears the
     * first-start flag, calls HideVideoHelper's createNoMediaFiles and createDefaultFolders, then
     * opens HideFolderVideoActivity.
     */
    public void skipRecovery()
    {
        if("SETTING_RECOVERY_EMAIL".equals(lockMode))
        {
            setResult(124, new Intent());
            finish();
        }
        else {

            settings.setFirstStart(false);

            HideVideoHelper.createNoMediaFiles(getApplicationContext());
            HideVideoHelper.createDefaultFolders(getApplicationContext());

            Intent mainIntent=new Intent(this,HideFolderVideoActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recovery_email_layout);
        setupToolbar(getResources().getString(R.string.recovery_email));
        if(toolbar!=null  && getSupportActionBar()!=null) {
            getSupportActionBar().setElevation(20.0F);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        lockMode = getIntent()
                .getStringExtra("INTENT_LOCK_MODE");
        settings = new AppSettings(
                getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        emailInput=findEmailInput();
        // Prefills the field with the previously saved recovery address.
        emailInput.setText(settings.getEmailRecoveryPassword());

        emailLayout = (TextInputLayout) findViewById(R.id.input_layout_email);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setBackgroundColor(themeHelper.getPrimaryColor());
        fab.setOnClickListener(new SaveEmailClickListener(this));
        // An empty list first, so the adapter below has a list even while the permission request
        // is still pending.
        emailList= new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
                    != PackageManager.PERMISSION_GRANTED ) {

                // Request code 2 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS},2);
            }
            else {
                loadAccountEmails();
            }
        }
        else
        {
            loadAccountEmails();
        }
            emailAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, emailList);
            registeredEmailList = (ListView)findViewById(R.id.list_registered_emails);
            registeredEmailList.setAdapter(emailAdapter);
        registeredEmailList.setOnItemClickListener(new SuggestionItemClickListener(this));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The skip action is offered only outside settings mode; from settings the up button is
        // the way out.
        if(!"SETTING_RECOVERY_EMAIL".equals(lockMode))
            getMenuInflater().inflate(R.menu.recovery_email_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_skip:
                skipRecovery();
                return true;

            case android.R.id.home:

                // Up behaves like back rather than launching a parent activity.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[])
    {
        switch(requestCode)
        {
            case 2:
            {

                // Only the first result is checked since one permission was requested; an empty
                // array, as from a cancelled request, counts as denied and shows a Snackbar.
                if(grantResults.length>0  && grantResults[0]== PackageManager.PERMISSION_GRANTED)
                {

                    refreshEmailList();
                }
                else
                {
                    Snackbar.make(coordinatorLayout, R.string.account_permissions_not_granted,
                            Snackbar.LENGTH_LONG).show();

                }

            }
        }
    }
}
