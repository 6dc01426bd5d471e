/*
 * Backs a pager with a fixed list of fragments, one per page.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed state.
 */
package app.binding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** One page per fragment of the list. */
public class GalleryPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public GalleryPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instance each time, taken from the caller's list as given.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
