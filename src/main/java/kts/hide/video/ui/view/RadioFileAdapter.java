/*
 * Shows FileItem rows with a type icon, full path, name and a radio button whose checked state
 * comes from each item's selected flag at bind time. Taps report the row position to a
 * RadioFileListener. The adapter never changes flags itself, so the listener must update the items
 * and notify the adapter for the bound radio state to change.
 */
package kts.hide.video.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kts.hide.video.R;

public class RadioFileAdapter extends RecyclerView.Adapter<RadioFileAdapter.RadioFileViewHolder> {


    private List<FileItem> items;
    /**
     * May be null, in which case taps are ignored.
     */
    private RadioFileListener listener;

    public RadioFileAdapter(List<FileItem> items, RadioFileListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RadioFileViewHolder holder, int position) {
        // fileType must be a drawable resource id.
        holder.fileTypeView.setImageResource(items.get(position).getFileType());
        holder.fullPathView.setText(items.get(position).getFullPath());
        holder.fileNameView.setText(items.get(position).getFileName());

        // Null when the layout has no current view; the other three views are used without a
        // check.
        if (holder.currentView != null)
            holder.currentView.setChecked(items.get(position).isSelected());
    }

    @Override
    public RadioFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_list_hideo_video_item, parent, false);
        return new RadioFileViewHolder(view);
    }

    /**
     * Takes an ArrayList, unlike the constructor; the new list replaces the old one and every row
     * redraws.
     */
    public void setItems(ArrayList<FileItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class RadioFileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView fileTypeView;
        public TextView fullPathView;
        public TextView fileNameView;
        public RadioButton currentView;

        public RadioFileViewHolder(View view) {
            super(view);
            fileTypeView = (ImageView) view.findViewById(R.id.fileType);
            fullPathView = (TextView) view.findViewById(R.id.fullPath);
            fileNameView = (TextView) view.findViewById(R.id.fileName);
            currentView = (RadioButton) view.findViewById(R.id.current);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // getAdapterPosition is NO_POSITION (-1) while a layout is pending, and here it is
            // passed on as is, so the listener can receive -1.
            listener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface RadioFileListener {
        void onItemClick(int position);
    }


}
