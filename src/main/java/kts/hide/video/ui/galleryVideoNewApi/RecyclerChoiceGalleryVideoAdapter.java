/*
 * Shows a grid of video items with multi-select backed by a SelectionTracker, whose action mode
 * offers select-all and deselect-all. Each row view is created once and registered with the
 * tracker. On bind it gets its item's title, size, duration, resolution and thumbnail, and its
 * check mark follows the tracker. Its R.id.tag_position tag is then set to the bound position.
 * Selections are plain positions into videoItems, so getSelectedItems and the action-mode title
 * read the two together, and replacing the list clears them. Non-hidden folders are loaded once at
 * construction for indexOfFolder.
 */
package kts.hide.video.ui.galleryVideoNewApi;

import android.content.Context;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kts.hide.video.R;

import adapter.BaseRecyclerAdapter;
import adapter.ItemViewHolder;
import selection.SelectionTracker;
import model.VideoItem;
import helpers.FolderRepository;
import helpers.FormatUtils;

import logging.Logger;

public class RecyclerChoiceGalleryVideoAdapter extends BaseRecyclerAdapter implements View.OnClickListener {
    private final Context context;
    private final TypedValue typedValue = new TypedValue();
    private final int backgroundResId;
    /**
     * Maps each bound position to the R.id.tag_position value its view held just before that bind,
     * which is the position the view showed last (null for a fresh view); only the change log
     * reads it.
     */
    HashMap positionTags = new HashMap();
    private final SelectionTracker selectionTracker;
    /**
     * Raw list of VideoItem whose elements are cast on each use; the tracker's selected positions
     * are indexes into this list.
     */
    private List videoItems;
    private final List<FolderRepository.Folder> filteredFolders;


