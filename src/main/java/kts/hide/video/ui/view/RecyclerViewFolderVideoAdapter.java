/*
 * Feed adapter that lists FolderModel entries with a name, a video count, a thumbnail taken from
 * the folder's first video and an SD-card badge, and opens VideoActivity for the tapped folder.
 * The adapter is the click listener for every row: onBindViewHolder stores the FolderModel as the
 * row's tag, and onClick reads it back to build the intent, passing the folder path and the
 * hideFolderTarget given at construction.
 */
package kts.hide.video.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaUtils;
import app.media.StorageUtils;
import kts.hide.video.R;
import kts.hide.video.advertisement.ads.feed.ContentAdapter;
import kts.hide.video.advertisement.ads.feed.FeedViewHolder;
import app.hide.video.db.VideoFile;
import kts.hide.video.model.FolderModel;
import app.hide.video.ui.VideoActivity;
import kts.hide.video.utilscommon.prompt.Logger;

public class RecyclerViewFolderVideoAdapter extends ContentAdapter<FolderModel, RecyclerViewFolderVideoAdapter.ViewHolder> implements View.OnClickListener {
	private List<FolderModel> folders;

	private final Context context;
	private final String hideFolderTarget;

	private final TypedValue themeValue = new TypedValue();

	private final List<StorageUtils.StorageInfo> filters;

	public RecyclerViewFolderVideoAdapter(List<FolderModel> folders, Context context, String hideFolderTarget) {
		this.context = context;
		this.hideFolderTarget = hideFolderTarget;

		// Only non-internal storages are kept, collected once; folders on internal storage get no
		// badge.
		filters = new ArrayList<>();

		for (StorageUtils.StorageInfo temp : StorageUtils.getStorages(context.getApplicationContext())) {
			if (!temp.internal) {
				filters.add(temp);
			}
		}

		this.folders = folders;
	}

	/**
	 * The first kept storage whose path appears anywhere in the folder path wins and gives its
	 * SD-card index; with no match the result is -1.
	 */
	private int matchFilter(String path) {
		for (StorageUtils.StorageInfo filter : filters) {
			if (path.contains(filter.path)) {
				return filter.getSdCardIndex();
			}
		}

		return -1;
	}

	public int getItemCount() {
		return folders.size();
	}

	@Override
	public void onClick(View v) {
		// Relies on the FolderModel tag set in onBindViewHolder, so the row must be bound before
		// it is clicked.
		FolderModel folderPath = (FolderModel) v.getTag();
		Logger.logVerbose("kts.hide.video", "folderPath" + folderPath.getPath());
		Intent intent = new Intent(context, VideoActivity.class);
		// Both keys are string literals that must match what VideoActivity reads; hideFolderTarget
		// is passed through unchanged from the constructor.
		intent.putExtra("INTENT_KEY_FOLDER_MODEL", folderPath.getPath());
		intent.putExtra("INTENT_KEY_HIDE_FOLDER_TARGET", hideFolderTarget);
		context.startActivity(intent);
	}

	@Override
	protected RecyclerViewFolderVideoAdapter.ViewHolder createView(ViewGroup parent, int viewType) {
		final ViewHolder holder = new ViewHolder(context);
		// One listener object serves all rows; rows are told apart by their tag, not by their
		// position.
		holder.setOnClickListener(this);
		return holder;
	}

	@Override
	public FolderModel getItem(int position) {
		return folders.get(position);
	}

	@Override
	public void onBindViewHolder(FeedViewHolder<ViewHolder> holder, int position) {
		ViewHolder viewHolder = holder.getView();

		FolderModel folder = folders.get(position);

		viewHolder.title.setText(folder.getName());
		// The count is the size of the folder's video list, shown as plain digits.
		viewHolder.count.setText(String.valueOf(folder.getVideos().size()));

		// The thumbnail comes from element 0, so every bound folder must hold at least one video;
		// the list elements are cast to VideoFile.
		if (MediaUtils.isVideoFile(((VideoFile) folder.getVideos().get(0)).getFilePath())) {
			Glide.with(context)
					.load(((VideoFile) folder.getVideos().get(0)).getFilePath())
					.apply(new RequestOptions()
							.centerCrop()
							.placeholder(R.drawable.ic_default_picture)
							.error(R.drawable.ic_default_picture)
					).into(viewHolder.image);
		} else {
			MediaUtils.isAudioFile(((VideoFile) folder.getVideos().get(0)).getFilePath());
			Glide.with(context).load(R.drawable.ic_default_picture).into(viewHolder.image);
		}

		// The badge is based on the folder path, not a file path: -1 hides it, 0 shows the icon
		// alone, and a positive index such as 1 also shows "1".
		Integer sdCardIndex = matchFilter(folder.getPath());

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

		// Set after all content is bound; onClick casts this tag back to FolderModel.
		viewHolder.setTag(folder);
	}

	/**
	 * Replaces the list and redraws every row.
	 */
	public void setFolders(List<FolderModel> folders) {
		this.folders = folders;
		notifyDataSetChanged();
	}

	/**
	 * Row view that inflates folders_video_item_recycler into itself and caches its child views.
	 */
	protected class ViewHolder extends FrameLayout {
		public ImageView image;
		public ImageView sdCard;
		public TextView title;
		public TextView count;
		public TextView sdCardNumber;

		public ViewHolder(Context context) {
			super(context);
			inflate(context, R.layout.folders_video_item_recycler, this);

			image = (ImageView) findViewById(R.id.image);
			sdCard = (ImageView) findViewById(R.id.sd_card);
			title = (TextView) findViewById(R.id.text);
			count = (TextView) findViewById(R.id.text_number);
			sdCardNumber = (TextView) findViewById(R.id.number_sdcard);
		}
	}
}
