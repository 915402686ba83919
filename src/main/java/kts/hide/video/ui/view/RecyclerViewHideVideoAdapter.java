/*
 * Feed adapter for hidden-video rows, with multi-select kept in a VideoChoiceHelper and an action
 * mode driven by HideVideoActionCallback. createView registers each new row with the helper.
 * onBindViewHolder refreshes the check state, text, thumbnail and SD badge, then tags the row with
 * its content position. The selection getters map checked positions back to ids or file paths in
 * videos. Glide loads thumbnails for files that MediaUtils reports as hv or video files; other
 * files get a default picture.
 */
package kts.hide.video.ui.view;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.common.choice.VideoChoiceHelper;
import app.media.MediaUtils;
import app.media.StorageUtils;
import kts.hide.video.R;
import kts.hide.video.advertisement.ads.feed.AdFeedAdapter;
import kts.hide.video.advertisement.ads.feed.ContentAdapter;
import kts.hide.video.advertisement.ads.feed.FeedViewHolder;
import app.hide.video.db.HideVideoFile;

/**
 * Selectable list of hidden videos. It mirrors the plain video adapter, but keeps its selection in
 * a VideoChoiceHelper.
 */
public class RecyclerViewHideVideoAdapter extends ContentAdapter<HideVideoFile, RecyclerViewHideVideoAdapter.ViewHolder> implements View.OnClickListener {

	private final String logTag = "RecyclerViewHideVideoAdapter";

	private HideVideoSelectionListener listener;
	final Context context;
	List<HideVideoFile> videos;
	AdFeedAdapter adapterCallback;

	private final TypedValue themeValue = new TypedValue();
	private final int selectableBackgroundId;

	/**
	 * Content position to the tag_position_with_ad value read from the bound view; updated on each
	 * bind.
	 */
	HashMap<Integer, Integer> positions = new HashMap<>();
	/**
	 * Both callbacks are built with this adapter so they can act on its selector and list.
	 */
	private VideoChoiceHelper.OnItemListener selectionListener = new HideVideoListener(this);
	private ActionMode.Callback checkListener = new HideVideoActionCallback(this);

	final VideoChoiceHelper selector;
	private final List<StorageUtils.StorageInfo> filters;

	public RecyclerViewHideVideoAdapter(List<HideVideoFile> videos, Context context) {

		this.context = context;

		// The helper finds a row's position through the tag_position tag that onBindViewHolder
		// sets as its final step.
		selector = new VideoChoiceHelper(context, R.id.tag_position);
		selector.setActionModeCallback(checkListener);

		// resolveAttribute with resolveRefs true leaves the selectableItemBackground drawable id
		// in themeValue.resourceId.
		context.getTheme().resolveAttribute(R.attr.selectableItemBackground, themeValue, true);
		selectableBackgroundId = themeValue.resourceId;

		filters = new ArrayList<>();

		// Internal storages are skipped, so only paths on other storages can match in matchFilter.
		for (StorageUtils.StorageInfo temp : StorageUtils.getStorages(context.getApplicationContext())) {
			if (!temp.internal) {
				filters.add(temp);
			}
		}

		this.videos = videos;
	}

	public int getItemCount() {
		return videos.size();
	}

	/**
	 * Does nothing if no action mode is running.
	 */
	public void finishActionMode() {
		if (selector.getActionMode() != null) {
			selector.getActionMode().finish();
		}
	}

	public List<String> getSelectedIds() {
		// Positions from the selector index videos directly; if videos has been replaced since the
		// selection was made, the ids come from the new list.
		List<Integer> selected = selector.getCheckedPositions();
		List<String> files = new ArrayList<>();

		for (Integer position : selected) {
			files.add(videos.get(position).getId().toString());
		}

		return files;
	}

	/**
	 * Same mapping as getSelectedIds, but returns each checked row's file path in the order the
	 * selector reports the positions.
	 */
	public List<String> getSelectedPaths() {
		List<Integer> selected = selector.getCheckedPositions();
		List<String> files = new ArrayList<>();

		for (Integer position : selected) {
			files.add(videos.get(position).getFilePath());
		}

		return files;
	}

	public void updateSelectionTitle() {
		// Requires an active action mode, since the title is set on getActionMode() directly.
		// Example: 2 checked out of 5 gives "2/5 selected".
		selector.getActionMode().setTitle(selector.getCheckedPositions().size() + "/" + videos.size() + " selected");
	}

	@Override
	public void onClick(View v) {
		if (this.listener != null) {

		}

	}

	/**
	 * Substring match against each kept storage path in order; the first hit gives its SD-card
	 * index, no hit gives -1.
	 */
	private int matchFilter(String path) {
		for (StorageUtils.StorageInfo filter : filters) {
			if (path.contains(filter.path)) {
				return filter.getSdCardIndex();
			}
		}

		return -1;
	}

