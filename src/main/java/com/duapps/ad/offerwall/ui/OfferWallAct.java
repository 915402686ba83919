/*
 * Hosts an ad offer wall: it reads a required integer pid and optional title and color settings
 * from the launching intent, then builds a portrait screen with no title bar whose ViewPager pages
 * come from OfferWallPagerAdapter, with PagerSlidingTab as the tab strip. The strip forwards page
 * changes to pageChangeListener, which moves the selected flag from the old fragment to the new
 * one and keeps currentPosition in step. Every path through onCreate past the pid check sets
 * startTime and reports the open, with 0 when the network is available and 1 when it is not.
 * reportElapsedTime later measures from that same stamp.
 */
package com.duapps.ad.offerwall.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.AdLogger;
import com.duapps.ad.AdStatsReporter;
import com.duapps.ad.AdUtils;
import com.duapps.ad.BaseFragment;
import com.duapps.ad.OfferWallFragment;
import com.duapps.ad.OfferWallPagerAdapter;
import com.duapps.ad.R;

import java.util.regex.Pattern;

public class OfferWallAct extends FragmentActivity implements BaseFragment.PageProvider {

    /**
     * The pid is read with getInt, so a missing key yields 0 rather than an error; only a null
     * extras bundle is rejected.
     */
    public static final String KEY_PID = "pid";
    public static final String KEY_POS = "pos";
    /** 配置offerWall顶部title的显示 */
    public static final String KEY_TITLE = "KEY_TITLE";

    /** 配置offerWall顶部title的显示,R.string的id */
    public static final String KEY_TITLE_ID = "KEY_TITLE_ID";
    /**
     * 是否显示顶部返回按钮
     */
    public static final String KEY_DISPLAY_HOME_AS_UP = "display_home_as_up";

    /** 定义offer导航条指示器颜色值 */
    public static final String KEY_TAB_INDICATOR_COLOR = "KEY_TAB_INDICATOR_COLOR";
    /**
     * 定义offer背景颜色值
     */
    public static final String KEY_TAB_BACKGROUND_COLOR = "KEY_TAB_BACKGROUND_COLOR";
    /**
     * 定义offer导航条文字段颜色值
     */
    public static final String KEY_TAB_TEXT_COLOR = "KEY_TAB_TEXT_COLOR";

    private View headerContainer;

    private TextView titleView;

    private ImageView backButton;

    private ViewPager viewPager;

    private int adPid;

    private OfferWallPagerAdapter pagerAdapter;

    private PagerSlidingTab slidingTab;

    /**
     * Wall-clock millis taken when the open is reported; reportElapsedTime subtracts it to get the
     * duration.
     */
    private long startTime;

