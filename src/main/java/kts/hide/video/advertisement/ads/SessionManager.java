/*
 * Keeps two flags in the private "user_session_manager" preferences. AdSession is set by
 * startSession and cleared by a delayed ResetSessionTask, and IsUserLoggedIn is set by
 * setLoggedIn. shouldShowAd returns true only when password protection is on and the user has not
 * logged in.
 */
package kts.hide.video.advertisement.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import kts.hide.video.utilscommon.AppSettings;

public class SessionManager {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public SessionManager(Context context){
        this.context = context;
        prefs = this.context.getSharedPreferences("user_session_manager", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }


    /** Holds the reset that the last startSession scheduled, on any instance: a new session cancels it. */
    private static final Handler resetHandler = new Handler(Looper.getMainLooper());

    public void startSession(){
        editor.putBoolean("AdSession", true);
        editor.apply();
        // Clearing the handler first means repeated starts push the reset out. For example, a
        // start at 0 s and another at 30 s keep the session active until 75 s.
        resetHandler.removeCallbacksAndMessages(null);
        resetHandler.postDelayed(new ResetSessionTask(this), 45000);
    }

    public boolean isSessionActive(){
        return prefs.getBoolean("AdSession", false);
    }

    public void setLoggedIn(){
        editor.putBoolean("IsUserLoggedIn", true);
        editor.apply();

    }

    public boolean isLoggedIn(){
        return prefs.getBoolean("IsUserLoggedIn", false);
    }

    public void clearSession(){
        // This removes every key written through this editor, including the login flag.
        editor.clear();
        editor.apply();
    }


    public boolean shouldShowAd(AppSettings settings) {

        if(!settings.getPasswordProtection()) return false;

        return !isLoggedIn();

    }

}
