/*
 * Callers configure the manager with setAdType and setLoadListener, then call loadNative, which
 * sets adWeight from the settings and posts the first step through requestFallback. Each load
 * method either starts a request on its network or, when the id is "banned", the SDK is not ready
 * or a call throws, posts the next step through requestFallback. Cached Du hits and the local
 * recommended app report here, and networks are reported by their listener classes. getAdView then
 * renders the ad held for currentType, dropping to later networks and finally the local app when
 * that ad is missing. Premium users get no load at all.
 */
package kts.hide.video.advertisement.ads;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.mopub.common.MoPub;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.media.MediaUtils;
import app.hide.video.storage.RecommendAppRepository;
import kts.hide.video.R;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.kts.model.RecommendApp;
import kts.hide.video.utilscommon.prompt.Logger;
import kts.hide.video.utilscommon.view.ViewStyler;

/**
 * Loads one native ad down the network order of adWeight, records the network that delivered in
 * currentType and renders it into the layout picked by adType. Results reach loadListener, and callers must call destroy() to release the network
 * ads.
 */
public class NativeAdManager {
    /**
     * These are the values that currentType can take. getAdView switches on facebookType,
     * mopubType and duType, and any other value goes to its default branch.
     */
    private final String admobType = "NATIVE_ADMOB";
    private final String mopubType = "NATIVE_MOPUB";
    private final String facebookType = "NATIVE_FACEBOOK";
    private final String duType = "NATIVE_DU";
    public final String defaultType = "NATIVE_DEFAULT";
    /**
     * Because this starts as defaultType, a getAdView call before any network delivers goes
     * straight to the local recommended app.
     */
    String currentType = defaultType;

    /**
     * This is set in loadDuAd for an uncached request, and it carries the 3000 ms
     * DuNativeTimeoutTask.
     */
    Handler handler;

    Context context;

    /**
     * Set once any network (or a cached Du ad) has delivered a native ad. Later results are then
     * dropped, and a later cached hit falls back instead of reporting it again.
     */
    public boolean adDelivered = false;

    NativeAd facebookNativeAd;

    NativeBannerAd facebookBannerAd;

    DuNativeAd duNativeAd;

    com.mopub.nativeads.NativeAd mopubNativeAd;

    private enum BannerMode{
        NATIVE_NO_BANNER,
        NATIVE_BANNER
    }
    /**
     * NATIVE_NO_BANNER makes loadFacebookAd request a NativeBannerAd instead of a NativeAd.
     * setAdType keeps this value in step with adType.
     */
    private BannerMode bannerMode = BannerMode.NATIVE_BANNER;

    public enum AdType{FULL, NOBANNER, MINI, BANNER, BANNER2}
    private AdType adType = AdType.FULL;
    private RecommendApp localAppAd;

    /**
     * loadNative resets this to 0 at the start of each waterfall.
     */
    int retryCount;
    /**
     * This is the network order for the waterfall: 100, 200, 300 or a six-digit code, chosen by
     * loadNative from the settings.
     */
    int adWeight = 100;

    NativeLoadListener loadListener;
    AdCallback adCallback;
    AppSettings settings;

    /**
     * The settings are built on the application context, while context itself is kept for
     * inflating views, loading images and posting to its main looper.
     */
    public NativeAdManager(Context context) {
        settings = new AppSettings(context.getApplicationContext());
        this.context = context;
    }

    /**
     * Every step that gives up calls this, so the next network runs as a new message on the main
     * looper rather than inside the stack of the failing call.
     */
    final void requestFallback(){
        new Handler(context.getMainLooper()).post(new AdStepRunnable(this));
    }

