/*
 * Keeps a handle and the list's scroll in step both ways. The listener added in setRecyclerView
 * moves the handle from the list's scroll offset, and touches on this layout turn a height
 * fraction into an adapter position. Both setRecyclerView and setViewsToUseWithScrollBar must be
 * called first; until then touches go to the superclass.
 */
package kts.hide.video.utilscommon.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A handle beside a RecyclerView: it follows the scrolling, and dragging it scrolls the list to
 * the same share of its length. It stays hidden until setViewsToUseWithScrollBar is called.
 */
public class RecyclerViewFastScroller extends LinearLayout {
    private RecyclerView recyclerView;
    private View handle;

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new HandleScrollListener());
    }

    public void setViewsToUseWithScrollBar(int layoutResId, int handleId, ImageView scrollBar) {
        // The handle layout is inflated straight into this layout, so handleId must name a view
        // inside it.
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        handle = findViewById(handleId);
        scrollBar.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (handle == null || recyclerView == null || recyclerView.getAdapter() == null
                || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
            return super.onTouchEvent(event);
        }
        // The touch height over the view height, clamped to 0..1. For example, y 250 in a 1000px
        // view over 41 items gives 0.25 and position round(0.25*40) = 10.
        float share = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        moveHandle(share);
        recyclerView.scrollToPosition(Math.round(share * (recyclerView.getAdapter().getItemCount() - 1)));
        // Consuming ACTION_DOWN keeps the drag's following ACTION_MOVE events coming to this view.
        return true;
    }

    private void moveHandle(float share) {
        // Subtracting the handle's height keeps the handle inside the view: share 1 in a 1000px
        // view with a 100px handle puts its top at 900.
        handle.setY(share * (getHeight() - handle.getHeight()));
    }

    private class HandleScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            int range = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent();
            // range is 0 when the content fits the viewport; skipping that case avoids dividing by
            // zero.
            if (handle != null && range > 0) {
                moveHandle((float) view.computeVerticalScrollOffset() / range);
            }
        }
    }
}