	@Override
	protected ViewHolder createView(ViewGroup parent, int viewType) {
		final ViewHolder holder = new ViewHolder(context);
		// Each new row view joins the selector; the same listener object is set again every time.
		selector.addItemView(holder);
		selector.setOnItemListener(selectionListener);

		return holder;
	}

	@Override
	public HideVideoFile getItem(int position) {
		return videos.get(position);
	}

	@Override
	public void onBindViewHolder(FeedViewHolder<ViewHolder> holder, int position) {
		ViewHolder viewHolder = holder.getView();

		// The stored value is null when the view carries no tag_position_with_ad tag.
		positions.put(position, (Integer) viewHolder.getTag(R.id.tag_position_with_ad));

		// Check visibility is refreshed from the selector on each bind, so recycled rows show only
		// their own state.
		if (selector.isItemChecked(position))
		{
			viewHolder.check.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.check.setVisibility(View.GONE);
		}

		HideVideoFile video = videos.get(position);

		viewHolder.title.setText(video.getTitle());
		viewHolder.size.setText(Formatter.formatFileSize(context, video.getSize()));

		// Missing duration or size fields clear the text so that values left from a recycled row
		// don't show.
		if (video.getDuration() != null) {
			viewHolder.duration.setText(MediaUtils.formatDuration(video.getDuration()));
		} else {
			viewHolder.duration.setText("");
		}

		if (video.getWidth() != null && video.getHeight() != null) {
			viewHolder.resolution.setText(video.getWidth() + "x" + video.getHeight());
		} else {
			viewHolder.resolution.setText("");
		}

		// isHvFile is checked before isVideoFile, and both branches make the same centre-cropped
		// request with the default picture as placeholder and error image, so either match gives
		// the same thumbnail.
		if (MediaUtils.isHvFile(video.getFilePath())) {
			Glide.with(context)
					.load(video.getFilePath())
					.apply(new RequestOptions()
							.centerCrop()
							.placeholder(R.drawable.ic_default_picture)
							.error(R.drawable.ic_default_picture)
					).into(viewHolder.image);
		} else if (MediaUtils.isVideoFile(video.getFilePath())) {
			Glide.with(context)
					.load(video.getFilePath())
					.apply(new RequestOptions()
							.centerCrop()
							.placeholder(R.drawable.ic_default_picture)
							.error(R.drawable.ic_default_picture)
					).into(viewHolder.image);
		} else {
			MediaUtils.isAudioFile(video.getFilePath());
			Glide.with(context).load(R.drawable.ic_default_picture).into(viewHolder.image);
		}

		// Example: a path on a storage with index 0 shows the SD icon alone, index 3 shows the
		// icon and "3", and no match (-1) hides both.
		Integer sdCardIndex = matchFilter(video.getFilePath());
		if (sdCardIndex >= 0) {
			viewHolder.sdCard.setVisibility(View.VISIBLE);

			if (sdCardIndex > 0) {
				viewHolder.sdCardNumber.setVisibility(View.VISIBLE);
				viewHolder.sdCardNumber.setText(sdCardIndex.toString());
			} else {
				viewHolder.sdCardNumber.setVisibility(View.GONE);
			}
		} else {
			viewHolder.sdCard.setVisibility(View.GONE);
			viewHolder.sdCardNumber.setVisibility(View.GONE);
		}

		// Set after the row is fully bound; the selector reads this tag to map the view to its
		// row.
		viewHolder.setTag(R.id.tag_position, position);
	}

	/**
	 * Swaps in a new list and redraws all rows; the current selection is left as it is.
	 */
	public void setVideos(List<HideVideoFile> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	public void setListener(HideVideoSelectionListener listener) {
		this.listener = listener;
	}

	public void setAdManager(AdFeedAdapter adapterCallback) {
		this.adapterCallback = adapterCallback;
	}

	public interface HideVideoSelectionListener {

	}

	/**
	 * Row view that inflates view_hide_video_item_recycler into itself and caches its child views.
	 */
	protected class ViewHolder extends FrameLayout {
		public ImageView image;
		public TextView title;
		public ImageView sdCard;
		public TextView sdCardNumber;
		public TextView duration;
		public TextView size;
		public TextView resolution;
		public ImageView check;

		public ViewHolder(Context context) {
			super(context);

			inflate(context, R.layout.view_hide_video_item_recycler, this);

			image = (ImageView) findViewById(R.id.image);
			title = (TextView) findViewById(R.id.text);
			sdCard = (ImageView) findViewById(R.id.sd_card);
			sdCardNumber = (TextView) findViewById(R.id.number_sdcard);
			duration = (TextView) findViewById(R.id.duration);
			size = (TextView) findViewById(R.id.text_size);
			resolution = (TextView) findViewById(R.id.text_resolution);
			check = (ImageView) findViewById(R.id.image_check);
		}
	}
}
