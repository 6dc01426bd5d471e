// Stand-in for LayoutManagerGroup's ViewPagerLayoutManager (not served): a LinearLayoutManager. The app only
// names the type (EndlessRecyclerViewScrollListener takes one), so it adds nothing of its own.
package com.dingmouren.layoutmanagergroup.viewpager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }
}
