/*
 * A TreeSet of checked positions is the only selection state, and a non-null actionMode means
 * selection mode is on. Rows must be registered through addItemView and carry an Integer position
 * tag under tagKey. Every check or uncheck is reported through onPositionChanged, and
 * exitSelectionMode resets both the set and the mode.
 */
package app.media.common.choice;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Multi-selection of list rows. A long click starts the action mode and checks the row; while the
 * mode is on a click toggles the row, otherwise the click is reported as onCheckChanged(v, false).
 * Each row view carries its list position as a tag under tagKey.
 */
public class VideoChoiceHelper implements View.OnClickListener, View.OnLongClickListener {

    /**
     * It is cast to AppCompatActivity on a long click, so it must be one.
     */
    private final Context activity;
    private final int tagKey;
    /**
     * A sorted set, so positions come out in ascending order and none is stored twice.
     */
    private final TreeSet<Integer> checked = new TreeSet<>();
    private ActionMode.Callback actionModeCallback;
    private ActionMode actionMode;
    private OnItemListener listener;

    public VideoChoiceHelper(Context activity, int tagKey) {
        this.activity = activity;
        this.tagKey = tagKey;
    }

    public void setActionModeCallback(ActionMode.Callback callback) {
        this.actionModeCallback = callback;
    }

    /**
     * Null outside selection mode.
     */
    public ActionMode getActionMode() {
        return actionMode;
    }

    /**
     * The checked positions in ascending order, as a copy.
     */
    public List<Integer> getCheckedPositions() {
        return new ArrayList<>(checked);
    }

    public List<Integer> getSelectedPositions() {
        return getCheckedPositions();
    }

    public boolean isItemChecked(int position) {
        return checked.contains(position);
    }

    public void toggle(int position) {
        // remove returns false when the position is absent, so this one call both unchecks and
        // checks.
        if (!checked.remove(position)) {
            checked.add(position);
        }
        if (listener != null) {
            listener.onPositionChanged(position);
        }
    }

    public void clearSelection() {
        // Iterates a copy, because toggle changes the set being emptied.
        for (int position : getCheckedPositions()) {
            toggle(position);
        }
    }

    /**
     * Called when the action mode ends: unchecks every row and leaves selection mode.
     */
    public void exitSelectionMode() {
        // Cleared first, so listeners called during the clearing already see no action mode.
        actionMode = null;
        clearSelection();
    }

    public void addItemView(View view) {
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (actionMode != null) {
            // The tag must be an Integer; a missing tag throws on unboxing.
            int position = (Integer) v.getTag(tagKey);
            toggle(position);
            if (listener != null) {
                listener.onCheckChanged(v, isItemChecked(position));
            }
        } else if (listener != null) {
            // Outside selection mode the click changes nothing and is reported with false.
            listener.onCheckChanged(v, false);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (actionMode == null) {
            // Started only once; later long clicks reuse the running mode.
            actionMode = ((AppCompatActivity) activity).startSupportActionMode(actionModeCallback);
        }
        int position = (Integer) v.getTag(tagKey);
        // A long click only checks: on an already checked row nothing changes and
        // onPositionChanged does not fire.
        if (!isItemChecked(position)) {
            toggle(position);
        }
        // Without a listener the long click is consumed.
        return listener == null || listener.onLongClick(v);
    }

    public interface OnItemListener {
        void onCheckChanged(View v, boolean checked);

        void onPositionChanged(int position);

        boolean onLongClick(View v);
    }
}
