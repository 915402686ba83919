/*
 * A horizontally scrolling strip of text tabs, one per ViewPager page, that follows the pager
 * rather than user drags, because onTouchEvent returns false. setViewPager must run first: it
 * requires an adapter, rebuilds the tabs from the page titles and installs InternalPageListener on
 * the pager. That listener records the scroll position and offset, recolors the tabs, scrolls the
 * strip and forwards each event to the caller's listener. onDraw paints an underline beneath the
 * current tab that slides toward the next tab as the page moves, and the highlighted tab uses
 * indicatorColor while the rest use tabTextColor.
 */
package com.duapps.ad.offerwall.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duapps.ad.AdUtils;
import com.duapps.ad.R;

public class PagerSlidingTab extends HorizontalScrollView {

    /**
     * The pager keeps a single listener set this way, so outside code must pass its listener as
     * pageListener to keep receiving events.
     */
    final InternalPageListener internalListener = new InternalPageListener();

    ViewPager viewPager;

    public ViewPager.OnPageChangeListener pageListener;

    LinearLayout tabContainer;

    int tabCount;

    int selectedTab = 0;

    /**
     * Page at the left edge of the current scroll as last reported by onPageScrolled; onDraw and
     * updateTabColors treat it as the current tab.
     */
    int scrollPosition = 0;

    // 相对scrollPosition移动的偏移量
    private float positionOffset = 0;

    private Paint indicatorPaint;

    private Paint strokePaint;

    // onMeasure中是否已应用均分布局
    boolean layoutApplied = false;

    private LinearLayout.LayoutParams tabLayoutParams;

    int indicatorColor = 0xFF1468E2;

    int tabTextColor = 0xFF333333;

    private boolean expandTabs = false;

    /**
     * Pixels left showing before the target tab when the strip scrolls, so part of the previous
     * tab stays in view.
     */
    private int scrollOffset = 52;

