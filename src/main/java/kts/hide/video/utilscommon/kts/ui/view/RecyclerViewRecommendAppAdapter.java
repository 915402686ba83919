/*
 * Binds a list of RecommendApp entries to rows built in code, for use inside an ad feed's content
 * slot. createView makes each row and sets this adapter as its click listener; onBindViewHolder
 * fills the texts, loads the icon and banner with Glide, and tags both the row and its install
 * button with the app. Clicks on either view reach openApp, which reads that tag, logs the click
 * and opens the app's store page.
 */
package kts.hide.video.utilscommon.kts.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import kts.hide.video.R;
import kts.hide.video.advertisement.ads.feed.ContentAdapter;
import kts.hide.video.advertisement.ads.feed.FeedViewHolder;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.kts.model.RecommendApp;
import kts.hide.video.utilscommon.view.ViewStyler;

public class RecyclerViewRecommendAppAdapter extends ContentAdapter<RecommendApp, RecyclerViewRecommendAppAdapter.RecyclerViewItem> implements View.OnClickListener {
    private final Context context;
    private List<RecommendApp> apps;

    @Override
    public int getItemCount() {
        // Counts only the apps; positions passed to getItem and onBindViewHolder index this list
        // directly.
        return apps.size();
    }

    public RecyclerViewRecommendAppAdapter(List<RecommendApp> apps, Context context) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public void onClick(View view) {
        openApp(view);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder<RecyclerViewItem> holder, int position) {
        RecyclerViewItem viewItem = holder.getView();
        RecommendApp app = getItem(position);
        viewItem.title.setText(app.getTitle());
        viewItem.description.setText(app.getDescription());
        Glide.with(context).load(app.getUrlBanner()).into(viewItem.banner);
        Glide.with(context).load(app.getUrlIcon()).into(viewItem.icon);

        // Rebinding replaces the tags, so a recycled row opens the app it currently shows rather
        // than an earlier one.
        viewItem.installButton.setOnClickListener(new OpenAppClickListener(this));
        viewItem.installButton.setTag(app);
        // The row's own tag feeds the click listener attached once in createView.
        viewItem.setTag(app);
    }

    @Override
    protected RecyclerViewItem createView(ViewGroup parent, int viewType) {
        RecyclerViewItem viewItem = new RecyclerViewItem(context);
        viewItem.setOnClickListener(this);
        return viewItem;
    }

    @Override
    public RecommendApp getItem(int position) {
        return apps.get(position);
    }


    public void openApp(View view) {
        // Only views tagged in onBindViewHolder may reach here; any other tag fails the cast.
        RecommendApp app = (RecommendApp) view.getTag();
        MainApplication.logHomeAdsClick(app.getId(), context.getClass().getSimpleName());
        try {
            // The market scheme opens the store app; if nothing handles it, startActivity throws
            // and the catch opens the web store page for the same id.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getId())));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getId())));
        }
    }

    /**
     * Row view that inflates the item layout into itself and keeps its child views in fields so
     * binding needs no lookups.
     */
    protected class RecyclerViewItem extends FrameLayout {

        public ImageView icon;
        public TextView title;
        public TextView description;
        public ImageView banner;
        public CardView installLayout;
        public TextView installButton;

        public RecyclerViewItem(Context context) {
            super(context);
            inflate(context, R.layout.recommend_app_item_recycler, this);
            icon = (ImageView) findViewById(R.id.icon);
            banner = (ImageView) findViewById(R.id.banner);
            title = (TextView) findViewById(R.id.title);
            description = (TextView) findViewById(R.id.description);
            installLayout = (CardView) findViewById(R.id.install_layout);
            installButton = (TextView) findViewById(R.id.install);
            // Uses the adapter's context rather than the constructor argument; both come from the
            // adapter in createView.
            ViewStyler.style(RecyclerViewRecommendAppAdapter.this.context, installButton);
        }
    }
}
