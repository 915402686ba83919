/*
 * Lists FileItem rows showing the name, full path, rw text and a type icon, and reports taps to a
 * SelectFileListener by adapter position. Items are read straight from the list on each bind;
 * setItems swaps the list and redraws every row.
 */
package kts.hide.video.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kts.hide.video.R;

public class SelectFileAdapter extends RecyclerView.Adapter<SelectFileAdapter.SelectFileViewHolder> {


    private List<FileItem> items;
    /**
     * Optional; when it is null, taps are ignored.
     */
    private SelectFileListener listener;

    public SelectFileAdapter(List<FileItem> items, SelectFileListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<FileItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public SelectFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_file_item, parent, false);
        return new SelectFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectFileViewHolder holder, int position) {
        holder.fileNameView.setText(items.get(position).getFileName());
        holder.fullPathView.setText(items.get(position).getFullPath());
        holder.rwView.setText(items.get(position).getRw());
        // fileType must be a drawable resource id.
        holder.fileTypeView.setImageResource(items.get(position).getFileType());
    }


    public class SelectFileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        /**
         * Looked up once per inflated row and reused on every bind.
         */
        final TextView fileNameView;
        final TextView fullPathView;
        final TextView rwView;
        final ImageView fileTypeView;

        public SelectFileViewHolder(View view) {
            super(view);

            fileNameView = (TextView) view.findViewById(R.id.fileName);
            fullPathView = (TextView) view.findViewById(R.id.fullPath);
            fileTypeView = (ImageView) view.findViewById(R.id.fileType);
            rwView = (TextView) view.findViewById(R.id.rw);

            // The holder itself is the click listener, so the position is read at click time and
            // stays correct after inserts or moves.
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // Skips taps on rows that are being removed or not yet laid out, when the position is
            // NO_POSITION.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(getAdapterPosition());
            }
        }

    }

    /**
     * Receives the adapter position of a tapped row, which is never NO_POSITION because onClick
     * filters it out.
     */
    public interface SelectFileListener {
        void onItemClick(int position);
    }


}
