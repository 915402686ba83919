/*
 * Typed access to the application's default SharedPreferences, plus two base URLs read from system
 * properties. The getters carry the defaults, so a key that was never written reads as its
 * default, and nothing is stored until a setter runs. Setters go through apply(), which updates
 * the in-memory values at once and saves to disk in the background without reporting failures.
 * fetchRecommendApps is the only method that does network work: it refreshes the two JSON lists
 * asynchronously through Retrofit and Gson.
 */
package kts.hide.video.utilscommon;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import app.json.convert.GsonConverterFactory;
import kts.hide.video.utilscommon.kts.model.RecommendAppApi;
import kts.hide.video.utilscommon.kts.model.RecommendAppWordpress;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The app's settings, kept in the default shared preferences, where the settings screen reads the
 * same keys ("password", "password_protection", "advanced_password_protection", "language").
 */
public class AppSettings {

    /**
     * Every accessor reads or edits this directly and no value is cached in a field, so changes
     * made elsewhere to the same file show up on the next read.
     */
    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        // Taking the application context keeps no activity alive; the default file is the same for
        // any context of the package.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    private String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    // Password and lock

    public String getPassword() {
        return getString("password", "");
    }

    public void setPassword(String password) {
        putString("password", password);
    }

    public boolean getPasswordProtection() {
        // Reads as on while the key has never been written.
        return preferences.getBoolean("password_protection", true);
    }

    public void setAdvancedPasswordProtection(boolean enabled) {
        putBoolean("advanced_password_protection", enabled);
    }

    public boolean getFirstStart() {
        // A fresh install reads as a first start until setFirstStart(false) is stored.
        return preferences.getBoolean("first_start", true);
    }

    public void setFirstStart(boolean firstStart) {
        putBoolean("first_start", firstStart);
    }

    public String getEmailRecoveryPassword() {
        return getString("email_recovery_password", "");
    }

    public void setEmailRecoveryPassword(String email) {
        putString("email_recovery_password", email);
    }

    /**
     * The last recovery code that was mailed. Before any code is sent no code can match, so an
     * unguessable value stands in.
     */
    public String getRecoveryCode() {
        // While the key is unset, each call makes a new random value, so two reads before
        // setRecoveryCode differ from each other.
        return getString("identifier_generator", UUID.randomUUID().toString());
    }

    public void setRecoveryCode(String code) {
        putString("identifier_generator", code);
    }

    /**
     * Base URL of the server that mails recovery codes and takes feedback (ends with "/"). A run
     * points it at the local replacement (stubs/server/MailServer.java) with -Dkts.server.url=...
     */
    public String getApiServerUrl() {
        // Looked up on every call, so a property set after startup takes effect from the next call
        // on; no preference is involved.
        return System.getProperty("kts.server.url", "http://127.0.0.1:8088/api/");
    }

    // App opens, rating and premium

    public int getCountOpenApp() {
        return preferences.getInt("count_open_app", 0);
    }

    public void increaseCountOpenApp() {
        // The first call stores 1, since an unset count reads as 0.
        preferences.edit().putInt("count_open_app", getCountOpenApp() + 1).apply();
    }

    public boolean isForceRemoveOpenApp() {
        // There is no setter in this class; this reads true while unset.
        return preferences.getBoolean("force_remove_open_app", true);
    }

    public boolean isRateReview() {
        return preferences.getBoolean("rate_review", true);
    }

    public void setRateReview(boolean rateReview) {
        putBoolean("rate_review", rateReview);
    }

    public boolean isPremium() {
        // IabActivity writes this from each billing answer; it reads false while unset.
        return preferences.getBoolean("premium", false);
    }

    public void setPremium(boolean premium) {
        putBoolean("premium", premium);
    }

    public boolean isPremiumReminderEnabled() {
        return preferences.getBoolean("premium_reminder", true);
    }

    public void setPremiumReminderEnabled(boolean enabled) {
        putBoolean("premium_reminder", enabled);
    }

    // Sorting of the video lists: "ASC" or "DES", and "SORT_NAME", "SORT_DATE" or "SORT_SIZE"

    public String getOrderBy() {
        // Any string is stored as given; the getters only supply ASC and SORT_NAME as defaults.
        return getString("order_by", "ASC");
    }

    public void setOrderBy(String orderBy) {
        putString("order_by", orderBy);
    }

    public String getSortBy() {
        return getString("sort_by", "SORT_NAME");
    }

    public void setSortBy(String sortBy) {
        putString("sort_by", sortBy);
    }

    // Recommended apps, as JSON lists

    public String getRecommendAppJson() {
        // Both lists default to an empty JSON array, so a parser gets valid input before the first
        // fetch.
        return getString("recommend_app_json", "[]");
    }

