// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: the offer wall's two pages,
// apps and games, for one placement.
package com.duapps.ad;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class OfferWallPagerAdapter extends FragmentPagerAdapter {
    private final FragmentActivity activity;
    private final int pid;
    private final BaseFragment[] fragments = new BaseFragment[2];

    public OfferWallPagerAdapter(FragmentActivity activity, FragmentManager manager, int pid) {
        super(manager);
        this.activity = activity;
        this.pid = pid;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = position == 0 ? new OfferWallAppsFragment() : new OfferWallGamesFragment();
        Bundle args = new Bundle();
        args.putInt("pid", pid);
        args.putInt("pos", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        fragments[position] = (BaseFragment) super.instantiateItem(container, position);
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(position == 0 ? R.string.duapps_ad_offer_wall_apps : R.string.duapps_ad_offer_wall_games);
    }

    public BaseFragment getFragment(int position) {
        return fragments[position];
    }
}
