/*
 * Every request starts from a plain builder; a bundle for AdMobAdapter is added only when
 * a_2.a.b(context) returns false.
 */
package lib.ads.core.admob.request;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import b.e.a.a.a_2;

/**
 * Builds the AdMob requests of the banner and the interstitial. Without a stored consent to
 * personalised ads the request asks for non-personalised ads ("npa" = "1").
 */
public class AdRequestFactory {

    public static AdRequest create(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!a_2.a.b(context)) {
            Bundle extras = new Bundle();
            // The extras are keyed to AdMobAdapter.class, so only the AdMob adapter receives the
            // "npa" value.
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }
}
