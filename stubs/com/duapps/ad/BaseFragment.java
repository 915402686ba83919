// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: base of the offer-wall
// pages. Arguments "pid" (placement) and "pos" (page index); a page is visible while it is resumed
// and the current page of its PageProvider activity.
package com.duapps.ad;

import android.content.Context;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected int placementId;
    protected boolean visible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        placementId = getArguments().getInt("pid");
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibilityChanged(((PageProvider) getActivity()).getCurrentPage() == getArguments().getInt("pos"));
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }

    public void setPageSelected(boolean selected) {
        if (isResumed()) {
            onVisibilityChanged(selected);
        }
    }

    public abstract void onVisibilityChanged(boolean visible);

    public interface PageProvider {
        int getCurrentPage();
    }
}
