/*
 * Shows a single banner in the given RelativeLayout by trying ad networks in turn: Admob,
 * Facebook, MoPub, Du or a recommended-app banner. start() builds the layout params and picks the
 * interval. Each load method then either starts a request whose listener later shows the view, or
 * calls loadNextNetwork, which posts an AdChooserTask to the UI thread; that happens on a "banned"
 * id, an error or an uninitialized SDK. The bannerShown flag lets only the first banner to arrive
 * take the container, and the size helpers also set the container height. onResume, onPause and
 * destroy pass the activity lifecycle on to the views.
 */
package kts.hide.video.advertisement.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.banner.BannerCloseStyle;
import com.duapps.ad.banner.BannerStyle;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubView;

import java.util.Random;

import app.media.MediaUtils;
import app.hide.video.storage.RecommendAppRepository;
import kts.hide.video.R;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.kts.model.RecommendApp;
import kts.hide.video.utilscommon.prompt.Logger;
import kts.hide.video.utilscommon.view.ViewStyler;
import lib.ads.core.admob.request.AdRequestFactory;

public class BannerAdController {
	Activity activity;
	RecommendApp recommendApp;
	/**
	 * Set once a banner is in the container; every display path checks it, so a later network
	 * cannot replace that banner.
	 */
	public boolean bannerShown = false;
	/**
	 * Network order code chosen by start(); defaults to 100.
	 */
	int interval = 100;
	/**
	 * Reset to 0 by start() before the first loadNextNetwork.
	 */
	int retryCount;
	AppSettings settings;
	RelativeLayout container;

	AdView admobView;
	com.facebook.ads.AdView facebookView;
	BannerAdView duBannerView;

	MoPubView mopubView;
	/**
	 * Created by loadDu to hold its timeout; destroy clears its callbacks.
	 */
	Handler handler;
	/**
	 * Optional; it is told true whenever a banner is made visible.
	 */
	BannerVisibilityListener visibilityListener;
	/**
	 * Built by start(): full width, wrap height, centered and pinned to the container bottom.
	 * Network views are added with these params, so they exist only after start() has run.
	 */
	RelativeLayout.LayoutParams bannerLayoutParams;

	/**
	 * Only stores its arguments; nothing loads until start().
	 */
	public BannerAdController(Activity activity, RelativeLayout container) {
		settings = new AppSettings(activity.getApplicationContext());
		this.container = container;
		this.activity = activity;
	}

	void loadAdmob() {
		if (!settings.getAdmobBannerId().equals("banned")) {
			admobView = new AdView(activity);
			admobView.setAdUnitId(settings.getAdmobBannerId());
			// only resizes the container; the ad itself uses a smart banner
			getAdmobAdSize();
			admobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
			admobView.loadAd(AdRequestFactory.create(activity));

			admobView.setAdListener(new AdmobBannerListener(this));
		} else {
			Logger.logVerbose("BannerAds", this.activity.getClass().getSimpleName() + ": banned display banner admob");
			loadNextNetwork();
		}
	}

	/**
	 * Every fallback path ends here. runOnUiThread runs the AdChooserTask at once when called on
	 * the UI thread and posts it otherwise, so callbacks from any thread can call this.
	 */
	void loadNextNetwork() {
		this.activity.runOnUiThread(new AdChooserTask(this));
	}

	void loadDu() {
		// A "banned" Du id skips Du and advances the waterfall.
		if (!settings.getDuBannerId().equals("banned")) {
			try {
				getBannerHeightDp();
				// A new Handler binds to the calling thread's looper, so loadDu must run on a
				// thread that has one.
				handler = new Handler();
				// DuBannerTimeoutTask runs after 3000 ms unless this handler's callbacks are removed
				// first.
				handler.postDelayed(new DuBannerTimeoutTask(this), 3000);
				// this step could through a multiple exceptions
				duBannerView = new BannerAdView(activity, Integer.parseInt(settings.getDuBannerId()), 1, new DuBannerListener(this));
				// bg style(color) of the AdView
				duBannerView.setBgStyle(BannerStyle.STYLE_BLUE);
				// set AD close style
				duBannerView.setCloseStyle(BannerCloseStyle.STYLE_BOTTOM);
				// set alignment
				duBannerView.setGravity(14);
				// make a request, load ad data
				duBannerView.load();

			} catch (Exception e) {
				// Any failure while building or loading the Du view, including a non-numeric id
				// rejected by parseInt, falls through to the next network.
				MainApplication.logException(e);
				loadNextNetwork();
			}
		} else {
			Logger.logVerbose("BannerAds", this.activity.getClass().getSimpleName() + ": banned display banner du");
			loadNextNetwork();
		}
	}


