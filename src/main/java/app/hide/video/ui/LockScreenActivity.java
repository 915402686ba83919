/*
 * Runs a numeric PIN pad in one of three modes taken from the INTENT_LOCK_MODE extra: changing the
 * stored password (SETTING_SET_PASSWORD), creating one (INIT_PASSWORD), or unlocking for any other
 * value. Digit keys append to enteredPassword through setInput, which caps it at 15 characters and
 * mirrors it in passwordView. In unlock mode each digit and the verify key compare it with the
 * stored password. The step field drives the setting flow: 0 checks the old password, 1 takes a
 * new one of at least four digits, 2 confirms it. Keypad backgrounds are loaded by Glide into
 * helper targets that read this activity's layout fields.
 */
package app.hide.video.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.math.BigInteger;
import java.security.SecureRandom;

import app.media.MediaUtils;
import kts.hide.video.R;
import kts.hide.video.advertisement.ads.InterstitialAdManager;
import kts.hide.video.advertisement.ads.SessionManager;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.BaseActivity;

public class LockScreenActivity extends BaseActivity implements
		View.OnClickListener  {


	/**
	 * Written only through setInput, which keeps passwordView in step with it.
	 */
	private String enteredPassword = "";
	/**
	 * Null when the intent has no extra; every comparison calls equals on the constant, so null
	 * safely falls into the unlock branches.
	 */
	String lockMode;
	/**
	 * 0 = check old password, 1 = enter new password, 2 = confirm it; read only in the two
	 * password-setting modes.
	 */
	int step = 0;
	/**
	 * Holds the step 1 entry until step 2 compares the confirmation against it.
	 */
	private String firstPassword = "";
	TextView messageView;
	ImageView recoveryHelpView;
	TextView passwordView;
	EditText recoveryCodeInput;
	EditText recoveryEmailInput;
	LinearLayout spaceLayout,numberLayout;
	private InterstitialAdManager interstitialAd;
	Button sendCodeButton;
	SessionManager sessionManager;
	MaterialDialog dialog;

	/**
	 * Set by whichever of SpaceLayoutTarget and NumberLayoutTarget finishes first; the second one
	 * then reveals both layouts. volatile makes the latest value visible across threads.
	 */
	volatile boolean backgroundLoaded = false;

	/**
	 * Marks the session logged in, then either shows a loaded interstitial whose
	 * OpenFolderListener continues from there, or opens HideFolderVideoActivity in a fresh task
	 * that clears the existing one, and closes the lock screen.
	 */
	private void finishUnlock()
	{
		sessionManager.setLoggedIn();
		if(interstitialAd != null && interstitialAd.isLoaded())
		{

			interstitialAd.setListener(new OpenFolderListener(LockScreenActivity.this));
			interstitialAd.show();
			sessionManager.startSession();
		}
		else
		{
			Intent myIntent = new Intent(LockScreenActivity.this, HideFolderVideoActivity.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(myIntent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// While changing the password, back simply returns to the caller; in every other mode it
		// sends the user to the home screen and closes this activity instead of revealing the
		// screen behind it.
		if("SETTING_SET_PASSWORD".equals(lockMode))
			super.onBackPressed();
		else {
			Intent homeIntent = new Intent();
			homeIntent.setAction(Intent.ACTION_MAIN).addCategory(
					Intent.CATEGORY_HOME).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.number_1:
				appendDigit("1");
				break;
			case R.id.number_2:
				appendDigit("2");
				break;
			case R.id.number_3:
				appendDigit("3");
				break;
			case R.id.number_4:
				appendDigit("4");
				break;
			case R.id.number_5:
				appendDigit("5");
				break;
			case R.id.number_6:
				appendDigit("6");
				break;
			case R.id.number_7:
				appendDigit("7");
				break;
			case R.id.number_8:
				appendDigit("8");
				break;
			case R.id.number_9:
				appendDigit("9");
				break;
			case R.id.number_0:
				appendDigit("0");
				break;
			case R.id.clear:
				// Deletes the last digit; on empty input it just re-applies the empty string.
				if (enteredPassword.length() == 0)
					setInput("");
				else
					setInput(enteredPassword.substring(0,
							enteredPassword.length() - 1));
				break;

			case R.id.verify:
				// Password change: step 0 needs the current password before step 1 starts; a wrong
				// entry only clears the input and stays at step 0.
				if ("SETTING_SET_PASSWORD".equals(lockMode)) {

					if (step == 0) {
						if (matchesStoredPassword()) {

							this.step = 1;
							messageView.setText(getResources().getString(R.string.message_create_password));
						}
						setInput("");
					} else if (step == 1) {
						// New passwords need at least four digits; a shorter entry only flashes
						// the error color and keeps the input for further typing.
						if (enteredPassword.length() >= 4) {
							firstPassword = enteredPassword;
							messageView.setText(getResources().getString(R.string.message_confirm_password));
							setInput("");
							this.step = 2;
						} else
							shakeError();
					} else if (step == 2) {
						// On a match the password is stored and result code 123 goes back to the
						// caller. On a mismatch the flow returns to step 1 with a toast, so both
						// entries must be typed again.
						if ((this.firstPassword).equals(enteredPassword)) {
							settings.setPassword(enteredPassword);
							step = 0;
							setResult(123, new Intent());
							finish();
						} else {
							this.step = 1;
							messageView.setText(getResources().getString(R.string.message_create_password));
							setInput("");
							Toast.makeText(getApplicationContext(), R.string.message_confirm_incorrect_password, Toast.LENGTH_LONG).show();

						}
					}
				} else if("INIT_PASSWORD".equals(lockMode)) {

					// Initial setup starts at step 1, set in onCreate or by the recovery-code
					// reset, so there is no old-password check here.
					if (step == 1) {
						if (enteredPassword.length() >= 4) {
							firstPassword = enteredPassword;
							messageView.setText(getResources().getString(R.string.message_confirm_password));
							setInput("");
							this.step = 2;
						} else
							shakeError();
					} else if (step == 2) {
						// After storing the password the user continues to RecoveryEmail, passing
						// INIT_PASSWORD so it takes its first-run path.
						if ((this.firstPassword).equals(enteredPassword)) {
							settings.setPassword(enteredPassword);
							step = 0;
							Intent k = new Intent(this, RecoveryEmail.class);
							k.putExtra("INTENT_LOCK_MODE", "INIT_PASSWORD");
							startActivity(k);
							finish();
						} else {
							this.step = 1;
							messageView.setText(getResources().getString(R.string.message_create_password));
							setInput("");
							Toast.makeText(getApplicationContext(), R.string.message_confirm_incorrect_password, Toast.LENGTH_LONG).show();

						}
					}
				}
				else {
					// Unlock mode: a match unlocks; otherwise the input is cleared and the retry
					// prompt replaces the current message.
					if (matchesStoredPassword() ) {
						finishUnlock();
					} else {
						// Show retry message if no password matches.
						setInput("");
						messageView.setText(getResources().getString(R.string.message_retry_password));
					}
				}
				break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lockscreen);
		// Hides the status bar so the lock screen covers the whole display.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		lockMode = getIntent()
				.getStringExtra( "INTENT_LOCK_MODE");
		sessionManager = new SessionManager(
				getApplicationContext());
		settings = new AppSettings(
				getApplicationContext());

		// The full-screen background loads at IMMEDIATE priority; LockBackgroundTarget sets it
		// once the bitmap is decoded.
		Glide.with(this)
				.asBitmap()
				.load(Integer.valueOf(R.drawable.background_unlock))
				.apply(new RequestOptions().priority(Priority.IMMEDIATE))
				.into(new LockBackgroundTarget(this));
		interstitialAd = new InterstitialAdManager(this);

		numberLayout = (LinearLayout)findViewById(R.id.layout_number);
		// In portrait both keypad layouts start hidden and reappear only after both backgrounds
		// have loaded, coordinated through backgroundLoaded. In landscape spaceLayout stays null
		// and the number layout is shown at once.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			spaceLayout = (LinearLayout) findViewById(R.id.layout_space);
			if(spaceLayout!=null)
			spaceLayout.setVisibility(View.GONE);
			if(numberLayout!=null)
			numberLayout.setVisibility(View.GONE);

			Glide.with(this)
					.asBitmap()
					.load(R.drawable.background_space_lock)
					.into(new SpaceLayoutTarget(this) );
			Glide.with(this)
					.asBitmap()
					.load(R.drawable.background_number_lock)
					.into(new NumberLayoutTarget(this));
		}
		else
		{
			numberLayout.setVisibility(View.VISIBLE);
			Glide.with(this)
					.asBitmap()
					.load(R.drawable.background_number_lock)
					.into(new NumberLayoutBackgroundTarget(this));
		}


		findViewById(R.id.number_1).setOnClickListener(this);
		findViewById(R.id.number_2).setOnClickListener(this);
		findViewById(R.id.number_3).setOnClickListener(this);
		findViewById(R.id.number_4).setOnClickListener(this);
		findViewById(R.id.number_5).setOnClickListener(this);
		findViewById(R.id.number_6).setOnClickListener(this);
		findViewById(R.id.number_7).setOnClickListener(this);
		findViewById(R.id.number_8).setOnClickListener(this);
		findViewById(R.id.number_9).setOnClickListener(this);
		findViewById(R.id.clear).setOnClickListener(this);
		// A long press clears the whole entry, while a short press deletes one digit.
		findViewById(R.id.clear).setOnLongClickListener(
				new ClearLongPressListener(LockScreenActivity.this));


		findViewById(R.id.number_0).setOnClickListener(this);
		findViewById(R.id.verify).setOnClickListener(this);
		messageView = (TextView) findViewById(R.id.message_enter_password);
		recoveryHelpView = (ImageView) findViewById(R.id.help_recovery_password);
		recoveryHelpView.setOnClickListener(
				new ForgotPasswordClickListener(LockScreenActivity.this));
		passwordView = (TextView) findViewById(R.id.password_enter);
		// The mode picks the prompt and whether the forgot-password icon shows; only unlock mode
		// offers recovery, and INIT_PASSWORD jumps straight to step 1.
		if ("SETTING_SET_PASSWORD".equals(lockMode)) {
			messageView.setText(getResources().getString(R.string.message_enter_old_password));
			recoveryHelpView.setVisibility(View.GONE);
		} else if ("INIT_PASSWORD".equals(lockMode)) {
			messageView.setText(getResources().getString(R.string.message_create_password));
			recoveryHelpView.setVisibility(View.GONE);
			this.step = 1;
		} else {
			recoveryHelpView.setVisibility(View.VISIBLE);
			messageView.setText(getResources().getString(R.string.message_enter_password));
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The interstitial is released together with the activity; onPause and onResume forward
		// the other lifecycle calls.
		if(interstitialAd!=null)
			interstitialAd.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(interstitialAd!=null)
			interstitialAd.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(interstitialAd!=null){
			// MediaUtils.randomChance(3) decides whether an idle ad is reloaded on this resume,
			// while onResume is forwarded every time.
			if(MediaUtils.randomChance(3))
				interstitialAd.reloadIfIdle(sessionManager);
			interstitialAd.onResume();
		}
	}

	/**
	 * In unlock mode every digit triggers a comparison, so a correct PIN unlocks without verify:
	 * with a stored "1234", the fourth press calls finishUnlock. Setting modes wait for verify.
	 */
	private void appendDigit(String digit)
	{
		setInput(enteredPassword +digit);
		if( (!"SETTING_SET_PASSWORD".equals(lockMode) && !"INIT_PASSWORD".equals(lockMode)) && matchesStoredPassword()) {
			finishUnlock();

		}
	}

	/**
	 * Animates the text color from the error color back to the white text color;
	 * TextColorUpdateListener receives each interpolated value.
	 */
	private void shakeError()
	{
		Integer from = ContextCompat.getColor(getApplicationContext(), R.color.white_text);
		Integer to = ContextCompat.getColor(getApplicationContext(), R.color.error_color);
		ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), to, from);
		colorAnimation.addUpdateListener(new TextColorUpdateListener(LockScreenActivity.this));
		colorAnimation.start();
	}

	/**
	 * Input longer than 15 characters is rejected with the error flash and the old value kept, so
	 * a 16th digit is dropped. Empty input hides passwordView entirely.
	 */
	public void setInput(String in) {
		if(in.length() > 15)
		{
			shakeError();
		}
		else {
			enteredPassword = in;
			if (enteredPassword.isEmpty()) {
				passwordView.setText("");
				passwordView.setVisibility(View.GONE);
			} else {
				passwordView.setVisibility(View.VISIBLE);
				passwordView.setText(enteredPassword);
			}
		}
	}

	/**
	 * Plain string equality against settings.getPassword(); if no password is stored, a non-null
	 * entry never matches.
	 */
	public boolean matchesStoredPassword() {

		if (enteredPassword == null)
			return false;

		return   enteredPassword.equals(settings.getPassword());
	}

	/**
	 * Returns a random non-negative number below 2^20 (0 to 1048575) in decimal from SecureRandom,
	 * so codes are one to seven digits long without leading zeros.
	 */
	public final class RecoveryCodeGenerator {
		private SecureRandom random = new SecureRandom();

		public String nextCode() {
			return new BigInteger(20, random).toString();
		}
	}
}