    /**
     * Tracker callbacks: a change redraws just that row so its check mark updates, and clicks on
     * selected items and long clicks refresh the count shown in the action mode.
     */
    private final SelectionTracker.SelectionListener selectionListener = new SelectionTracker.SelectionListener() {

        @Override
        public void onItemChanged(int adapterPosition) {
            Logger.i("Item changed at position " + adapterPosition + "dd" + positionTags.get(adapterPosition));

            notifyItemChanged(adapterPosition);

        }

        @Override
        public void onItemClicked(View view, boolean isSelected) {
            if (!isSelected) {
                selectionTracker.getActionMode();
            } else {
                updateSelectionTitle();
            }
        }

        @Override
        public boolean onLongClick(View v) {

            updateSelectionTitle();

            return true;
        }
    };
    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {


        public MenuItem selectAllItem;
        public MenuItem deselectAllItem;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Select all starts visible and deselect all hidden; each action swaps them, so only
            // the one that applies is shown.
            mode.getMenuInflater().inflate(R.menu.list_select_video_menu, menu);
            selectAllItem = menu.findItem(R.id.select_all);
            selectAllItem.setVisible(true);
            deselectAllItem = menu.findItem(R.id.deselect_all);
            deselectAllItem.setVisible(false);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Returning false tells the framework the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.select_all:


                    // Clear first, then toggle every position so all of them end up selected
                    selectionTracker.clearSelections();

                    for (int i = 0; i < videoItems.size(); i++) {
                        selectionTracker.toggleSelection(i);
                    }
                    updateSelectionTitle();
                    selectAllItem.setVisible(false);
                    deselectAllItem.setVisible(true);

                    return true;
                case R.id.deselect_all:



                    // Toggling each currently selected position turns it off, leaving none
                    // selected.
                    List<Integer> items = selectionTracker.getSelectedPositions();

                    for (Integer id : items) {
                        selectionTracker.toggleSelection(id);
                    }



                    updateSelectionTitle();

                    selectAllItem.setVisible(true);
                    deselectAllItem.setVisible(false);

                    return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Hands the close back to the tracker, which owns the action mode.
            selectionTracker.onActionModeDestroyed();
        }
    };

    public RecyclerChoiceGalleryVideoAdapter(List videoItems, Context context,String hideFolderTarget) {
        this.context = context;
        Logger.i("hideFolderTarget"+hideFolderTarget);

        // The tracker is keyed to R.id.tag_position, the same tag under which bindItemView stores
        // each view's position.
        selectionTracker = new SelectionTracker(context,R.id.tag_position);

        selectionTracker.setActionModeCallback(actionModeCallback);

        // Resolves the theme's selectable background to a resource id; if the theme lacks the
        // attribute the id stays 0.
        context.getTheme().resolveAttribute(
                R.attr.selectableItemBackground, typedValue, true);
        backgroundResId = typedValue.resourceId;


        // Folders are read once here, so later repository changes are not seen by indexOfFolder.
        List<FolderRepository.Folder> folders = FolderRepository.getFolders(context.getApplicationContext());
        filteredFolders = new ArrayList<>();
        // Lọc bỏ các folder ẩn
        for (FolderRepository.Folder folder : folders) {
            if (!folder.hidden) {
                filteredFolders.add(folder);
            }
        }


        this.videoItems = videoItems;

    }
    /**
     * Returns the index of the first kept folder whose path occurs anywhere in the given path, or
     * -1 if none does; e.g. "/storage/Movies/a.mp4" matches a folder "/storage/Movies". With
     * nested folders, the order of filteredFolders decides which one wins.
     */
    public int indexOfFolder(String path){
        for (FolderRepository.Folder folder : filteredFolders) {
            if (path.contains(folder.path)) {
                return folder.getIndex();
            }

        }
        return -1;


    }

    /**
     * Does nothing when no action mode is open; finishing one leads to onDestroyActionMode.
     */
    public void finishActionMode() {
        if (selectionTracker.getActionMode()!=null){
            selectionTracker.getActionMode().finish();

        }

    }

    /**
     * Turns tracker positions into the items at those positions in the current list, in the order
     * the tracker returns them.
     */
    public List<VideoItem> getSelectedItems() {
        List<VideoItem> selectedItems = new ArrayList<>();
        List<Integer> selectedIds = selectionTracker.getSelectedPositions();
        for (Integer id : selectedIds) {
            selectedItems.add((VideoItem) videoItems.get(id));
        }

        return selectedItems;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ItemViewHolder) holder, position);
    }

    public void bindItemView(ItemViewHolder holder, int position) {
        Logger.i("onBindViewHolder checkImage" + position + " select" + selectionTracker.isSelected(position));

        ViewHolder itemView = ((ViewHolder) holder.getView());
        // Read before the tag is overwritten at the end of this method, so it records what this
        // view showed last.
        positionTags.put(position, itemView.getTag(R.id.tag_position));

        // Recycled views must be reset both ways, so the check mark is shown or hidden on every
        // bind.
        if (selectionTracker.isSelected(position)) {
            itemView.checkImage.setVisibility(View.VISIBLE);
        } else {
            itemView.checkImage.setVisibility(View.GONE);
        }


        VideoItem item = (VideoItem) videoItems.get(position);

        itemView.titleText.setText(item.getTitle());
        itemView.sizeText.setText(Formatter.formatFileSize(context, item.getSize()));
        itemView.durationText.setText(FormatUtils.formatDuration(item.getDuration()));
        // e.g. a width of 1920 and a height of 1080 become "1920x1080".
        itemView.resolutionText.setText(item.getWidth() + "x" + item.getHeight());

        // Loads the file at the item's path into the thumbnail, with a preview at 0.33 of full
        // size shown first.
        RequestBuilder req = Glide.with(itemView.thumbnail).load(item.getPath());

        ((RequestBuilder) req.thumbnail(0.33f).d()).into(itemView.thumbnail);
        // Set last so the tag holds the position this view now shows.
        itemView.setTag(R.id.tag_position, position);



    }

    @Override
    public ViewHolder createItemView(ViewGroup parent, int viewType) {

        // Each row is its own inflated FrameLayout and is registered with the tracker; the same
        // listener is set again for every new view.
        ViewHolder itemView = new ViewHolder(context);

        selectionTracker.registerItemView(itemView);
        selectionTracker.setSelectionListener(selectionListener);

        return itemView;
    }

    /**
     * Selections are cleared here, since their positions index the old list.
     */
    public void setVideos(List videos) {
        videoItems = videos;
        selectionTracker.clearSelections();
        notifyDataSetChanged();
    }

    /**
     * Shows the selected count over the total, e.g. 3 of 10 items gives "3/10 selected"; it needs
     * an open action mode because it calls setTitle on it directly.
     */
    public void updateSelectionTitle() {
        selectionTracker.getActionMode().setTitle(selectionTracker.getSelectedPositions().size() + "/" + videoItems.size() + " selected");
    }

    @Override
    public int getItemCount() {

        // The row count follows the current list, which setVideos can swap.
        return videoItems.size();


    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Row view built in code instead of a RecyclerView.ViewHolder; it inflates
     * view_video_item_recycler into itself and caches its child views.
     */
    protected class ViewHolder extends FrameLayout {

        public ImageView thumbnail;
        public TextView titleText;
        public ImageView sdCardIcon;
        public TextView sdCardNumber;
        public ImageView checkImage;
        public TextView durationText;
        public TextView sizeText;
        public TextView resolutionText;

        public ViewHolder(Context context) {
            super(context);

            inflate(context, R.layout.view_video_item_recycler, this);

            thumbnail = (ImageView) findViewById(R.id.image);
            titleText = (TextView) findViewById(R.id.text);
            sdCardIcon = (ImageView) findViewById(R.id.sd_card);
            sdCardNumber = (TextView) findViewById(R.id.number_sdcard);
            durationText = (TextView) findViewById(R.id.duration);
            sizeText = (TextView) findViewById(R.id.text_size);
            resolutionText = (TextView) findViewById(R.id.text_resolution);
            checkImage = (ImageView) findViewById(R.id.image_check);
        }

    }
}
