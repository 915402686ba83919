/*
 * RecyclerView adapter that shows FileItem rows, each with a name, a full path and a type icon,
 * and reports taps by adapter position to an optional OnFileSelectedListener. Rows are inflated
 * from select_file_item. The list is held by reference, not copied, so a caller that changes it
 * must notify the adapter.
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

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

	private List<FileItem> items;
	private OnFileSelectedListener listener;

	public FileListAdapter(List<FileItem> items, OnFileSelectedListener listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(FileViewHolder holder, int position) {
		holder.fileName.setText(items.get(position).getFileName());
		holder.fullPath.setText(items.get(position).getFullPath());
		// getFileType supplies a drawable resource id, which is passed straight to
		// setImageResource.
		holder.fileType.setImageResource(items.get(position).getFileType());

	}

	@Override
	public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_file_item, parent, false);
		FileViewHolder fileViewHolder = new FileViewHolder(v);
		return fileViewHolder;
	}

	/**
	 * Receives the tapped row's adapter position, which indexes the same items list the adapter
	 * was built with.
	 */
	public interface OnFileSelectedListener {
		void onPositionSelected(int position);
	}


	public class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		final TextView fileName;
		final TextView fullPath;
		final ImageView fileType;
		final TextView rw;

		public FileViewHolder(View itemView) {
			super(itemView);
			fileName = (TextView) itemView.findViewById(R.id.fileName);
			fullPath = (TextView) itemView.findViewById(R.id.fullPath);
			fileType = (ImageView) itemView.findViewById(R.id.fileType);
			rw = (TextView) itemView.findViewById(R.id.rw);
			// The holder is its own click listener, so each tap is resolved to the row's current
			// adapter position, not the one it had at bind time.
			itemView.setOnClickListener(this);
		}


		@Override
		public void onClick(View view) {
			if (listener == null) {
				return;
			}
			// getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is being
			// removed; that value is passed on unchanged.
			listener.onPositionSelected(getAdapterPosition());
		}
	}
}
