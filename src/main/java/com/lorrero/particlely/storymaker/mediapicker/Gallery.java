/*
 * Media picker screen that shows a tabbed ViewPager of media list fragments and hands a chosen
 * file path back to its caller. onCreate attaches a banner and starts MediaLoader. initViews then
 * reads the title and mode extras, and the pager is built once WRITE_EXTERNAL_STORAGE is granted,
 * either at once or through onRequestPermissionsResult. showDetailFragment places a fragment into
 * fl_fragment_detail. returnResult ends the activity with RESULT_OK and a filePath extra. Paired
 * listeners keep the tab strip and the pager in step.
 */
package com.lorrero.particlely.storymaker.mediapicker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lorrero.particlely.AdManager;
import com.lorrero.particlely.R;
import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;

import app.binding.GalleryPagerAdapter;
import app.binding.MediaListFragment;
import app.MediaLoader;
import app.binding.PermissionUtils;
import app.binding.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class Gallery extends AppCompatActivity {
    AppCompatActivity gallery;
    MediaLoader mediaLoader;
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private String[] tabTitles;
    private TextView titleView;
    /**
     * Read from the mode extra, 0 if absent. It decides which fragments the pager gets and sets
     * its offscreen page limit.
     */
    private int mode;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Must run before setupViewPager, which uses fragmentManager, tabLayout, viewPager and mode.
     */
    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        viewPager = findViewById(R.id.vp_main);
        tabLayout = (CommonTabLayout) findViewById(R.id.ctl_main);
        titleView = findViewById(R.id.tb_title);
        titleView.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tb_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gallery.this.onBackPressed();
            }
        });

        mode = getIntent().getIntExtra("mode", 0);

    }

    @Override
    public void onBackPressed() {
        // If the detail pane is showing, it is hidden and its fragment removed first. In every
        // case the activity then finishes, and this method sets no result.
        if (findViewById(R.id.fl_fragment_detail).isShown()) {
            findViewById(R.id.fl_fragment_detail).setVisibility(View.GONE);
            if (fragmentManager.findFragmentById(R.id.fl_fragment_detail) != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragmentManager.findFragmentById(R.id.fl_fragment_detail));
                transaction.commit();
            }
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.story_maker_activity_gallery);
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        // The banner view comes from the AdManager singleton and is added before the media and
        // views are set up.
        adContainer.addView(AdManager.getInstance().getBannerView(Gallery.this));

        getSharedPreferences("myprefadmob", MODE_PRIVATE);
        gallery = this;
        mediaLoader = new MediaLoader(getApplicationContext());
        mediaLoader.load();
        initViews();
        // Without the permission, the pager is built later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) setupViewPager();
        else PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. On denial nothing is built, and the pager stays
        // without an adapter.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showDetailFragment(Fragment fragment) {
        // Runs any queued transactions, such as a removal, before this replace is applied.
        fragmentManager.executePendingTransactions();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_in_top);
        transaction.replace(R.id.fl_fragment_detail, fragment);
        // commitAllowingStateLoss lets the replace go through even after state is saved; the
        // change is then lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        findViewById(R.id.fl_fragment_detail).setVisibility(View.VISIBLE);
    }

    /**
     * Sets RESULT_OK with the path under filePath and finishes, so the calling activity receives
     * it as its result.
     */
    public void returnResult(String filePath) {
        Intent intent = new Intent();
        intent.putExtra("filePath", filePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setupViewPager() {
        // Fresh lists on each call, so a second call after a permission grant does not duplicate
        // fragments or tabs.
        fragments = new ArrayList<>();

        // Modes 0 and 1 each get one MediaListFragment; any other mode leaves the list empty.
        if (mode == 0 || mode == 1) {
            fragments.add(MediaListFragment.newInstance());
        }
        tabTitles = new String[0];
        // Tab labels come from the tab_titles array, one TabEntity each, whatever the number of
        // fragments added.
        tabTitles = this.getResources().getStringArray(R.array.tab_titles);
        tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; ++i) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }

        tabLayout.setTabData(tabEntities);
        // Selecting a tab moves the pager, and the pager listener's onPageSelected sets the current tab. This
        // keeps the two in step in both directions.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.setAdapter(new GalleryPagerAdapter(this.getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
        viewPager.setCurrentItem(0);
        // Keeps mode + 1 pages alive on each side of the current one, e.g. 1 for mode 0 and 2 for
        // mode 1.
        viewPager.setOffscreenPageLimit(mode + 1);
    }

}