    private int strokeWidth = 1;

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PagerSlidingTab(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setHorizontalScrollBarEnabled(false);
        tabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);
        setScrollContainer(false);
        // 允许调用onDraw绘制指示器
        setWillNotDraw(false);
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        updateTabColors();
    }

    public void setTabTextColor(int color) {
        this.tabTextColor = color;
        updateTabColors();
    }

    /**
     * Colors follow scrollPosition; before setViewPager the container is empty, and setViewPager
     * applies the stored colors to the new tabs itself.
     */
    private void updateTabColors() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tv = (TextView) tabContainer.getChildAt(i);
            if (i == scrollPosition) {
                tv.setSelected(true);
                tv.setTextColor(indicatorColor);
            } else {
                tv.setSelected(false);
                tv.setTextColor(tabTextColor);
            }
        }
    }

    public PagerSlidingTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before setViewPager has created tabs.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        indicatorPaint.setColor(indicatorColor);
        selectedTab = scrollPosition;
        View currentTab = tabContainer.getChildAt(scrollPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Interpolates linearly toward the next tab: with the current tab at 0..200, the next at
        // 200..400 and an offset of 0.25, the line spans 50..250. The last tab has no next one, so
        // it keeps its own bounds.
        if (positionOffset > 0 && scrollPosition < tabCount - 1) {
            View nextTab = tabContainer.getChildAt(scrollPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();
            lineLeft = positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft;
            lineRight = positionOffset * nextTabRight + (1f - positionOffset) * lineRight;
        }
        // The indicator is a filled bar 3 dp tall along the bottom edge.
        canvas.drawRect(lineLeft, height - AdUtils.dpToPx(getContext(), 3.0f), lineRight, height, indicatorPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only acts with expandTabs on and a bounded width, since an UNSPECIFIED width leaves
        // nothing to share out.
        if (!expandTabs || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        int myWidth = getMeasuredWidth();
        int childWidth = 0;
        for (int i = 0; i < tabCount; i++) {
            childWidth += tabContainer.getChildAt(i).getMeasuredWidth();
        }
        // Runs once per setViewPager, which resets layoutApplied. When the tabs' summed widths
        // fit, each tab gets zero-width weight-1 params so they split the width evenly; otherwise
        // they keep their own widths and the strip scrolls.
        if (!layoutApplied && childWidth > 0 && myWidth > 0) {
            if (childWidth <= myWidth) {
                for (int i = 0; i < tabCount; i++) {
                    tabContainer.getChildAt(i).setLayoutParams(tabLayoutParams);
                }
            }
            layoutApplied = true;
        }
    }

    public final void setViewPager(ViewPager pager,
                                   ViewPager.OnPageChangeListener listener) {
        viewPager = pager;
        this.pageListener = listener;
        // The tab count and titles come from the adapter, so it must be set before this call.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.setOnPageChangeListener(internalListener);
        tabContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            View tabView;
            CharSequence pageTitle = viewPager.getAdapter().getPageTitle(i);
            String title = pageTitle == null ? null : pageTitle.toString();
            // A null or empty page title becomes an empty label.
            title = TextUtils.isEmpty(title) ? "" : title;
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
            final int screenWidth = dm.widthPixels;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            layoutParams.bottomMargin = 7;
            TextView tab = (TextView) View.inflate(getContext(), R.layout.duapps_ad_offer_wall_slidetab_text, null);
            tab.setText(title);
            // Each tab is sized to an equal share of the screen, so 1080 px over 3 tabs gives 360
            // px each. The zero-width weight-1 params passed to addView also split the container
            // evenly.
            int tabWidth = tabCount > 0 ? screenWidth / tabCount : 210;
            tab.setWidth(tabWidth);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            if (scrollPosition == i) {
                tab.setTextColor(indicatorColor);
            } else {
                tab.setTextColor(tabTextColor);
            }

            final int fi = i;
            tab.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    int cur = viewPager.getCurrentItem();
                    // Tapping the tab that is already shown changes no page and fires no callback,
                    // so its highlight is reset here directly.
                    if (fi == cur) {
                        for (int i = 0; i < tabContainer.getChildCount(); i++) {
                            TextView tv = (TextView) tabContainer.getChildAt(i);
                            if (fi == i) {
                                tv.setSelected(true);
                                tv.setTextColor(indicatorColor);
                            } else {
                                tv.setSelected(false);
                                tv.setTextColor(tabTextColor);
                            }
                        }
                    }
                    viewPager.setCurrentItem(fi, true);
                }
            });
            tabView = tab;
            tabContainer.addView(tabView, layoutParams);
        }
        tabContainer.getChildAt(viewPager.getCurrentItem()).setSelected(true);
        // New tabs need onMeasure to decide on the even-width layout again.
        layoutApplied = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Last x passed to scrollTo, used to skip repeat calls while the offset changes but the target
     * tab stays the same.
     */
    private int lastScrollX = 0;

    final class InternalPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            scrollPosition = position;
            PagerSlidingTab.this.positionOffset = positionOffset;
            invalidate();
            // The next tab is highlighted once the swipe passes halfway: position 1 with offset
            // 0.7 selects tab 2, while offset 0.4 keeps tab 1.
            int tabIndex = positionOffset < 1 && positionOffset > 0.5 ? position + 1 : position;
            View selectedChild = tabContainer.getChildAt(tabIndex);
            int newScrollX = selectedChild.getLeft() + 0;
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                TextView tv = (TextView) tabContainer.getChildAt(i);
                if (i == tabIndex) {
                    tv.setSelected(true);
                    tv.setTextColor(indicatorColor);
                } else {
                    tv.setSelected(false);
                    tv.setTextColor(tabTextColor);
                }
            }
            // Every tab except the first is scrolled to scrollOffset pixels short of its left
            // edge; the first scrolls exactly to its own left.
            if (tabIndex > 0) {
                newScrollX -= scrollOffset;
            }
            if (newScrollX != lastScrollX) {
                lastScrollX = newScrollX;
                scrollTo(newScrollX, 0);
            }
            if (pageListener != null) {
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, the highlight and scroll snap to the pager's current item,
            // which can differ from the last halfway guess.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int tabIndex = viewPager.getCurrentItem();
                View selectedChild = tabContainer.getChildAt(tabIndex);
                int newScrollX = selectedChild.getLeft() + 0;
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    TextView tv = (TextView) tabContainer.getChildAt(i);
                    if (i == tabIndex) {
                        tv.setSelected(true);
                        tv.setTextColor(indicatorColor);
                    } else {
                        tv.setSelected(false);
                        tv.setTextColor(tabTextColor);
                    }
                }
                if (tabIndex > 0) {
                    newScrollX -= scrollOffset;
                }
                if (newScrollX != lastScrollX) {
                    lastScrollX = newScrollX;
                    scrollTo(newScrollX, 0);
                }
                selectedTab = viewPager.getCurrentItem();
            }
            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageListener != null) {
                pageListener.onPageSelected(position);
            }
        }
    }

}