    final void loadDuAd(){
            // The literal "banned" switches Du off. Any other id must be a decimal int, or
            // parseInt throws out of this method.
            if(!settings.getDuNativeId().equals("banned")) {
                duNativeAd = new DuNativeAd(context, Integer.parseInt(settings.getDuNativeId()), 3);
                if(!duNativeAd.isHasCached()) {
                    // new Handler() binds to the calling thread's looper, so this path must run on
                    // a thread that has one, such as the main thread.
                    handler = new Handler();
                    handler.postDelayed(new DuNativeTimeoutTask(this), 3000);
                    Logger.logVerbose("NativeAds", "duAd" + duNativeAd.isAdLoaded() + " "+duNativeAd.getCacheAd());
                    duNativeAd.setMobulaAdListener(new DuNativeAdListener(this));
                    duNativeAd.load();
                }

                else{
                    Logger.logVerbose("NativeAds", context.getClass().getSimpleName() + ": onAdLoaded Cached Du");
                    if(!adDelivered) {
                        if (loadListener != null) {
                            // currentType is set before onAdReady, so a getAdView call made from
                            // inside the callback already takes the duType branch.
                            currentType = duType;
                            settings.addAdId(duNativeAd.getTitle());
                            loadListener.onAdReady(this, true);
                        }
                        // This is set even when no listener is attached, so a later cached hit on
                        // this manager still falls back.
                        adDelivered = true;
                    }
                    else{
                        Logger.logVerbose("NativeAds", "duAd" + duNativeAd.isHasCached() + " "+ duNativeAd.getCacheAd());
                        requestFallback();
                    }

                }


            }

            else{
                Logger.logVerbose("NativeAds", context.getClass().getSimpleName() + ": banned display Native Du");
                requestFallback();
            }
    }

    final void loadFacebookAd(){
        // Only the native id is checked for "banned", including when the banner id is the one
        // requested below.
        if(!settings.getFacebookNativeId().equals("banned")) {
            Logger.logVerbose("NativeAds", context.getClass().getSimpleName() + ": load facebookAd");
            try {
                // MINI and NOBANNER request the smaller NativeBannerAd, and the other three types
                // request a full NativeAd.
                if (bannerMode.equals(BannerMode.NATIVE_NO_BANNER)){
                    NativeBannerAd ad = new NativeBannerAd(context, settings.getFacebookNativeBannerId());
                    ad.setAdListener(new NativeBannerFacebookListener(this, ad));
                    ad.loadAd();
                }else {
                    NativeAd ad = new NativeAd(context, settings.getFacebookNativeId());
                    ad.setAdListener(new NativeFacebookListener(this, ad));
                    ad.loadAd();
                }
            } catch (Throwable t) {
                MainApplication.logException(t);
                Logger.logVerbose("NativeAds", context.getClass().getSimpleName() + ": Exception display Native facebookAd");
                requestFallback();
            }

        }
        else{
            Logger.logVerbose("NativeAds", context.getClass().getSimpleName() + ": banned display Native facebookAd");
            requestFallback();
        }
    }

    /**
     * This only logs the empty result; loadListener is not called here.
     */
    final void reportNoAd(){
        MainApplication.logAds("NATIVE_NOTHING", context.getClass().getSimpleName());
    }

    /**
     * All five AdType values have their own branch, so the final return is reached only for a
     * value added to the enum without a branch.
     */
    private int getLayoutId(){
        if(adType.equals(AdType.MINI)) return R.layout.ad_native_mini;
        if(adType.equals(AdType.BANNER)) return R.layout.ad_native_banner;
        if(adType.equals(AdType.BANNER2)) return R.layout.ad_native_banner2;
        if(adType.equals(AdType.NOBANNER)) return R.layout.ad_native_nobanner;
        if(adType.equals(AdType.FULL)) return R.layout.ad_native_full;
        return R.layout.ad_native_full;
    }

    final void loadLocalAd(){
        try {
            Logger.logVerbose("NativeAds", context.getClass().getSimpleName() + ": load localAd");
            // The result is kept in localAppAd, where getAdView renders it.
            localAppAd = RecommendAppRepository.getInstance().getRecommendApp(context,false);
            if(localAppAd != null) {
                // The listener is told WAITTIME (300 ms) later on this thread's looper. Nothing is
                // posted when no listener is set.
                if (loadListener != null) {
                    (new Handler()).postDelayed(new NotifyLoadedRunnable(this), WAITTIME);
                }
            }
            else{
                if (loadListener != null) {
                    (new Handler()).postDelayed(new NotifyFailedRunnable(this), WAITTIME);
                }
                // On a miss the failure is posted to the listener and the waterfall also moves on,
                // so a later network may still report after that failure.
                requestFallback();
            }
        }
        catch (Exception e){
            MainApplication.logException(e);
            requestFallback();
        }

    }

