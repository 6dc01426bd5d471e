/*
 * Shows video templates in a two-column grid and categories in a horizontal strip, both filled
 * from one request to the video service that takes a sort order. onCreate binds the views and
 * starts the first load if the network is up, or shows the retry layout if not. Swipe refresh, the
 * retry button and the filter popup all call loadTemplates. On success it replaces the templates
 * and categories fields and builds new adapters for both lists. The sortOrder field keeps the last
 * chosen order, so refresh and retry reuse it, and clicks on templates, categories, search or the
 * category button open other activities with that data as extras.
 */
package com.lorrero.particlely.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrero.particlely.R;
import com.lorrero.particlely.globals.Master_Consent_Helper;
import com.lorrero.particlely.globals.NetworkUtil;
import com.lorrero.particlely.model.ModelVideoListDataMaster;
import com.lorrero.particlely.model.ModelVideoListParticaly;
import com.lorrero.particlely.model.VideoCategoryDataParticaly;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding.ApiClient;
import app.binding.CategoryAdapter;
import app.binding.JsonConverter;
import app.binding.TemplateAdapter;
import app.binding.VideoApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives template clicks and category clicks from its adapters, plus native ad events, whose two
 * callbacks have empty bodies.
 */
public class MainActivity extends AppCompatActivity implements TemplateAdapter.TemplateClickListener, NativeAdsManager.Listener, CategoryAdapter.CategoryClickListener {

    public Toolbar toolbar;
    public LinearLayout tryAgainLayout;
    public LinearLayout mainLayout;
    public LinearLayout startCreatingLayout;
    public RecyclerView videoRecycler;
    public ImageView tryAgainButton;
    public TextView connectionProblemText;
    public TextView noDataText;
    public TextView startCreatingText;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public TemplateAdapter templateAdapter;
    /**
     * Body of the last response that had one; it is replaced on each successful load.
     */
    public ModelVideoListDataMaster response;
    public ArrayList<VideoCategoryDataParticaly> categories = new ArrayList<>();
    public StaggeredGridLayoutManager gridLayoutManager;
    public ArrayList<ModelVideoListParticaly> templates = new ArrayList<>();
    public ImageView backImage;
    public TextView categoryText;
    /**
     * Sent as the request argument. It starts as "newest" and is changed only by the filter popup
     * options, so a swipe refresh or retry asks for the order picked last.
     */
    String sortOrder = "newest";
    PopupWindow filterPopup;
    public ImageView searchImage;
    public ImageView filterImage;
    public LinearLayout categoryButton;
    public RelativeLayout drawerLayout;
    LinearLayoutManager linearLayoutManager;
    RecyclerView categoryRecycler;
    CategoryAdapter categoryAdapter;
    public ImageView arrowImage;
    public ImageView categoryIcon;
    /**
     * Two drawable ids passed to every CategoryAdapter the activity builds.
     */
    private static final List<Integer> placeholderIds = Arrays.asList(R.drawable.bgwhite, R.drawable.bgwhite);
    /**
     * Reused for each template or category launch; each click overwrites it with a new Intent.
     */
    Intent intent;
    VideoApiService apiService;

    @Override
    public void onAdsLoaded() {

    }

