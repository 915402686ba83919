/*
 * Feed adapter for a multi-select list of VideoFile rows; each row view is a FrameLayout subclass
 * that ContentAdapter wraps in a FeedViewHolder. Selection lives in a VideoChoiceHelper:
 * createView registers each new view with it, onBindViewHolder tags the view with its content
 * position so the helper can map views back to rows, and the selection getters turn checked
 * positions into ids or file paths. Non-internal storages are collected once in the constructor
 * and used to badge rows whose path lies on them.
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
import app.hide.video.db.VideoFile;
import kts.hide.video.utilscommon.prompt.Logger;

public class RecyclerChoiceViewVideoAdapter extends ContentAdapter<VideoFile, RecyclerChoiceViewVideoAdapter.ViewHolder> implements View.OnClickListener {
	List<VideoFile> videos;
	AdFeedAdapter adapterCallback;
	private VideoSelectionListener listener;
	private final Context context;
	private final TypedValue themeValue = new TypedValue();
	private final int selectableBackgroundId;

	/**
	 * Maps each content position to the value of the view's tag_position_with_ad tag; refilled on
	 * every bind.
	 */
	HashMap<Integer, Integer> positions = new HashMap<>();
	/**
	 * Both callbacks are built with this adapter, so they work on this adapter's selector and
	 * list.
	 */
	private VideoChoiceHelper.OnItemListener selectionListener = new ChoiceVideoListener(this);
	private ActionMode.Callback checkListener = new ChoiceVideoActionCallback(this);

	final VideoChoiceHelper selector;
	private final List<StorageUtils.StorageInfo> filters;

	public RecyclerChoiceViewVideoAdapter(List<VideoFile> videos, Context context, String hideFolderTarget) {

		this.context = context;

		Logger.logVerbose(toString(), "hideFolderTarget" + hideFolderTarget);

		// The helper reads each row's position from the tag_position tag, which onBindViewHolder
		// sets; the two ids must stay the same.
		selector = new VideoChoiceHelper(context, R.id.tag_position);
		selector.setActionModeCallback(checkListener);

		// With resolveRefs true, the theme's selectableItemBackground resolves to a drawable id in
		// themeValue.resourceId; this is done once per adapter.
		context.getTheme().resolveAttribute(R.attr.selectableItemBackground, themeValue, true);
		selectableBackgroundId = themeValue.resourceId;

		filters = new ArrayList<>();

		// Only non-internal storages are kept, so paths on internal storage get -1 from
		// matchFilter and no badge.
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
	 * Does nothing when no action mode is running.
	 */
	public void finishActionMode() {
		if (selector.getActionMode() != null) {
			selector.getActionMode().finish();
		}
	}

	public List<String> getSelectedIds() {
		// Checked positions index videos directly, so the list must be the one the selection was
		// made on; each id is converted to a String.
		List<Integer> selected = selector.getCheckedPositions();
		List<String> files = new ArrayList<>();

		for (Integer position : selected) {
			files.add(videos.get(position).getId().toString());
		}

		return files;
	}

	public List<String> getSelectedPaths() {
		List<Integer> selected = selector.getCheckedPositions();
		List<String> files = new ArrayList<>();

		for (Integer position : selected) {
			files.add(videos.get(position).getFilePath());
		}

		return files;
	}

	public void updateSelectionTitle() {
		// Call only while an action mode is active, because the title is set on getActionMode()
		// directly. Example: 3 checked out of 12 videos gives "3/12 selected".
		selector.getActionMode().setTitle(selector.getCheckedPositions().size() + "/" + videos.size() + " selected");
	}

	@Override
	public void onClick(View v) {
		if (this.listener != null) {

		}

	}

	/**
	 * Returns the SD-card index of the first kept storage whose path occurs anywhere in the given
	 * path (a substring match, not a prefix match), or -1 if none matches.
	 */
	public int matchFilter(String path) {
		for (StorageUtils.StorageInfo filter : filters) {
			if (path.contains(filter.path)) {
				return filter.getSdCardIndex();
			}
		}

		return -1;
	}

	@Override
	public ViewHolder createView(ViewGroup parent, int viewType) {
		final ViewHolder holder = new ViewHolder(context);
		// Every new view is registered with the selector; the listener is set again on each
		// creation, always to the same object.
		selector.addItemView(holder);
		selector.setOnItemListener(selectionListener);

		return holder;
	}

	@Override
	public VideoFile getItem(int position) {
		return videos.get(position);
	}

	@Override
	public void onBindViewHolder(FeedViewHolder<ViewHolder> holder, int position) {
		ViewHolder viewHolder = holder.getView();

		// The cast gives null when the view has no tag_position_with_ad tag, and that null is
		// stored as the value.
		positions.put(position, (Integer) viewHolder.getTag(R.id.tag_position_with_ad));

		// Check visibility is set on every bind from the selector's state, so a recycled view does
		// not keep another row's checkmark.
		if (selector.isItemChecked(position))
		{
			viewHolder.check.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.check.setVisibility(View.GONE);
		}

		VideoFile video = videos.get(position);

		viewHolder.title.setText(video.getTitle());
		viewHolder.size.setText(Formatter.formatFileSize(context, video.getSize()));

		// Duration and resolution are optional; when either is missing the text is cleared so a
		// recycled view shows no old values.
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

		// Only paths that MediaUtils reports as video files get a centre-cropped Glide thumbnail;
		// any other path shows the default picture.
		if (MediaUtils.isVideoFile(video.getFilePath())) {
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

		// -1 hides both badge views, 0 shows the SD icon without a number, and a positive index
		// such as 2 shows the icon plus "2".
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

		// Set after all content is bound; this is the tag id the VideoChoiceHelper was given in
		// the constructor.
		viewHolder.setTag(R.id.tag_position, position);
	}

	public void setListener(VideoSelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the list and redraws every row; the selector is not reset, so checked positions
	 * then refer to rows of the new list.
	 */
	public void setVideos(List<VideoFile> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	public void setAdManager(AdFeedAdapter adapterCallback) {
		this.adapterCallback = adapterCallback;
	}

	public interface VideoSelectionListener {

	}

	/**
	 * Row view built in code: a FrameLayout that inflates view_video_item_recycler into itself and
	 * caches its child views.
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

			inflate(context, R.layout.view_video_item_recycler, this);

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