    final void loadMopubAd(){
        if(!settings.getMopubNativeId().equals("banned")) {
            try {
                // No request is made until the MoPub SDK reports that it is initialized, and an
                // uninitialized SDK counts as a failed step.
                if(!MoPub.isSdkInitialized()) requestFallback();
                else requestMopubAd();
            } catch (Exception e) {
                MainApplication.logException(e);
                requestFallback();
            }
        }
        else{
            requestFallback();
        }
    }

    private void requestMopubAd(){
        try {
            MoPubNative moPubNative = new MoPubNative(context, settings.getMopubNativeId(), new MopubNativeLoadListener(this));
            int bodyTextId = R.id.description;
            // MINI and BANNER bind the body text to subTitle and the other types bind it to
            // description. renderMopubAd hides subTitle for the other types to match.
            if(adType.equals(AdType.MINI) || adType.equals(AdType.BANNER)) bodyTextId = R.id.subTitle;

            // The layout is fixed here at request time, so setAdType must be called before
            // loadNative for MoPub views to use the right layout.
            ViewBinder viewBinder = new ViewBinder.Builder(getLayoutId())
                    .mainImageId(R.id.banner)
                    .iconImageId(R.id.icon)
                    .titleId(R.id.title)
                    .callToActionId(R.id.install)
                    .textId(bodyTextId)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();


            // The static renderer fills the bound views, and createAdView in renderMopubAd
            // inflates this same layout.
            moPubNative.registerAdRenderer(
                    new MoPubStaticNativeAdRenderer(
                            viewBinder));
            moPubNative.makeRequest();
        } catch (Exception e) {
            MainApplication.logException(e);
            requestFallback();
        }
    }
    public AdType getAdType(){
        return adType;
    }

    /**
     * This returns null when nothing can be rendered, so callers must check the result.
     */
    public View getAdView(){
        Logger.logVerbose("NativeAds", "showAdApi"+currentType);
        // adType and bannerMode must agree, and setAdType always sets both together.
        if(!supportsAdType(adType)) throw new IllegalArgumentException("chon sai type ads và type native");
        // each network falls through to the next one when its ad is missing
        switch (currentType){
            case facebookType :
                // This log runs before the null checks, so when both Facebook ads are null it
                // still records NATIVE_FACEBOOK and the mopub case below logs as well.
                MainApplication.logAds("NATIVE_FACEBOOK", context.getClass().getSimpleName());
                if(facebookNativeAd != null) {
                    return renderFacebookAd(facebookNativeAd);
                }

                else if(facebookBannerAd != null){
                    return renderFacebookBanner(facebookBannerAd);
                }


            case mopubType :
                MainApplication.logAds("NATIVE_MOPUB", context.getClass().getSimpleName());
                if(mopubNativeAd != null){
                    return renderMopubAd(mopubNativeAd);
                }


            // A non-null duNativeAd ends the chain here, returning the cached ad, else the local
            // app found through loadDefaultAd, else null. It never falls into default.
            case duType :
                if(duNativeAd != null){
                    Logger.logVerbose("NativeAds", "getDuAd" + duNativeAd.isHasCached());
                    if(duNativeAd.isHasCached()) {
                        MainApplication.logAds("NATIVE_DU", context.getClass().getSimpleName());
                        return renderDuAd(duNativeAd.getCacheAd());
                    }
                    // When loadDefaultAd finds an app, it refetches localAppAd and sets
                    // currentType to defaultType, so the next getAdView goes straight to the
                    // default branch.
                    loadDefaultAd();
                    if(localAppAd != null){
                        MainApplication.logHomeAds("NATIVE_DEFAULT"+localAppAd.getId(), context.getClass().getSimpleName());
                        return renderRecommendApp(localAppAd);
                    }
                    return null;
                }


            default :
               // This branch is reached for defaultType, for any currentType with no case, and
               // when every ad in the cases above it is null.
               if (localAppAd != null){
                   MainApplication.logHomeAds("NATIVE_DEFAULT"+localAppAd.getId(), context.getClass().getSimpleName());
                    return renderRecommendApp(localAppAd);
                }
                break;
        }

        return null;
    }