    @Override
    public void onAdError(AdError adError) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.categoryRecycler = (RecyclerView) findViewById(R.id.rv_category_list);
        this.drawerLayout = (RelativeLayout) findViewById(R.id.drawer_layout_home);
        this.startCreatingText = (TextView) findViewById(R.id.btn_start_creating);
        this.tryAgainButton = (ImageView) findViewById(R.id.btn_try_again);
        this.connectionProblemText = (TextView) findViewById(R.id.tv_connection_prob);
        this.mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        this.startCreatingLayout = (LinearLayout) findViewById(R.id.layout_start_creating);
        this.tryAgainLayout = (LinearLayout) findViewById(R.id.layout_try_again);
        this.categoryButton = (LinearLayout) findViewById(R.id.category_btn);
        this.categoryIcon = (ImageView) findViewById(R.id.category_icon);
        this.arrowImage = (ImageView) findViewById(R.id.img_arrow);
        this.backImage = (ImageView) findViewById(R.id.img_back);
        this.searchImage = (ImageView) findViewById(R.id.img_search);
        this.filterImage = (ImageView) findViewById(R.id.img_filter);
        this.noDataText = (TextView) findViewById(R.id.text_no_data);
        this.categoryText = (TextView) findViewById(R.id.text_category);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);

        this.videoRecycler = (RecyclerView) findViewById(R.id.rv_video_list);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_video_list);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_video_list);
        // One service instance is made here and every later loadTemplates call goes through it.
        apiService = ApiClient.getClient().create(VideoApiService.class);

        if (NetworkUtil.isNetworkAvailable(this)) {
            loadTemplates(false, sortOrder);
        } else {
            // Here templates still holds the empty list from its initializer, so starting offline
            // always shows the retry layout and loads nothing.
            if (templates == null || templates.size() <= 0) {
                tryAgainLayout.setVisibility(View.VISIBLE);
            }
        }

        swipeRefresh.setColorSchemeResources(R.color.colorPrimaryc);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing true makes the load use the swipe spinner instead of the progress bar,
                // and a failure then leaves the retry layout hidden.
                loadTemplates(true, sortOrder);
            }
        });
        this.categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Categories stay empty until a load succeeds with categories, so until then this
                // button does nothing.
                if (categories != null && categories.size() > 0) {
                    Intent intent = new Intent(MainActivity.this, CategoryListParticaly.class);
                    intent.putExtra("categoryList", categories);
                    MainActivity.this.startActivity(intent);
                }
            }
        });
        this.tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network the tap does nothing and the retry layout stays shown.
                if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
                    tryAgainLayout.setVisibility(View.GONE);
                    loadTemplates(false, sortOrder);
                }
            }
        });
        // Runs after the first request is queued, so the load does not wait for ad setup.
        AudienceNetworkAds.initialize(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("WrongConstant")
    public void loadTemplates(final boolean refresh, final String order) {
        if (refresh) {
            this.swipeRefresh.setRefreshing(true);
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        if (templates == null || templates.size() <= 0) {
            setTouchLocked(true);
        } else {
            setTouchLocked(false);
        }


        // The call runs asynchronously. Retrofit delivers these callbacks on the main thread on
        // Android, so the view changes inside them are made on the UI thread.
        this.apiService.getVideoList(order).enqueue(new Callback<ModelVideoListDataMaster>() {
            @Override
            public void onFailure(Call<ModelVideoListDataMaster> call, Throwable t) {
                // Both real failures and the empty-body case from onResponse arrive here.
                call.cancel();
                if (refresh) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                Log.e("MainActivity", "onFailure Message : " + t.getMessage());
                // A failed pull-to-refresh leaves the grid already on screen. Only a failed normal
                // load brings back the retry layout.
                if (!refresh) {
                    tryAgainLayout.setVisibility(View.VISIBLE);
                }
                // Every failure path clears the touch lock, so the screen cannot stay frozen after
                // an error.
                setTouchLocked(false);
            }

            @Override
            public void onResponse(Call<ModelVideoListDataMaster> call, Response<ModelVideoListDataMaster> response) {
                // Any HTTP response arrives here. An error status has no body and is handled as a
                // failure. Otherwise templates and categories are replaced wholesale by its data.
                if (response.body() == null) {
                    // The status code is wrapped in a message, such as "HTTP 500", so the failure
                    // log shows it. Returning right away keeps the current lists.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                tryAgainLayout.setVisibility(View.GONE);
                Log.e("TAG", "" + response.code());
                MainActivity.this.response = response.body();
                // The fields now point at the lists from the body. The search and category screens
                // read these same fields.
                templates = MainActivity.this.response.getData().getTemplatesList();
                categories = MainActivity.this.response.getData().getCategoriesList();
                // Builds a new adapter every time instead of notifying the old one. If the new
                // list is null, the previous grid stays.
                setupTemplateGrid();
                if (categories != null && categories.size() > 0) {
                    linearLayoutManager = new LinearLayoutManager(MainActivity.this);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    categoryRecycler.setLayoutManager(mLayoutManager);
                    // The activity is passed as the click listener, so taps on a category arrive
                    // in onCategoryClick.
                    categoryAdapter = new CategoryAdapter(MainActivity.this, categories, MainActivity.placeholderIds, MainActivity.this);
                    categoryRecycler.setAdapter(categoryAdapter);

                }
                if (refresh) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                // Like the failure path, success always ends by making the window touchable again.
                setTouchLocked(false);
            }
        });
    }

    public void trackVideoView(String videoId) {
    }

    // Blocks touches on the window while loading
    public void setTouchLocked(boolean enable) {
        if (enable) {
            // Setting the flag under its own mask changes only that bit. While it is set, the
            // window ignores every touch.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * When templates is null, nothing is replaced and the last adapter stays on screen.
     */
    public void setupTemplateGrid() {
        int spanCount = 2;
        if (this.templates != null) {
            // Two columns.
            this.gridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
            this.videoRecycler.setLayoutManager(this.gridLayoutManager);
            // The activity is given to the adapter both as context and as the
            // TemplateClickListener that receives onTemplateClick.
            this.templateAdapter = new TemplateAdapter(this.templates, this, this);
            this.videoRecycler.setAdapter(this.templateAdapter);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onTemplateClick(int position, ModelVideoListParticaly videoTemplate) {
        // The numeric id is passed as a string.
        trackVideoView(String.valueOf(videoTemplate.getId()));
        this.intent = new Intent(this, PlayVideoParticaly.class);
        // If the player is already on the back stack, the activities above it are cleared instead
        // of stacking another copy.
        this.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The template goes over as a JSON string made by JsonConverter, not as an object, so the
        // player has to parse it back.
        this.intent.putExtra("video_object", new JsonConverter().toJson(videoTemplate));
        startActivity(this.intent);
    }

    /**
     * Each call inflates and shows a new popup and stores it in filterPopup. Each option sets
     * sortOrder, runs a normal (non-refresh) load with that order, then dismisses the popup.
     */
    private void initiatePopupWindow(View view) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.master_filter_popup, null);
            LinearLayout linear_popular = (LinearLayout) layout.findViewById(R.id.layout_popular);
            LinearLayout linear_latest = (LinearLayout) layout.findViewById(R.id.layout_latest);
            LinearLayout linear_random = (LinearLayout) layout.findViewById(R.id.layout_random);
            LinearLayout linear_oldest = (LinearLayout) layout.findViewById(R.id.layout_oldest);
            this.filterPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A focusable popup takes key input while it is shown.
            this.filterPopup.setFocusable(true);
            this.filterPopup.setOutsideTouchable(false);
            // With TOP|RIGHT gravity, x is measured from the right edge. The popup sits 15 dp in
            // from the right and the toolbar height plus 20 dp below the top, both converted
            // through dpToPx.
            this.filterPopup.showAtLocation(this.filterImage, Gravity.TOP | Gravity.RIGHT, Master_Consent_Helper.dpToPx(15.0), this.toolbar.getHeight() + Master_Consent_Helper.dpToPx(20.0));

            linear_random.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // sortOrder is set before the load, so a later swipe refresh or retry uses
                    // this choice too.
                    sortOrder = "random";
                    loadTemplates(false, "random");
                    MainActivity.this.filterPopup.dismiss();
                }
            });

            linear_popular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortOrder = "popular";
                    loadTemplates(false, "popular");
                    MainActivity.this.filterPopup.dismiss();
                }
            });

            linear_latest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortOrder = "newest";
                    loadTemplates(false, "newest");
                    MainActivity.this.filterPopup.dismiss();
                }
            });
            linear_oldest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortOrder = "oldest";
                    loadTemplates(false, "oldest");
                    MainActivity.this.filterPopup.dismiss();
                }
            });

        } catch (Exception e) {
            // Any exception while inflating or showing is only printed, and no popup appears.
            e.printStackTrace();
        }
    }

    public void handleClick(View view) {
        // Chooses the action by view id: search, filter or back.
        switch (view.getId()) {
            case R.id.img_search:
                if (this.templates != null && this.templates.size() > 0) {
                    // Search opens only when templates are loaded, and the current list goes with
                    // it as the "videoList" extra.
                    startActivity(new Intent(this, ParticalySearchActivity.class).putExtra("videoList", this.templates));
                }
                break;
            case R.id.img_filter:
                initiatePopupWindow(this.filterImage);
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes this activity directly.
        finish();
    }

    @Override
    public void onCategoryClick(VideoCategoryDataParticaly category) {
        // The tapped category is sent whole as the "categoryObject" extra.
        this.intent = new Intent(this, CategoryDataParticaly.class);
        this.intent.putExtra("categoryObject", category);
        startActivity(this.intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
