/*
 * Shows two swipeable pages in a ViewPager: RandomVideoFragment at index 0 and DownloadsFragment
 * at index 1, with an AdManager banner above them. Tapping the llPopular or llRect tab jumps to
 * page 0 or 1. The page-change listener then moves the highlight background to the tab that
 * matches the page. TabFragmentAdapter keeps the fragments in the order they were added, and that
 * order fixes the indices that onClick and onPageSelected depend on.
 */
package com.lorrero.particlely.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrero.particlely.AdManager;
import com.lorrero.particlely.R;

import java.util.ArrayList;
import java.util.List;

public class TikTikActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout popularTab, rectTab;
    ImageView popularIcon, rectIcon;
    ImageView backButton;
    TextView popularLabel, rectLabel;
    ViewPager viewPager;

    /**
     * Adding the random fragment first and the downloads fragment second makes them pages 0 and 1.
     * Swapping the calls would send each tab to the wrong page. Both titles are empty strings.
     */
    private void setupViewPager(ViewPager pager) {
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        RandomVideoFragment randomFragment = new RandomVideoFragment();
        DownloadsFragment downloadsFragment = new DownloadsFragment();
        tabFragmentAdapter.addFragment(randomFragment, "");
        tabFragmentAdapter.addFragment(downloadsFragment, "");
        pager.setAdapter(tabFragmentAdapter);
        pager.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        // Views with any other id are ignored.
        int id = view.getId();
        if (id == R.id.llPopular) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.llRect) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tik_tik);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adview);
        // The banner view comes from AdManager and is added into the adview container before
        // the rest of the layout is wired.
        View bannerView = AdManager.getInstance().getBannerView(this);

        adContainer.addView(bannerView);

        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        popularTab = (LinearLayout) findViewById(R.id.llPopular);
        popularIcon = (ImageView) findViewById(R.id.ivPop);
        popularLabel = (TextView) findViewById(R.id.tvPop);
        rectTab = (LinearLayout) findViewById(R.id.llRect);
        rectIcon = (ImageView) findViewById(R.id.ivRect);
        rectLabel = (TextView) findViewById(R.id.tvRect);
        viewPager = (ViewPager) findViewById(R.id.Vp);
        popularTab.setOnClickListener(this);
        rectTab.setOnClickListener(this);
        // The listener is registered before setupViewPager sets the adapter, so it sees page
        // changes from the first setup on.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Highlights the tab of the selected page
            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 highlights the rect tab. Passing 0 to
                // setBackgroundResource removes the other tab's background.
                if (position == 0) {
                    popularTab.setBackgroundResource(R.drawable.tabselec);
                    rectTab.setBackgroundResource(0);
                } else {
                    rectTab.setBackgroundResource(R.drawable.tabselec);
                    popularTab.setBackgroundResource(0);
                }
            }
        });
        setupViewPager(viewPager);
    }

    /**
     * Keeps two parallel lists with one entry per page. addFragment appends to both, so their
     * lengths stay equal, and getCount, getItem and getPageTitle all index them by position.
     */
    class TabFragmentAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList();
        private final List<String> titles = new ArrayList();

        public TabFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as removed when
         * notifyDataSetChanged is called, so all pages are rebuilt rather than kept.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0..size-1 throws IndexOutOfBoundsException from the list.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The title is also stored under the "name" key in a new arguments Bundle. This replaces
         * any arguments the fragment already had.
         */
        public void addFragment(Fragment fragment, String title) {
            Bundle bundle = new Bundle();
            bundle.putString("name", title);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