	void loadFacebook() {
		if (!settings.getFacebookBannerId().equals("banned")) {
			// getFacebookAdSize also sets the container height to match the chosen size.
			facebookView = new com.facebook.ads.AdView(activity, settings.getFacebookBannerId(), getFacebookAdSize());
			facebookView.setAdListener(new FacebookBannerListener(this));
			facebookView.loadAd();
		} else {
			Logger.logVerbose("BannerAds", this.activity.getClass().getSimpleName() + ": banned display banner facebook" + this.activity.getClass().getSimpleName());
			loadNextNetwork();
		}
	}

	/**
	 * Logs an ads event named "banner NoThing" for this activity; it loads nothing.
	 */
	void logNoAd() {
		MainApplication.logAds("banner NoThing", this.activity.getClass().getSimpleName());
	}

	void loadMopub() {
		if (!settings.getMopubBannerId().equals("banned")) {
			// MoPub is never initialized here, so an uninitialized SDK just skips to the next
			// network.
			if (!MoPub.isSdkInitialized()) {
				loadNextNetwork();
			} else {
				createMopubView();
			}
		} else {
			loadNextNetwork();
		}

	}

	private void createMopubView() {
		try {
			mopubView = new MoPubView(activity);
			mopubView.setBannerAdListener(new MopubBannerListener(this));
			// Autorefresh is off, so the view does not reload on its own after this loadAd.
			mopubView.setAutorefreshEnabled(false);
			String adsId;
			// Heights of 50 and 60 dp take the banner unit and 90 dp takes the leaderboard unit;
			// the call also resizes the container.
			if (getBannerHeightDp() < 90) {
				adsId = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
			} else {
				adsId = "YOUR_MOPUB_LEADERBOARD_AD_UNIT_ID";
			}
			mopubView.setAdUnitId(adsId);

			mopubView.loadAd();
		} catch (Exception e) {
			MainApplication.logException(e);
			loadNextNetwork();
		}

	}

	/**
	 * Derives the smallest screen width in dp as min(width, height) in pixels divided by density.
	 * For example, 1080x1920 px at density 3 gives 360 dp, which falls in the last branch: the
	 * container becomes 150 px high and BANNER is returned. The container must already have layout
	 * params, because their height is overwritten.
	 */
	public com.google.android.gms.ads.AdSize getAdmobAdSize() {
		Activity activity = this.activity;

		activity.getApplicationContext();
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		float widthPixels = outMetrics.widthPixels;
		float heightPixels = outMetrics.heightPixels;
		float widthDpi = outMetrics.xdpi;
		float heightDpi = outMetrics.ydpi;
		float widthInches = widthPixels / widthDpi;
		float heightInches = heightPixels / heightDpi;
		double diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
		Logger.logVerbose("kts.hide.video", "diagonalInches: " + diagonalInches);

		final float smallestWidth = Math.min(widthPixels / density, heightPixels / density);

		// The bounds are strict: exactly 720 dp goes to the 7-inch branch, and exactly 600 dp goes
		// to the handset branch.
		if (smallestWidth > 720) {
			//Device is a 10" tablet
			Logger.logVerbose("kts.hide.video", "//Device is a 10 tablet: " + smallestWidth);

			container.getLayoutParams().height = (int) (90 * density);

			return com.google.android.gms.ads.AdSize.LEADERBOARD;

		} else if (smallestWidth > 600) {
			//Device is a 7" tablet
			Logger.logVerbose("kts.hide.video", "//Device is a 7 tablet: " + smallestWidth);

			container.getLayoutParams().height = (int) (60 * density);

			return com.google.android.gms.ads.AdSize.FULL_BANNER;
		} else {
			//Device is a smaller tablet or handset
			Logger.logVerbose("kts.hide.video", "//Device is a <7  tablet: " + smallestWidth);

			container.getLayoutParams().height = (int) (50 * density);


			return com.google.android.gms.ads.AdSize.BANNER;
		}
	}