    /**
     * Starts at 0 to match setCurrentItem(0) in onCreate, since onPageSelected compares new
     * positions against it.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.duapps_ad_offer_wall_layout2);

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and then there is no pid to
        // work with.
        if (bundle == null) {
            throw new IllegalArgumentException(
                    "Must be put pid in bundle data, Otherwise OfferWall cannot be work.");
        }
        adPid = bundle.getInt(KEY_PID);
        AdUtils.registerPid(adPid);

        headerContainer = findViewById(R.id.duapps_ad_offer_wall_header_container);
        titleView = (TextView) findViewById(R.id.duapps_ad_offer_wall_header_title_tv);
        backButton = (ImageView) findViewById(R.id.duapps_ad_offer_wall_header_back_iv);
        // Defaults to true, so the back button shows unless the caller passes false explicitly.
        boolean dislpayHomeAsUp = getIntent().getExtras().getBoolean(KEY_DISPLAY_HOME_AS_UP, true);
        if (dislpayHomeAsUp) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            backButton.setVisibility(View.GONE);
        }
        slidingTab = (PagerSlidingTab) findViewById(R.id.pager_sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.tab_view_pager);
        // Keeps three pages on each side of the current one attached, so moving between nearby
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new OfferWallPagerAdapter(this, getSupportFragmentManager(), adPid);
        viewPager.setAdapter(pagerAdapter);
        // setViewPager needs the adapter already set and takes over the pager's listener, so
        // pageChangeListener is handed to the strip instead of the pager.
        slidingTab.setViewPager(viewPager, pageChangeListener);
        viewPager.setCurrentItem(currentPosition);
        String inputTitle = getIntent().getStringExtra(KEY_TITLE);
        // A non-empty literal title wins; otherwise a string resource id from the extras is used,
        // defaulting to the built-in title.
        if (!TextUtils.isEmpty(inputTitle)) {
            titleView.setText(inputTitle);
        } else {
            int titleId = getIntent().getIntExtra(KEY_TITLE_ID, R.string.duapps_ad_offer_wall_title_v2);
            // An invalid resource id makes getString throw; the title then stays as the layout
            // sets it and only a warning is logged.
            try {
                String title = getString(titleId);
                titleView.setText(title);
            } catch (Exception e) {
                AdLogger.warn("OfferWallAct", "String res is not found.");
            }
        }

        // 在此实现app的导航条颜色，标题字体颜色，背景颜色等自定义色彩配置。
        String indicatorColorStr = getIntent().getStringExtra(KEY_TAB_INDICATOR_COLOR);
        String backgroundColorStr = getIntent().getStringExtra(KEY_TAB_BACKGROUND_COLOR);
        String tabTextColorStr = getIntent().getStringExtra(KEY_TAB_TEXT_COLOR);

        // Accepts an optional '#' followed by exactly three or six hex digits in either case:
        // '#F80' and 'ff8800' match, '#ff88' does not.
        Pattern pattern = Pattern.compile("^#?([a-f]|[A-F]|[0-9]){3}(([a-f]|[A-F]|[0-9]){3})?$");
        int indicatorColor;
        if (!TextUtils.isEmpty(indicatorColorStr)) {
            // On a malformed value the open is still stamped and reported, then the method returns
            // before any color reaches the strip, header or back icon.
            if (!pattern.matcher(indicatorColorStr).matches()) {
                AdLogger.warn("OfferWallAct", "KEY_TAB_INDICATOR_COLOR is wrong.");
                startTime = System.currentTimeMillis();
                boolean isNetworkOk = AdUtils.isNetworkAvailable(getApplicationContext());
                AdStatsReporter.reportOfferWallOpen(getApplicationContext(), adPid, isNetworkOk ? 0 : 1);
                return;
            }
            indicatorColor = parseColor(indicatorColorStr);
        } else {
            indicatorColor = getResources().getColor(R.color.default_style_color_blue);
        }
        int backgroundColor;
        if (!TextUtils.isEmpty(backgroundColorStr)) {
            if (!pattern.matcher(backgroundColorStr).matches()) {
                AdLogger.warn("OfferWallAct", "KEY_TAB_BACKGROUND_COLOR is wrong.");
                startTime = System.currentTimeMillis();
                boolean isNetworkOk = AdUtils.isNetworkAvailable(getApplicationContext());
                AdStatsReporter.reportOfferWallOpen(getApplicationContext(), adPid, isNetworkOk ? 0 : 1);
                return;
            }
            backgroundColor = parseColor(backgroundColorStr);
        } else {
            backgroundColor = getResources().getColor(R.color.default_style_color_white);
        }
        int tabTextColor;
        if (!TextUtils.isEmpty(tabTextColorStr)) {
            if (!pattern.matcher(tabTextColorStr).matches()) {
                AdLogger.warn("OfferWallAct", "KEY_TAB_TEXT_COLOR is wrong.");
                startTime = System.currentTimeMillis();
                boolean isNetworkOk = AdUtils.isNetworkAvailable(getApplicationContext());
                AdStatsReporter.reportOfferWallOpen(getApplicationContext(), adPid, isNetworkOk ? 0 : 1);
                return;
            }
            tabTextColor = parseColor(tabTextColorStr);
        } else {
            tabTextColor = getResources().getColor(R.color.default_style_color_black);
        }
        slidingTab.setIndicatorColor(indicatorColor);
        slidingTab.setTabTextColor(tabTextColor);
        slidingTab.setBackgroundColor(backgroundColor);
        headerContainer.setBackgroundColor(backgroundColor);
        titleView.setTextColor(tabTextColor);

        // Perceived brightness with weights 0.299, 0.587 and 0.114: white gives 255 and picks the
        // dark back icon, while a gray of 128 per channel stays below 192 and picks the light one.
        int gray = (int) (Color.red(backgroundColor) * 0.299f + Color.green(backgroundColor) * 0.587f
                + Color.blue(backgroundColor) * 0.114f);
        boolean isLightBg = gray >= 192;
        if (isLightBg) {
            backButton.setImageResource(R.drawable.duapps_ad_offer_wall_back_dark);
        } else {
            backButton.setImageResource(R.drawable.duapps_ad_offer_wall_back_light);
        }
        startTime = System.currentTimeMillis();
        boolean isNetworkOk = AdUtils.isNetworkAvailable(getApplicationContext());
        AdStatsReporter.reportOfferWallOpen(getApplicationContext(), adPid, isNetworkOk ? 0 : 1);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // A repeat report of the already selected page would otherwise deselect and reselect
            // the same fragment.
            if (currentPosition == position) {
                return;
            }
            // currentPosition moves only when the adapter exists, so the stored index and the
            // fragments' selected flags stay in agreement.
            if (pagerAdapter != null) {
                BaseFragment currentFragment = pagerAdapter.getFragment(currentPosition);
                if (currentFragment != null) {
                    currentFragment.setPageSelected(false);
                }
                BaseFragment fragment = pagerAdapter.getFragment(position);
                if (fragment != null) {
                    fragment.setPageSelected(true);
                }
                currentPosition = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    /**
     * 上报view停留在应用界面的时长信息
     */
    final void reportElapsedTime() {
        // A duration goes out only when page 0 is an OfferWallFragment with a pending report and
        // its dataLoader state equals 1. The pending flag is cleared whenever it was set, even if
        // the state check then fails, so each pending report yields at most one duration.
        boolean isReport = false;
        BaseFragment fragment = pagerAdapter.getFragment(0);
        if (fragment instanceof OfferWallFragment) {
            OfferWallFragment offerFragment = (OfferWallFragment) fragment;
            if (offerFragment.hasPendingReport) {
                offerFragment.hasPendingReport = false;
                if (offerFragment.dataLoader.getState() == 1) {
                    isReport = true;
                }
            }
            if (isReport) {
                long duration = System.currentTimeMillis() - startTime;
                AdStatsReporter.reportDuration(getApplicationContext(), adPid, duration);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, yet the report below still runs in this same
        // call.
        super.onBackPressed();
        reportElapsedTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdUtils.unregister(this);
    }

    @Override
    public final int getCurrentPage() {
        // Fragments ask for the visible page through PageProvider; the answer comes straight from
        // the pager, not from currentPosition.
        return viewPager.getCurrentItem();
    }

    /**
     * Color.parseColor reads "#RRGGBB" only, so a missing '#' is added and three digits are
     * doubled: "f80" gives "#ff8800".
     */
    private static int parseColor(String color) {
        String hex = color.startsWith("#") ? color.substring(1) : color;
        if (hex.length() == 3) {
            hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
        }
        return Color.parseColor("#" + hex);
    }
}
