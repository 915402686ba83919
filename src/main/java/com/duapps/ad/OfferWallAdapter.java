/*
 * Binds a list of native ads to offer-wall list rows and reports each row as shown the first time
 * it is reached. The adapter keeps the list handed to its constructor, so the owner and appendAds
 * change the same list. getView inflates a row or reuses one through ViewHolder, fills it from the
 * ad, and writes offset plus position onto offer-wall ad data, so reported and clicked positions
 * are shifted by the owner's offset.
 */
package com.duapps.ad;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.entity.strategy.NativeAd;

import java.util.List;

public final class OfferWallAdapter extends BaseAdapter {
    private List<NativeAd> ads;
    private Context context;
    /**
     * Keys are the positions already reported, and its size doubles as the next position to
     * report.
     */
    private SparseBooleanArray reportedPositions = new SparseBooleanArray();
    /**
     * Added to adapter positions both for reports and for the position stored on ad data; the
     * fragments set it to 10.
     */
    int offset = 0;
    private int placementId;
    public OfferWallAdapter(Context context, List<NativeAd> ads,int placementid) {
        this.ads = ads;
        this.context = context;
        this.placementId = placementid;
    }

    public final void appendAds(List<NativeAd> ads) {
        this.ads.addAll(ads);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return ads.size();
    }

    @Override
    public final Object getItem(int position) {
        return getAdAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewgroup) {
        ViewHolder viewHolder;
        int reportCnt = reportedPositions.size();
        NativeAd ad = ads.get(position);
        // Reports only when position equals the number already reported, so positions go out in
        // order and once each. With 0..2 reported (size 3), getView(3) reports, while a later
        // getView(1) does not.
        if (reportCnt == position) {
            if (ad instanceof OfferWallAd) {
                OfferWallAd offerWallAd = (OfferWallAd)ad;
                AdClickEvent clickEvent = new AdClickEvent(offerWallAd.adData);
                AdReporter.reportAdShown(context, clickEvent, offset + position);

                new StringBuilder("Has reported at position: ").append(offset+position).append(" ,title: ").
                        append(offerWallAd.adData.title);
            }
            // Marked even for ads that are not offer-wall ads, so the sequence keeps advancing
            // past them.
            reportedPositions.append(position, true);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.duapps_ad_offer_wall_topic_list_item, viewgroup,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView)convertView.findViewById(R.id.icon);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.title);
            viewHolder.descView = (TextView)convertView.findViewById(R.id.desc);
            viewHolder.buttonView = (TextView)convertView.findViewById(R.id.btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        ad = ads.get(position);
        // Example: position 4 with offset 10 stores 14.
        if (ad instanceof OfferWallAd) {
            ((OfferWallAd)ad).adData.position = position + offset;
        }
        viewHolder.iconView.setBackgroundResource(R.drawable.ad_icon_bg);
        ImageLoader.getInstance().displayImage(ad.getAdIconUrl(), viewHolder.iconView);
        viewHolder.titleView.setText(ad.getAdTitle());
        viewHolder.descView.setText(ad.getAdBody());
        viewHolder.buttonView.setText(ad.getAdCallToAction());
        return convertView;
    }

    static final class ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView descView;
        TextView buttonView;
    }

    public final NativeAd getAdAt(int position) {
        return ads.get(position);
    }

    public final void clearAds() {
        // Resetting the map restarts reporting from position 0 for the next batch.
        reportedPositions.clear();
        ads.clear();
    }
}
