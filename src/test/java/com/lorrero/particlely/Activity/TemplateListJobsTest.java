/*
 * Drives the template list screens end to end under Robolectric, with TestSupport's server started
 * before each test. MainActivity loads six templates and three categories. The tests cover sort
 * order, pull-to-refresh, the offline and failed-load paths, and the intents that open search, the
 * category list, the category grid and the player. Each started intent is popped and checked by
 * started(), so the calls must follow the order in which the screens were launched. RecyclerViews
 * are measured and laid out before tapping rows, because view holders only exist after layout.
 */
package com.lorrero.particlely.Activity;

import static com.lorrero.particlely.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrero.particlely.R;
import com.lorrero.particlely.TestSupport;
import com.lorrero.particlely.model.ModelVideoListParticaly;
import com.lorrero.particlely.model.VideoCategoryDataParticaly;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.binding.ApiClient;
import app.binding.JsonConverter;

@RunWith(RobolectricTestRunner.class)
public class TemplateListJobsTest {

    @Before
    public void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Returns 0 while no adapter is attached, so waitFor can poll before the first load finishes.
     */
    private static int count(View recycler) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) recycler).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * setup() takes the activity through create, start and resume. The method then blocks until
     * the template grid has rows.
     */
    private static MainActivity loaded() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> count(main.videoRecycler) > 0);
        return main;
    }

    /**
     * Pops the next started intent, so each call consumes one launch and asserts which screen it
     * targets.
     */
    private static Intent started(android.app.Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listLoadsInOrderRefreshesFiltersAndOpensScreens() throws Exception {
        final MainActivity main = loaded();
        assertEquals(6, count(main.videoRecycler));
        assertEquals(3, count(main.findViewById(R.id.rv_category_list)));
        // The default sort is newest, so the first template was created later than the sixth.
        assertEquals("newest", main.sortOrder);
        long first = main.templates.get(0).getCreated();
        assertEquals(true, first > main.templates.get(5).getCreated());

        main.filterImage.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.layout_oldest).performClick();
        // Choosing oldest in the filter popup triggers a reload. The wait ends only once the order
        // has flipped.
        waitFor(() -> main.templates.get(0).getCreated() < main.templates.get(5).getCreated());
        assertEquals("oldest", main.sortOrder);

        // SwipeRefreshLayout's listener field is private, so it is read by reflection and called
        // as a real swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.swipeRefresh)).onRefresh();
        // The refreshing flag is set at once and cleared when the reload ends. The reload keeps
        // the oldest order chosen earlier.
        assertEquals(true, main.swipeRefresh.isRefreshing());
        waitFor(() -> !main.swipeRefresh.isRefreshing());
        assertEquals(true, main.templates.get(0).getCreated() < main.templates.get(5).getCreated());

        main.searchImage.performClick();
        assertEquals(6, ((ArrayList<?>) started(main, ParticalySearchActivity.class).getSerializableExtra("videoList")).size());
        main.categoryButton.performClick();
        assertEquals(3, ((ArrayList<?>) started(main, CategoryListParticaly.class).getSerializableExtra("categoryList")).size());

        RecyclerView grid = main.videoRecycler;
        // Without measure and layout, findViewHolderForAdapterPosition returns null because no
        // holders are created.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        String json = started(main, PlayVideoParticaly.class).getStringExtra("video_object");
        // The player receives the template as JSON. Decoding it gives back the first template's
        // zip URL.
        assertEquals(main.templates.get(0).getZipUrl(), new JsonConverter().fromJson(json, ModelVideoListParticaly.class).getZipUrl());

        RecyclerView row = main.findViewById(R.id.rv_category_list);
        row.measure(0, 0);
        row.layout(0, 0, 1080, 300);
        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        VideoCategoryDataParticaly category = (VideoCategoryDataParticaly) started(main, CategoryDataParticaly.class).getSerializableExtra("categoryObject");
        assertEquals(main.categories.get(1).getName(), category.getName());
    }

    @Test
    public void offlineStartShowsTryAgainWhichReloads() throws Exception {
        // The current network is saved so it can be restored later. A null active network makes
        // the activity treat the device as offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.tryAgainLayout.getVisibility());

        // Retrying while still offline leaves the try-again layout up. After the network is
        // restored, the same button reloads all six templates.
        main.tryAgainButton.performClick();
        assertEquals(View.VISIBLE, main.tryAgainLayout.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.tryAgainButton.performClick();
        waitFor(() -> count(main.videoRecycler) == 6);
        assertEquals(View.GONE, main.tryAgainLayout.getVisibility());
    }

    @Test
    public void failedLoadShowsTryAgain() throws Exception {
        // ApiClient caches its Retrofit instance in a static field, which is cleared so the
        // unreachable base URL takes effect. The finally block clears it again and restores the
        // usual URL so the rest of this test and later tests reach the server.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        ApiClient.baseUrl = "http://unreachable.example/";
        try {
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> main.tryAgainLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, main.progressBar.getVisibility());
        } finally {
            retrofit.set(null, null);
            ApiClient.baseUrl = "http://videos.example/";
        }
        final MainActivity main = loaded();
        // Loading with sort "unknown" ends in the try-again layout, while the grid keeps the six
        // rows it already had.
        main.loadTemplates(false, "unknown");
        waitFor(() -> main.tryAgainLayout.getVisibility() == View.VISIBLE);
        assertEquals(6, count(main.videoRecycler));
    }

    @Test
    public void categoryListAndCategoryTemplates() throws Exception {
        MainActivity main = loaded();
        // The category list gets its data from the intent extra, the same way MainActivity's
        // button passes it.
        Intent list = new Intent().putExtra("categoryList", main.categories);
        CategoryListParticaly categories = Robolectric.buildActivity(CategoryListParticaly.class, list).setup().get();
        RecyclerView rows = categories.findViewById(R.id.rv_category_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(3, count(rows));
        assertNotNull(((android.widget.ImageView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_icon)).getDrawable());
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = started(categories, CategoryDataParticaly.class);
        VideoCategoryDataParticaly category = (VideoCategoryDataParticaly) open.getSerializableExtra("categoryObject");

        final CategoryDataParticaly data = Robolectric.buildActivity(CategoryDataParticaly.class, open).setup().get();
        final RecyclerView grid = data.findViewById(R.id.rv_video_list);
        waitFor(() -> count(grid) > 0);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Counts the templates whose title starts with the chosen category's name, which is the
        // number the category grid should show.
        int expected = 0;
        for (ModelVideoListParticaly template : main.templates) {
            expected += template.getTitle().startsWith(category.getName()) ? 1 : 0;
        }
        assertEquals(expected, count(grid));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(started(data, PlayVideoParticaly.class).getStringExtra("video_object"));

        // The back button finishes the category list.
        categories.findViewById(R.id.ib_back).performClick();
        assertEquals(true, categories.isFinishing());
    }

    @Test
    public void searchFiltersByTitleAndOpensPlayer() throws Exception {
        MainActivity main = loaded();
        ParticalySearchActivity search = Robolectric.buildActivity(ParticalySearchActivity.class,
                new Intent().putExtra("videoList", main.templates)).setup().get();
        RecyclerView rows = search.findViewById(R.id.recycler_trending);
        assertEquals(6, count(rows));
        ((EditText) search.findViewById(R.id.et_search)).setText("birthday");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, count(rows));
        assertEquals(View.GONE, search.findViewById(R.id.text_trending).getVisibility());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        String json = started(search, PlayVideoParticaly.class).getStringExtra("video_object");
        assertEquals(true, new JsonConverter().fromJson(json, ModelVideoListParticaly.class).getTitle().startsWith("Birthday"));

        ((EditText) search.findViewById(R.id.et_search)).setText("");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(6, count(rows));
        assertEquals(View.VISIBLE, search.findViewById(R.id.text_trending).getVisibility());
    }
}