	/**
	 * Uses the same width rule as getAdmobAdSize. The 600 to 720 dp range sets a 60 dp container
	 * but still returns the 50 dp Facebook size.
	 */
	public AdSize getFacebookAdSize() {
		Activity activity = this.activity;

		activity.getApplicationContext();
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		float widthPixels = outMetrics.widthPixels;
		float heightPixels = outMetrics.heightPixels;
		float widthDpi = outMetrics.xdpi;
		float heightDpi = outMetrics.ydpi;
		float widthInches = widthPixels / widthDpi;
		float heightInches = heightPixels / heightDpi;
		Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));

		final float smallestWidth = Math.min(widthPixels / density, heightPixels / density);

		if (smallestWidth > 720) {

			container.getLayoutParams().height = (int) (90 * density);

			return AdSize.BANNER_HEIGHT_90;

		} else if (smallestWidth > 600) {

			container.getLayoutParams().height = (int) (60 * density);

			return AdSize.BANNER_HEIGHT_50;
		} else {

			container.getLayoutParams().height = (int) (50 * density);


			return AdSize.BANNER_HEIGHT_50;
		}
	}

	/**
	 * Uses the same width rule and returns the chosen height in dp (90, 60 or 50). It also sets
	 * the container to that height in pixels, and callers rely on both effects.
	 */
	public int getBannerHeightDp() {
		Activity activity = this.activity;

		activity.getApplicationContext();
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		float widthPixels = outMetrics.widthPixels;
		float heightPixels = outMetrics.heightPixels;
		float widthDpi = outMetrics.xdpi;
		float heightDpi = outMetrics.ydpi;
		float widthInches = widthPixels / widthDpi;
		float heightInches = heightPixels / heightDpi;
		Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));

		final float smallestWidth = Math.min(widthPixels / density, heightPixels / density);

		if (smallestWidth > 720) {

			container.getLayoutParams().height = (int) (90 * density);

			return 90;

		} else if (smallestWidth > 600) {
			container.getLayoutParams().height = (int) (60 * density);
			return 60;
		} else {
			container.getLayoutParams().height = (int) (50 * density);

			return 50;

		}
	}

	/**
	 * Falls back to a recommended app from RecommendAppRepository; it does nothing once any banner
	 * is shown.
	 */
	public void showHomeAd() {
		if (!bannerShown) {
			Logger.logVerbose("BannerAds", this.activity.getClass().getSimpleName() + ": homeAd");
			recommendApp = RecommendAppRepository.getInstance().getRecommendApp(activity, false);
			// With no app to recommend, control moves on to the next network.
			if (recommendApp != null) {
				container.removeAllViews();
				container.setVisibility(View.VISIBLE);
				if (visibilityListener != null) {
					visibilityListener.onVisibilityChanged(true);
				}

				LayoutInflater viewInflater;
				final FrameLayout view;
				viewInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = (FrameLayout) viewInflater.inflate(R.layout.ad_banner, null, false);
				// Called only to size the container for this layout.
				getBannerHeightDp();
				view.setOnClickListener(new RecommendAppClickListener(activity, recommendApp));
				final BannerViewHolder holder = new BannerViewHolder(view);
				Logger.logVerbose("BannerAds", "recommendApp.getTitle()" + recommendApp.getTitle());
				holder.title.setText(recommendApp.getTitle());
				// The layout may lack some views, so each optional holder field is null-checked.
				if (holder.subTitle != null) {
					holder.subTitle.setText(recommendApp.getDescription());
					holder.subTitle.setVisibility(View.VISIBLE);
				}


				// Image load errors are logged and do not stop the banner from showing.
				try {
					if (holder.icon != null) {
						Glide.with(activity)
								.load(recommendApp.getUrlIcon())
								.into(holder.icon);
					}
					if (holder.banner != null) {
						Glide.with(activity)
								.load(recommendApp.getUrlBanner())
								.into(holder.banner);
					}

				} catch (Exception e) {
					Logger.logError("BannerAds", MediaUtils.stackTraceToString(e));
				}


				// adChoicesLayout is cast and used without a check, so R.layout.ad_banner must
				// contain it.
				LinearLayout adChoicesLayout = (LinearLayout) view.findViewById(R.id.adChoicesLayout);
				ImageView adChoicesView = new ImageView(activity);

				adChoicesView.setImageResource(R.drawable.ic_about);
				adChoicesLayout.addView(adChoicesView, 0);

				if (holder.install != null) {
					 holder.install.setOnClickListener(new RecommendAppClickListener(activity, recommendApp));
				}

				// Unlike the network banners, this view fills the container instead of using
				// bannerLayoutParams.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				container.addView(view, params);
				Logger.logVerbose("BannerAds", this.activity.getClass().getSimpleName() + ": Display banner Home");
				bannerShown = true;
			} else {
				loadNextNetwork();
			}
		}
	}

	/**
	 * Does nothing when banners are disabled in settings.
	 */
	public void start() {

		if (!settings.isBannerDisabled()) {
			bannerLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			retryCount = 0;


			// Example: 100, 200 or 300 is kept as is. Another value in 1 to 999, such as 4, draws
			// nextInt(5), which gives 200 only on a 0 (one chance in five) and 100 otherwise. A
			// value from 100001 to 999998 is kept as is. Anything else, including 0 and 1000 to
			// 100000, gives 100.
			final int i = settings.getChooseBanner();
			if (i > 0 && i < 1000) {
				if (i == 100 || i == 200 || i == 300) {
					interval = i;
				} else {
					Random random = new Random();
					if (random.nextInt(i + 1) > 0) {
						interval = 100;
					} else {
						interval = 200;
					}
				}
			} else if (i > 100000 && i < 999999) {
				interval = i;
			} else {
				interval = 100;
			}

			// The first network is chosen through the same path every fallback uses.
			loadNextNetwork();
		}
	}

	/**
	 * Only the Admob view receives resume and pause.
	 */
	public void onResume() {
		if (admobView != null) {
			admobView.resume();
		}
	}

	public void onPause() {
		if (admobView != null) {
			admobView.pause();
		}
	}

	public void destroy() {
		// A pending Du timeout would otherwise still run on this controller.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// Each view is destroyed only if its network was tried.
		if (admobView != null) {
			admobView.destroy();
		}

		if (facebookView != null) {
			facebookView.destroy();
		}

		if (mopubView != null) {
			mopubView.destroy();
		}
		if (duBannerView != null) {
			duBannerView.onDestroy();
		}

	}

	/**
	 * Non-static so it can style the install text with the outer activity; any id missing from the
	 * layout leaves its field null.
	 */
	public class BannerViewHolder {
		public ImageView icon;
		public ImageView banner;
		public TextView description;
		public TextView title;
		public TextView subTitle;
		public TextView install;
		public CardView installLayout;

		public BannerViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.icon);
			banner = (ImageView) view.findViewById(R.id.banner);
			description = (TextView) view.findViewById(R.id.description);
			installLayout = (CardView) view.findViewById(R.id.install_layout);

			install = (TextView) view.findViewById(R.id.install);
			if (install != null) {
				ViewStyler.style(activity, install);
			}
			title = (TextView) view.findViewById(R.id.title);

			subTitle = (TextView) view.findViewById(R.id.subTitle);
		}
	}

	/**
	 * Every call in these banner paths passes true.
	 */
	public interface  BannerVisibilityListener {
		void onVisibilityChanged(boolean isVisible);
	}
}