    /**
     * Returns this when a recommended app was found and null otherwise, so a caller can chain
     * getAdView only on success. Premium users always get null.
     */
    public NativeAdManager loadDefaultAd(){
        if(!settings.isPremium()) {
            try {
                Logger.logVerbose("NativeAds", context.getClass().getSimpleName() + ": load localAd");
                localAppAd = RecommendAppRepository.getInstance().getRecommendApp(context, false);
                if (localAppAd != null) {
                    MainApplication.logAds("NATIVE ADS DEFAULT", context.getClass().getSimpleName());
                    currentType = defaultType;
                    return this;
                }
                else {
                    return null;
                }
            } catch (Exception e) {
                MainApplication.logException(e);
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * For premium users this does nothing: it starts no load and makes no listener call.
     */
    public void loadNative(){
        if(!settings.isPremium()) {
            Logger.logVerbose("NativeAds", "loadNative");
            retryCount = 0;
            int config = settings.getChooseNative();
            // For example, config 4 gives nextInt(5), a value from 0 to 4, so 200 is chosen one
            // time in five and 100 otherwise; config 1 gives 200 half the time.
            if (config > 0 && config < 1000) {
                if (config == 100 || config == 200 || config == 300) {
                    adWeight = config;
                } else {
                    Random random = new Random();
                    adWeight = random.nextInt(config + 1) > 0 ? 100 : 200;
                }
            } else if (config > 100000 && config < 999999) {
                adWeight = config;
            } else {
                adWeight = 100;
            }

            // The first step is posted rather than run inline, so the chain always starts on the
            // main looper.
            requestFallback();
        }
    }

    public NativeAdManager setAdType(AdType adType){
        this.adType = adType;
        // Call this before loadNative, because loadFacebookAd and requestMopubAd read bannerMode
        // and adType when they make their requests.
        if(adType.equals(AdType.MINI)||adType.equals(AdType.NOBANNER)) bannerMode = BannerMode.NATIVE_NO_BANNER;
        else bannerMode = BannerMode.NATIVE_BANNER;
        return this;
    }

    /**
     * Returns true when the given type needs the current mode. For example, after setAdType(MINI),
     * NOBANNER passes and FULL fails.
     */
    public boolean supportsAdType(AdType adType){
        if(adType.equals(AdType.MINI) || adType.equals(AdType.NOBANNER)) return bannerMode.equals(BannerMode.NATIVE_NO_BANNER);
        else return bannerMode.equals(BannerMode.NATIVE_BANNER);

    }

    /**
     * Releases each ad field that is set. The Du destroy is wrapped so an exception from it is
     * logged instead of being thrown to the caller.
     */
    public void destroy(){
        if(facebookNativeAd != null) {
            facebookNativeAd.unregisterView();
            facebookNativeAd.destroy();
        }
        if(facebookBannerAd != null){
            facebookBannerAd.unregisterView();
            facebookBannerAd.destroy();

        }
        if(mopubNativeAd != null){
            mopubNativeAd.destroy();
        }
        if(duNativeAd != null){
            try {
                duNativeAd.destroy();
            }
            catch (Exception e){
                MainApplication.logException(e);
            }
        }
    }

    public interface AdCallback {
        void onAdClicked();
    }

    private View renderFacebookBanner(NativeBannerAd ad){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        NativeAdViewAttributes attribs = new NativeAdViewAttributes(context)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.dark_theme_for_ad))
                .setTitleTextColor(ContextCompat.getColor(context, R.color.dark_primary_text))
                .setDescriptionTextColor(ContextCompat.getColor(context, R.color.dark_secondary_text))
                .setButtonColor(ContextCompat.getColor(context, R.color.dark_primary_text))
                .setButtonTextColor(ContextCompat.getColor(context, R.color.google_play_color));

        NativeAdLayout adView = null;

        // Facebook's HEIGHT_100 banner template is rendered and wrapped in a NativeAdLayout that
        // fills the width and is as tall as its content.
        View view = NativeBannerAdView.render(context, ad, NativeBannerAdView.Type.HEIGHT_100, attribs);

        adView = new NativeAdLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(lp);
        adView.addView(view);

        return adView ;

    }
    private View renderFacebookAd(NativeAd ad){

        NativeAdViewAttributes attribs = new NativeAdViewAttributes(context)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.dark_theme_for_ad))
                .setTitleTextColor(ContextCompat.getColor(context, R.color.dark_primary_text))
                .setDescriptionTextColor(ContextCompat.getColor(context, R.color.dark_secondary_text))
                .setButtonColor(ContextCompat.getColor(context, R.color.dark_primary_text))
                .setButtonTextColor(ContextCompat.getColor(context, R.color.google_play_color));