    public void setRecommendAppJson(String json) {
        putString("recommend_app_json", json);
    }

    public String getRelateAppJson() {
        return getString("relate_app_json", "[]");
    }

    public void setRelateAppJson(String json) {
        putString("relate_app_json", json);
    }

    // Ads: unit ids ("banned" turns a network off; DU ids are numbers) and waterfall order codes

    /**
     * Fetches the recommended apps and the groups of related apps from the recommend server in the
     * background and keeps both lists as JSON. Without an answer the stored lists stay.
     */
    public void fetchRecommendApps(Context context) {
        // A new Retrofit client is built on each call. enqueue returns at once and the callback
        // runs later, so the stored lists change after this method has returned.
        new Retrofit.Builder().baseUrl(getRecommendAppUrl()).addConverterFactory(GsonConverterFactory.create()).build()
                .create(RecommendAppApi.class).getRecommendApps().enqueue(new Callback<RecommendAppWordpress>() {
                    @Override
                    public void onResponse(Call<RecommendAppWordpress> call, Response<RecommendAppWordpress> response) {
                        // body() is null for a non-success answer, which leaves both stored lists
                        // as they were.
                        RecommendAppWordpress body = response.body();
                        if (body != null) {
                            // Each list gets its own apply, recommended apps first, so a read in
                            // between can see the new recommended list alongside the old related
                            // list.
                            setRecommendAppJson(new Gson().toJson(body.getRecommendApp()));
                            setRelateAppJson(new Gson().toJson(body.getRelateApp()));
                        }
                    }

                    @Override
                    public void onFailure(Call<RecommendAppWordpress> call, Throwable t) {
                        // Network and parsing errors are only logged; nothing is retried here.
                        MainApplication.logError("Recommended apps not fetched: " + t);
                    }
                });
    }

    /**
     * Base URL of the recommend server (ends with "/"). A run points it at the local replacement
     * (stubs/server/RecommendServer.java) with -Dkts.recommend.url=...
     */
    public String getRecommendAppUrl() {
        return System.getProperty("kts.recommend.url", "http://127.0.0.1:8089/");
    }

    public boolean isBannerDisabled() {
        // Banners are off exactly when premium is stored; they have no key of their own.
        return isPremium();
    }

    public int getChooseBanner() {
        // This class never writes choose_banner, choose_native or interstitial_interval; each
        // reads 100 while unset.
        return preferences.getInt("choose_banner", 100);
    }

    public int getChooseNative() {
        return preferences.getInt("choose_native", 100);
    }

    public int getInterstitialInterval() {
        return preferences.getInt("interstitial_interval", 100);
    }

    public String getAdmobBannerId() {
        // Each unit id getter falls back to a fixed placeholder while its key is unset.
        return getString("admob_banner_id", "admob-banner");
    }

    public String getAdmobInterstitialId() {
        return getString("admob_interstitial_id", "admob-interstitial");
    }

    public String getFacebookBannerId() {
        return getString("facebook_banner_id", "facebook-banner");
    }

    public String getFacebookInterstitialId() {
        return getString("facebook_interstitial_id", "facebook-interstitial");
    }

    public String getFacebookNativeId() {
        return getString("facebook_native_id", "facebook-native");
    }

    public String getFacebookNativeBannerId() {
        return getString("facebook_native_banner_id", "facebook-native-banner");
    }

    public String getMopubBannerId() {
        return getString("mopub_banner_id", "mopub-banner");
    }

    public String getMopubInterstitialId() {
        return getString("mopub_interstitial_id", "mopub-interstitial");
    }

    public String getMopubNativeId() {
        return getString("mopub_native_id", "mopub-native");
    }

    public String getDuBannerId() {
        return getString("du_banner_id", "1001");
    }

    public String getDuInterstitialId() {
        return getString("du_interstitial_id", "1002");
    }

    public String getDuNativeId() {
        return getString("du_native_id", "1003");
    }

    public String getDuOfferwallId() {
        return getString("du_offerwall_id", "1004");
    }

    /** Remembers the id of an ad that was delivered. */
    public void addAdId(String id) {
        // The set from getStringSet is copied because it must not be changed in place, and writing
        // a fresh set also makes the edit count as a change. Adding an id that is already present
        // leaves the set as it was.
        Set<String> ids = new HashSet<>(preferences.getStringSet("ad_ids", new HashSet<String>()));
        ids.add(id);
        preferences.edit().putStringSet("ad_ids", ids).apply();
    }

    public void clearAdIds() {
        // Removing the key makes the next addAdId start from an empty set.
        preferences.edit().remove("ad_ids").apply();
    }

    public void setAdvertiserName(String name) {
        // This key is written here but not read by any getter in this class.
        putString("advertiser_name", name);
    }
}
