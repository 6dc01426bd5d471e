/*
 * Robolectric tests of the video status screen, whose two pager pages each fill a grid from a feed
 * served by the test server that TestSupport starts. Both fragments keep their feed list and page
 * counter in statics that survive a closed activity, so each test first lets pending requests land
 * and then resets those statics by reflection. Every activity a test opens is recorded and torn
 * down after it, or earlier when the test calls close itself. The tests cover the tabs, paging on
 * scroll, reopening with a kept list, an offline start and a favourite kept in preferences.
 */
package com.lorrero.particlely.status;

import static com.lorrero.particlely.TestSupport.waitFor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.lorrero.particlely.Activity.DownloadsFragment;
import com.lorrero.particlely.Activity.RandomVideoFragment;
import com.lorrero.particlely.Activity.TikTikActivity;
import com.lorrero.particlely.R;
import com.lorrero.particlely.TestSupport;
import com.lorrero.particlely.model.Videoitem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatusVideosTest {
    /**
     * Each controller built by open, so close can drive every activity still alive down to
     * destroyed.
     */
    private final List<ActivityController<TikTikActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class; only the offline test stops this server, and it starts one
        // again before it goes on.
        TestSupport.startServer();
    }

    // Lets requests of an earlier screen come in, then empties the feeds and pages the fragments keep in statics.
    @Before
    public void fresh() throws Exception {
        settle();
        for (Class<?> page : new Class<?>[] {RandomVideoFragment.class, DownloadsFragment.class}) {
            feed(page).clear();
            // Both fragment classes declare a static int page; with a null target, setInt writes
            // the static, so the next load asks for page 0.
            java.lang.reflect.Field f = page.getDeclaredField("page");
            f.setAccessible(true);
            f.setInt(null, 0);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Videoitem> feed(Class<?> page) throws Exception {
        // Field.get hands back the fragment's own static list, so clearing or reading it acts on
        // the feed the screen uses.
        java.lang.reflect.Field f = page.getDeclaredField("videoList");
        f.setAccessible(true);
        return (List<Videoitem>) f.get(null);
    }

    @After
    public void close() {
        for (ActivityController<TikTikActivity> c : opened) {
            // setup left each activity resumed, so it is taken down through pause and stop to
            // destroy in lifecycle order.
            c.pause().stop().destroy();
        }
        // Emptied because tests call close themselves and the @After run must not destroy those
        // activities a second time.
        opened.clear();
    }

    /**
     * Twenty rounds of running the main looper and sleeping 10 ms, so replies from background
     * threads have about 200 ms to post their callbacks and have them run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private TikTikActivity open() {
        // setup takes the activity through create, start and resume, so the fragments' views and
        // first requests exist on return.
        opened.add(Robolectric.buildActivity(TikTikActivity.class).setup());
        return opened.get(opened.size() - 1).get();
    }

    private static RecyclerView grid(TikTikActivity a, Class<?> page) {
        // Returns the rvVideo grid of the first attached fragment of the given class, and fails
        // with that class when none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.rvVideo);
            }
        }
        throw new AssertionError(page);
    }

    private static int count(RecyclerView rv) {
        // A grid with no adapter yet counts as empty, so polling can begin before the first page
        // arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static void scrollUntil(RecyclerView rv, int n) throws InterruptedException {
        // Up to 500 rounds of scrolling to the last item, which makes the page ask for its next
        // page, until n items are there. The assert after the loop also fails on overshoot: with 6
        // items a page, n = 18 must be exactly three pages.
        for (int i = 0; i < 500 && count(rv) < n; i++) {
            rv.scrollToPosition(count(rv) - 1);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(n, count(rv));
    }

    @Test
    public void tabsMoveThePagerAndBackCloses() {
        TikTikActivity a = open();
        ViewPager vp = a.findViewById(R.id.Vp);
        LinearLayout popular = a.findViewById(R.id.llPopular), recent = a.findViewById(R.id.llRect);
        // The ad container holds exactly one child view.
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.adview)).getChildCount());
        // The recent tab moves the pager to page 1 and gives that tab a background while the
        // popular tab loses its own.
        recent.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, vp.getCurrentItem());
        assertTrue(((FragmentStatePagerAdapter) vp.getAdapter()).getItem(1) instanceof DownloadsFragment);
        assertNotNull(recent.getBackground());
        assertNull(popular.getBackground());
        popular.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, vp.getCurrentItem());
        assertNotNull(popular.getBackground());
        assertNull(recent.getBackground());
        // The back image finishes the activity.
        a.findViewById(R.id.img_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pagesLoadIntoATwoColumnGridAndMoreOnScroll() throws Exception {
        TikTikActivity a = open();
        // Both pages show a loading dialog as soon as they are created.
        assertEquals(2, ShadowDialog.getShownDialogs().size()); // a loading dialog on each page
        RecyclerView rv = grid(a, RandomVideoFragment.class), downloads = grid(a, DownloadsFragment.class);
        waitFor(() -> count(rv) >= 6 && count(downloads) >= 6);
        for (Dialog loading : ShadowDialog.getShownDialogs()) {
            assertFalse(loading.isShowing());
        }
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // The random feed starts at server item 19, so the first cell is titled with 19.
        assertEquals("Random status 19", ((TextView) rv.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        scrollUntil(rv, 18);
        // Scrolling to the last of the 18 items again asks for one more page, and the count
        // staying at 18 shows that the empty reply adds nothing.
        rv.scrollToPosition(17);
        settle();
        assertEquals(18, count(rv)); // page 3 is empty: the feed has ended
        // Position 17 of a feed that starts at 19 is item 19 + 17 = 36.
        assertTrue(RandomVideoFragment.videoList.get(17).getVideo().endsWith("/status/36.mp4"));
    }

    // A reopened page shows the list it has, on its own grid, and goes on from the page after the last one
    // loaded, so each server item shows once.
    @Test
    public void reopenedPagesShowTheListAndGoOnFromTheNextPage() throws Exception {
        TikTikActivity a = open();
        RecyclerView downloads = grid(a, DownloadsFragment.class), random = grid(a, RandomVideoFragment.class);
        waitFor(() -> count(downloads) >= 6 && count(random) >= 6);
        settle();
        // Destroys the activity but leaves the static feeds and pages as they are, so the new
        // screen finds them.
        close();
        TikTikActivity again = open();
        RecyclerView rd = grid(again, DownloadsFragment.class), rr = grid(again, RandomVideoFragment.class);
        // The reopened downloads grid shows the whole kept list at once, with no new request
        // needed for it.
        assertEquals(feed(DownloadsFragment.class).size(), count(rd));
        assertTrue(rd.getLayoutManager() instanceof StaggeredGridLayoutManager);
        for (RecyclerView rv : new RecyclerView[] {rd, rr}) {
            scrollUntil(rv, 18);
            rv.scrollToPosition(17);
            settle();
            assertEquals(18, count(rv));
        }
        for (Class<?> page : new Class<?>[] {DownloadsFragment.class, RandomVideoFragment.class}) {
            // Eighteen distinct URLs among the 18 items show that no page was fetched twice after
            // the reopen.
            assertEquals(18, feed(page).stream().map(Videoitem::getVideo).distinct().count());
        }
    }

    // The tries of an offline start move the static page on; a reopened screen with an empty list starts from page 0.
    @Test
    public void reopenedAfterAnOfflineStartLoadsTheFirstPages() throws Exception {
        // VideoServer sits in the default package, so it is found by name and its static server
        // and started flag are reached by reflection.
        Class<?> stand = Class.forName("VideoServer");
        java.lang.reflect.Field server = stand.getDeclaredField("server"), started = stand.getDeclaredField("started");
        server.setAccessible(true);
        started.setAccessible(true);
        ((com.sun.net.httpserver.HttpServer) server.get(null)).stop(0);
        started.setBoolean(null, false);
        try {
            TikTikActivity a = open();
            // Waits until ten dialogs have been shown over both pages and none is still showing,
            // so every offline try has ended.
            waitFor(() -> ShadowDialog.getShownDialogs().size() == 10 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            assertEquals(0, count(grid(a, DownloadsFragment.class)) + count(grid(a, RandomVideoFragment.class)));
            close();
        } finally {
            // Runs even when an assertion above fails, so later tests still have a server.
            TestSupport.startServer();
        }
        TikTikActivity again = open();
        RecyclerView rd = grid(again, DownloadsFragment.class), rr = grid(again, RandomVideoFragment.class);
        waitFor(() -> count(rd) >= 6 && count(rr) >= 6);
        // Downloads begins at item 1 and random at item 19, so items 1 to 6 and 19 to 24 prove
        // that both pages started again from page 0.
        assertTrue(feed(DownloadsFragment.class).get(0).getVideo().endsWith("/status/1.mp4"));
        assertTrue(feed(DownloadsFragment.class).get(5).getVideo().endsWith("/status/6.mp4"));
        assertTrue(feed(RandomVideoFragment.class).get(0).getVideo().endsWith("/status/19.mp4"));
        assertTrue(feed(RandomVideoFragment.class).get(5).getVideo().endsWith("/status/24.mp4"));
    }

    @Test
    public void favouriteIsKeptAndMarkedOnALaterLoad() throws Exception {
        TikTikActivity a = open();
        RecyclerView rv = grid(a, RandomVideoFragment.class);
        waitFor(() -> count(rv) >= 6);
        // Child 1 of the random grid is item 19 + 1 = 20, as the preference check below shows.
        CheckBox like = rv.getChildAt(1).findViewById(R.id.cbLike);
        assertFalse(like.isChecked());
        like.performClick();
        // The tap stores the video URL at once in the "Like" preferences under MyFave.
        assertTrue(a.getSharedPreferences("Like", 0).getString("MyFave", "").contains("/status/20.mp4"));
        close();
        // Resets the statics, so the later load comes fresh from the server and the mark can only
        // come from the stored preference.
        fresh();
        RecyclerView later = grid(open(), RandomVideoFragment.class);
        waitFor(() -> count(later) >= 6);
        assertTrue(((CheckBox) later.getChildAt(1).findViewById(R.id.cbLike)).isChecked());
        // Item 0 was never liked, so the mark belongs to one video and not to the whole feed.
        assertFalse(RandomVideoFragment.videoList.get(0).isLike());
    }
}
