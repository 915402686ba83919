/*
 * Merges a content adapter's items with ad slots into one RecyclerView list. The adapter acts as
 * the calculator's CountProvider, supplying the content-only count, and gets back which feed
 * positions are ads and which content position each other row maps to. Ad rows use view type 1 and
 * get a FrameLayout that holds the cached ad's view. Every other row is delegated to the content
 * adapter with its shifted position, so content view types must not use 1.
 */
package kts.hide.video.advertisement.ads.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kts.hide.video.R;
import kts.hide.video.advertisement.ads.NativeAdManager;
import kts.hide.video.utilscommon.AppSettings;
import kts.hide.video.utilscommon.MainApplication;

/**
 * An Android adapter which renders ads and content together.
 */
//This class has to be generic since we can have different view types
public class AdFeedAdapter<T, V extends View> extends RecyclerView.Adapter<FeedViewHolder<V>> implements CountProvider {
    private final String TAG = AdFeedAdapter.class.getCanonicalName();
    private NativeAdManager.AdType adType = NativeAdManager.AdType.BANNER2;
    private AdPositionCalculator adPositions;
    private ContentAdapter<T, V> contentAdapter;
    AdCache adCache;
    Context context;




    public AdFeedAdapter(Context context) {
        // The calculator calls back into getCount, which reads contentAdapter, so
        // setContentAdapter must run before any position query.
        this.adPositions = new AdPositionCalculator(this);

        new AppSettings(context).clearAdIds();


        //set the defaults
        setInterval(10);
        setMaxAds(1);
        this.context = context;
        // The cache holds only a weak reference, and the application context outlives any activity
        // using this adapter.
        this.adCache = new AdCache(context.getApplicationContext());
    }


    /**
     * A standard adapter, see {@link RecyclerView.Adapter}
     */
    public void setContentAdapter(ContentAdapter<T, V> contentAdapter) {
        this.contentAdapter = contentAdapter;
        // Only full onChanged notifications reach this adapter, because the observer overrides no
        // range callbacks.
        this.contentAdapter.registerAdapterDataObserver(new ContentDataObserver(this));
    }


    public void setStartOffset(int offset) {
        this.adPositions.setStartOffset(offset);
    }

    public void setMaxAds(int maxAds) {
        this.adPositions.setMaxAds(maxAds);
    }

    public void setInterval(int interval) {
        this.adPositions.setInterval(interval);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (contentAdapter != null) {
            int adCount = this.adPositions.getAdCount();
            // Empty content yields zero rows, so no ad is shown alone.
            if (contentAdapter.getItemCount() > 0) count = adCount + contentAdapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (this.adPositions.isAdPosition(position)) {
            viewType = 1; //add more view types as necessary
        } else {
            // pick the underlying adapter
            int contentPosition = this.adPositions.getContentPosition(position);
            viewType = contentAdapter.getItemViewType(contentPosition);
        }
        return viewType;
    }

    public void destroy() {
        adCache.destroy();
    }

    @Override
    public final FeedViewHolder<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            V view = createAdContainer(parent, viewType);
            return new FeedViewHolder<V>(view);
        } else {
            return contentAdapter.onCreateViewHolder(parent, viewType);
        }
    }


    @Override
    public void onBindViewHolder(FeedViewHolder<V> holder, int position) {

        if (holder == null) return;
        if (holder.getItemViewType() == 1) {
            // Null when the preloader returns nothing, for example for premium users; the slot
            // then stays empty.
            NativeAdManager adManager = (NativeAdManager) getItem(position);
            if (adManager != null) {

                try {
                    if (holder.getView() != null) {
                        FrameLayout adsViewContainer = (FrameLayout) holder.getView();
                        View adView = adsViewContainer.getChildAt(0);
                        // The ad view is swapped only if the container is empty or was last bound
                        // to a different position. The tag set below lets a rebind at the same
                        // position keep its current view.
                        if (adView == null || (adsViewContainer.getTag() != null && !adsViewContainer.getTag().equals(position))) {
                            adView = adManager.getAdView();
                            if (adView != null) {
                                adsViewContainer.removeAllViews();
                                adsViewContainer.addView(adView);
                            }
                        }

                        adsViewContainer.setTag(position);
                    }
                } catch (Exception e) {
                    MainApplication.logException(e);
                }

            }

        } else {
            int contentPosition = this.adPositions.getContentPosition(position);
            if (holder.getView() != null) {
                // The content view receives its feed position, which counts ads, while the content
                // adapter is given the content position.
                holder.getView().setTag(R.id.tag_position_with_ad, position);
            }
            contentAdapter.onBindViewHolder(holder, contentPosition);
        }
    }

    private V createAdContainer(ViewGroup parent, int viewType) {
        FrameLayout adContainer = new FrameLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adContainer.setLayoutParams(layoutParams);
        // Returned as V; ad holders treat it as a FrameLayout in onBindViewHolder.
        return (V) adContainer;
    }


    /**
     * Returns the ad manager for ad positions and the T of the contentAdapter otherwise
     */
    public Object getItem(int position) {
        if (this.adPositions.isAdPosition(position)) {
            int adIndex = this.adPositions.getAdIndex(position);
            // Keyed by ad index, so each slot keeps its own manager across rebinds.
            return this.adCache.getAd(adIndex, adType);
        }

        int contentPosition = this.adPositions.getContentPosition(position);
        return contentAdapter.getItem(contentPosition);
    }

    @Override
    public int getCount() {
        // Content-only count, excluding ads, which is what the calculator needs to place them.
        return contentAdapter.getItemCount();
    }

    public void setAdType(NativeAdManager.AdType adType) {

        // Only affects slots not yet cached; already cached indices keep their managers.
        this.adType = adType;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
