/*
 * Lists hidden folders in a RecyclerView and binds each row's name, video count, thumbnail and
 * removable-storage badge. Clicking a row opens the folder in HideVideoActivity, going through an
 * interstitial ad first when one is loaded. The more button opens a popup menu whose actions
 * FolderMenuItemListener handles. The folder model is stored as the tag on both the row and the
 * more button, which is how the click handlers find it, and the path of the folder whose menu
 * opened last is kept for later reading.
 */
package kts.hide.video.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import kts.hide.video.R;
import kts.hide.video.model.HideFolderModel;
import app.hide.video.ui.HideFolderVideoActivity;
import app.hide.video.ui.HideVideoActivity;
import kts.hide.video.utilscommon.prompt.Logger;
import kts.hide.video.utilscommon.view.ViewStyler;
import app.media.MediaUtils;
import app.media.StorageUtils;

public class HideFolderAdapter extends RecyclerView.Adapter<HideFolderAdapter.FolderViewHolder> implements View.OnClickListener {
    private final TypedValue typedValue = new TypedValue();
    /**
     * Holds only non-internal volumes, collected once in the constructor; volumes mounted later
     * are not seen until a new adapter is built.
     */
    private final List<StorageUtils.StorageInfo> storageVolumes;
    /**
     * Shared with the listeners and callbacks, which cast it to HideFolderVideoActivity to reach
     * the file handler, the ad and the reload.
     */
    final Context context;
    private List<HideFolderModel> folders;
    /**
     * Set by showPopupMenu; null until a menu has been opened.
     */
    private String lastFolderPath;

    public HideFolderAdapter(List<HideFolderModel> folders, Context context) {
        this.context = context;
        this.folders = folders;
        storageVolumes = new ArrayList<>();
        final List<StorageUtils.StorageInfo> storages = StorageUtils.getStorages(context.getApplicationContext());
        for (StorageUtils.StorageInfo storage : storages) {
            if (storage.internal == false) {
                storageVolumes.add(storage);
            }
        }
    }

    /**
     * Returns the SD card index of the first stored volume whose path appears anywhere in the
     * given path, or -1 when no removable volume matches. Example: with a volume at /storage/ABCD,
     * the path /storage/ABCD/Hidden returns that volume's index. The match uses contains, not a
     * prefix test, so list order decides when more than one volume matches.
     */
    private int getVolumeIndex(String path) {
        for (StorageUtils.StorageInfo storageInfo : storageVolumes) {
            if (path.contains(storageInfo.path)) {
                return storageInfo.getSdCardIndex();
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public String getLastFolderPath() {
        return lastFolderPath;
    }

    @Override
    public void onClick(View view) {
        // Takes the ad path only when the context is the activity, its interstitial exists and the
        // ad has finished loading; otherwise the folder opens at once.
        if (context instanceof HideFolderVideoActivity &&
                ((HideFolderVideoActivity) context).interstitialAd != null &&
                ((HideFolderVideoActivity) context).interstitialAd.isLoaded()) {
            ((HideFolderVideoActivity) context).interstitialAd.setListener(new FolderOpenCallback(HideFolderAdapter.this, view));
            ((HideFolderVideoActivity) context).interstitialAd.show();
        } else {
            // Relies on the tag that onBindViewHolder sets on the row.
            HideFolderModel hideFolderModel = (HideFolderModel) view.getTag();
            String folderPath = hideFolderModel.getPath();
            Logger.logVerbose("kts.hide.video", "folderPath" + folderPath);
            Intent i = new Intent(context, HideVideoActivity.class);
            i.putExtra("INTENT_KEY_HIDE_FOLDER_MODEL", folderPath);
            context.startActivity(i);
        }
    }

    /**
     * Replaces the list reference and redraws every row; the list is not copied, so later changes
     * made outside need another notify.
     */
    public void setFolders(List<HideFolderModel> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_folders_video_item_recycler, parent, false);
        // One adapter-wide listener serves every row and reads the folder from the row's tag.
        view.setOnClickListener(this);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, final int position) {
        HideFolderModel folder = folders.get(position);

        ViewStyler.style(context, holder.moreButton);

        holder.nameView.setText(folder.getName());
        // getVideos must return a non-null list here, since size is called on it before the check
        // below.
        holder.countView.setText(String.valueOf(folder.getVideos().size()));

        // The thumbnail comes from the first video only, and an empty list gets the folder icon. A
        // first file that is neither isHvFile nor isVideoFile gets the default picture.
        if (folder.getVideos() != null && folder.getVideos().size() != 0) {
            if (MediaUtils.isHvFile(folder.getVideos().get(0).getFilePath())) {
                Glide.with(context).load(folder.getVideos().get(0).getFilePath())
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_picture)
                                .error(R.drawable.ic_default_picture))
                        .into(holder.imageView);
            } else if (MediaUtils.isVideoFile(folder.getVideos().get(0).getFilePath())) {
                Glide.with(context).load(folder.getVideos().get(0).getFilePath())
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_picture)
                                .error(R.drawable.ic_default_picture))
                        .into(holder.imageView);
            } else {
                MediaUtils.isAudioFile(folder.getVideos().get(0).getFilePath());
                Glide.with(context).load(R.drawable.ic_default_picture).into(holder.imageView);
            }
        } else {
            Glide.with(context).load(R.drawable.ic_folder_white)
                    .apply(new RequestOptions().centerCrop()).into(holder.imageView);
        }

        // A new listener is created on each bind; it holds only the adapter, because the folder
        // comes from the button's tag.
        holder.moreButton.setOnClickListener(new FolderClickListener(this));

        // Example: index 2 shows the SD icon plus the text 2, index 0 shows only the icon, and -1
        // hides both.
        Integer volumeId = getVolumeIndex(folder.getPath());
        if (volumeId >= 0) {
            holder.sdCardIcon.setVisibility(View.VISIBLE);
            if (volumeId > 0) {
                holder.sdCardCountView.setVisibility(View.VISIBLE);
                holder.sdCardCountView.setText(volumeId.toString());
            } else {
                holder.sdCardCountView.setVisibility(View.GONE);
            }
        } else {
            holder.sdCardIcon.setVisibility(View.GONE);
            holder.sdCardCountView.setVisibility(View.GONE);
        }

        // Tags are reset on every bind so recycled views point at the current folder rather than
        // an earlier one.
        holder.moreButton.setTag(folder);
        holder.itemView.setTag(folder);
    }

    /**
     * Opens the folder popup for a more button and records the folder's path in lastFolderPath
     * before showing the menu.
     */
    public void showPopupMenu(View view) {
        HideFolderModel folder = (HideFolderModel) view.getTag();
        lastFolderPath = folder.getPath();
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_hide_folder, popup.getMenu());
        popup.setOnMenuItemClickListener(new FolderMenuItemListener(this, folder));
        popup.show();
    }

    /**
     * Holds the row's subviews, looked up once per inflated view.
     */
    protected class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView nameView;
        public TextView countView;
        public ImageButton moreButton;
        public ImageView sdCardIcon;
        public TextView sdCardCountView;

        public FolderViewHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.image);
            sdCardIcon = (ImageView) view.findViewById(R.id.sd_card);
            sdCardCountView = (TextView) view.findViewById(R.id.number_sdcard);
            nameView = (TextView) view.findViewById(R.id.text);
            countView = (TextView) view.findViewById(R.id.text_number);
            moreButton = (ImageButton) view.findViewById(R.id.more_vert);
        }
    }

}