        NativeAdLayout adView = null;

        View view = NativeAdView.render(context, ad,  attribs);

        adView = new NativeAdLayout(context);
        // The full native template gets a fixed height of 400 dp, converted to pixels for this
        // context.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                MediaUtils.dpToPx(400, context));
        adView.setLayoutParams(lp);
        adView.addView(view);

        return adView ;
    }

    public View renderMopubAd(com.mopub.nativeads.NativeAd nativeAd){
        try {
            // createAdView inflates the layout given to the ViewBinder in requestMopubAd, and
            // prepare registers the view for MoPub's impression and click tracking.
            View adView = nativeAd.createAdView(context, null);
            nativeAd.renderAdView(adView);
            nativeAd.prepare(adView);
            LinearLayout adContainer = adView.findViewById(R.id.adChoicesLayout);
            nativeAd.setMoPubNativeEventListener(new MopubNativeClickListener(this));
            if (!adType.equals(AdType.MINI) && !adType.equals(AdType.BANNER))
                ((TextView) adView.findViewById(R.id.subTitle)).setVisibility(View.GONE);
            // adChoicesLayout is hidden and the MoPub privacy icon is shown instead. If the layout
            // lacks either view, the NullPointerException is caught and null is returned.
            adContainer.setVisibility(View.GONE);
            adView.findViewById(R.id.native_privacy_information_icon_image).setVisibility(View.VISIBLE);
            return adView;
        }catch (Exception e){
            MainApplication.logException(e);
            return null;
        }

    }
    /**
     * The Du view is built by hand from the getLayoutId layout, whose root must be a FrameLayout.
     * Any failure outside the image loading returns null without logging.
     */
    private View renderDuAd(DuNativeAd ad){
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            FrameLayout adView = (FrameLayout) inflater.inflate(getLayoutId(), null, false);
            NativeViewHolder mHolder = new NativeViewHolder(adView);
            // Image loading failures are only logged, so the ad is still shown with its text.
            try {
                if (mHolder.iconView != null) {
                    Glide.with(context).load(ad.getIconUrl()).into(mHolder.iconView);
                }
                if (mHolder.bannerView != null) {
                    Glide.with(context).load(ad.getImageUrl()).into(mHolder.bannerView);
                }
            } catch (Exception e) {
                Logger.logError("NativeAds", MediaUtils.stackTraceToString(e));
            }

            // titleView is used without a null check, so every native layout needs a title view.
            mHolder.titleView.setText(ad.getTitle());
            if (mHolder.descriptionView != null) {
                mHolder.descriptionView.setText(ad.getShortDesc());
            }
            if (mHolder.ratingBar != null) {
                mHolder.ratingBar.setRating(ad.getRatings());
                mHolder.ratingBar.setVisibility(View.VISIBLE);
            }
            // Only the install button is registered as clickable, not the whole view.
            List<View> clickableViews = new ArrayList<View>();
            clickableViews.add(mHolder.installButton);

            ad.registerViewForInteraction(adView, clickableViews);
            LinearLayout duPrivacy = (LinearLayout) adView.findViewById(R.id.adChoicesLayout);
            // The icon is inserted at index 0 so it comes before any views already in the row.
            if(duPrivacy != null) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.ic_ad_choices);
                duPrivacy.addView(imageView, 0);
            }

            return adView;
        }catch (Exception e){

            return null;
        }
    }

    /**
     * Unlike renderDuAd, this catches nothing outside the image loading, so an inflate or cast
     * failure propagates to the caller of getAdView.
     */
    public View renderRecommendApp(final RecommendApp recommendApp) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout adView = (FrameLayout) inflater.inflate(getLayoutId(), null, false);
        // Both the whole card and the install button open the recommended app through the same
        // listener type.
        adView.setOnClickListener(new RecommendAppClickListener(context, recommendApp));

        NativeViewHolder mHolder = new NativeViewHolder(adView);
        Logger.logVerbose("NativeAds", "recommendApp.getTitle()"+recommendApp.getTitle());
        mHolder.titleView.setText(recommendApp.getTitle());
        if (mHolder.descriptionView != null) {
            mHolder.descriptionView.setText(recommendApp.getDescription());
        }

        try {
            if (mHolder.iconView != null) {
                Glide.with(context).load(recommendApp.getUrlIcon()).into(mHolder.iconView);
            }
            if (mHolder.bannerView != null) {
                Glide.with(context).load(recommendApp.getUrlBanner()).into(mHolder.bannerView);
            }
        } catch (Exception e) {
            Logger.logError("NativeAds", MediaUtils.stackTraceToString(e));
        }

        if (mHolder.installButton != null) {
            mHolder.installButton.setOnClickListener(new RecommendAppClickListener(context, recommendApp));
        }

        LinearLayout defaultPrivacy = (LinearLayout) adView.findViewById(R.id.adChoicesLayout);
        if(defaultPrivacy != null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.ic_ad_choices);
            defaultPrivacy.addView(imageView, 0);
        }

        // The id is recorded in settings each time the view is built, just as loadDuAd records the
        // Du title.
        if(recommendApp.getId() != null)
            settings.addAdId(recommendApp.getId());


        return adView;
    }



    /**
     * This class is inner rather than static because it styles the install button with the
     * manager's context. Each field is null when the layout lacks that id, and callers null-check
     * all of them except titleView.
     */
    public class NativeViewHolder {
        public ImageView iconView;
        public ImageView bannerView;
        public RatingBar ratingBar;
        public TextView descriptionView;
        public CardView installLayout;
        public TextView installButton;
        public TextView titleView;
        public TextView subtitleView;

        public NativeViewHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.icon);
            bannerView = (ImageView) view.findViewById(R.id.banner);
            ratingBar = (RatingBar) view.findViewById(R.id.rating);
            descriptionView = (TextView) view.findViewById(R.id.description);
            installLayout = (CardView) view.findViewById(R.id.install_layout);
            installButton = (TextView) view.findViewById(R.id.install);
            if (installButton != null) {
                ViewStyler.style(context, installButton);
            }
            titleView = (TextView) view.findViewById(R.id.title);
            subtitleView = (TextView) view.findViewById(R.id.subTitle);
        }

    }


    /**
     * This is the delay in milliseconds before loadLocalAd notifies loadListener.
     */
    private static final long WAITTIME = 300;


    /**
     * Set the listener before loadNative, because loadDuAd and loadLocalAd check it when a result
     * arrives and skip the call when it is null.
     */
    public NativeAdManager setLoadListener(NativeLoadListener loadListener) {
        this.loadListener = loadListener;

        return this;
    }

    /**
     * loadDuAd calls this with success true on a cached hit, passing this manager so the caller
     * can call getAdView on it.
     */
    public interface NativeLoadListener{
        void onAdReady(NativeAdManager controller, boolean success);
    }
}
