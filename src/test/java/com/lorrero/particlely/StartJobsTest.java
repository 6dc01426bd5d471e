/*
 * Walks the app from the splash screen through each main screen, opening every next screen from
 * the intent the previous one started. It also checks the exit, permission, offline and
 * rating-prompt branches of the splash and start menu. save() renders each screen reached by
 * tour() to a fixed 480x800 PNG. open() consumes started intents in launch order and builds the
 * next activity from them.
 */
package com.lorrero.particlely;

import static com.lorrero.particlely.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lorrero.particlely.Activity.CategoryListParticaly;
import com.lorrero.particlely.Activity.MainActivity;
import com.lorrero.particlely.Activity.MyVideosParticaly;
import com.lorrero.particlely.Activity.ParticalyStartActivity;
import com.lorrero.particlely.Activity.SettingsParticaly;
import com.lorrero.particlely.Activity.PlayVideoParticaly;
import com.lorrero.particlely.Activity.SplashParticaly;
import com.lorrero.particlely.Activity.TikTikActivity;
import com.lorrero.particlely.Activity.VideoMaking;
import com.lorrero.particlely.globals.Master_Consent_Helper;
import com.lorrero.particlely.storymaker.SaveMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.time.Duration;

import app.binding.SdkInitializer;

/**
 * The app from its start. tour() is also the README's start command: it saves a PNG of each
 * screen it reaches under target/screens (drawn with -Drobolectric.graphicsMode=NATIVE).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Forces an exact 480x800 measure and layout so every screenshot has the same size, then draws
     * the decor view into an ARGB_8888 bitmap. PNG is lossless, so the quality argument of 100 has
     * no effect. An existing file with the same name is overwritten.
     */
    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Builds the next activity from the started intent itself, so its extras reach the new screen.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void tour() throws Exception {
        TestSupport.startServer();
        assertTrue(RuntimeEnvironment.getApplication() instanceof Master_Consent_Helper);
        assertNotNull(SdkInitializer.getInstance());
        // Storage permissions are granted up front so the start menu's permission request does not
        // interrupt the tour.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashParticaly splash = Robolectric.buildActivity(SplashParticaly.class).setup().get();
        save(splash, "1-splash");
        // The splash starts nothing at once. Only after 1000 ms of main-looper time does it finish
        // and launch the start menu.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        ParticalyStartActivity start = open(splash, ParticalyStartActivity.class);
        save(start, "2-start-menu");

        // Each card launches one screen, and open() takes those launches in the same order.
        start.findViewById(R.id.img_more_info).performClick();
        save(open(start, SettingsParticaly.class), "3-settings");
        start.findViewById(R.id.cv_creation).performClick();
        save(open(start, MyVideosParticaly.class), "4-my-videos");
        start.findViewById(R.id.cv_start).performClick();
        final MainActivity main = open(start, MainActivity.class);
        waitFor(() -> main.videoRecycler.getAdapter() != null && main.videoRecycler.getAdapter().getItemCount() > 0);
        // Work off the main thread gets 1.5 s to post results to the main looper. idle() then runs
        // them before the screenshot.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        save(main, "5-templates");

        main.categoryButton.performClick();
        save(open(main, CategoryListParticaly.class), "6-categories");
        main.videoRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        final PlayVideoParticaly play = open(main, PlayVideoParticaly.class);
        final Player player = ((PlayerView) play.findViewById(R.id.exo_player_video_detail)).getPlayer();
        // Waits until the player is really playing, so the screenshot shows video rather than an
        // empty player.
        waitFor(player::isPlaying);
        save(play, "7-template-player");
        play.findViewById(R.id.btn_create_video).performClick();
        // The maker screen is launched later, so the test polls with peek, which does not consume
        // the intent, before open() takes it.
        waitFor(() -> shadowOf(play).peekNextStartedActivity() != null);
        final VideoMaking maker = open(play, VideoMaking.class);
        // The image row is filled only after the template is prepared, so the wait is on its item
        // count.
        waitFor(() -> ((RecyclerView) maker.findViewById(R.id.rv_image_list)).getAdapter().getItemCount() > 0);
        save(maker, "8-video-maker");

        save(Robolectric.buildActivity(TikTikActivity.class).setup().get(), "9-status-videos");
        save(Robolectric.buildActivity(com.lorrero.particlely.storymaker.MainActivity.class).setup().get(), "10-story-maker");
        save(Robolectric.buildActivity(SaveMainActivity.class).setup().get(), "11-my-creations");
    }

    @Test
    public void backOnSplashEndsTheApp() {
        SplashParticaly splash = Robolectric.buildActivity(SplashParticaly.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        // Every permission check is allowed, but exit throws, so System.exit(0) from onBackPressed
        // is caught instead of ending the test JVM. The previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            splash.onBackPressed();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startMenuAsksPermissionsAndNeedsNetwork() {
        ParticalyStartActivity start = Robolectric.buildActivity(ParticalyStartActivity.class).setup().get();
        // Setup asks for read storage first, then write storage.
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[1]);
        // Clears whatever the start menu launched during setup, so the later null check sees only
        // the click's result.
        shadowOf(start).getNextStartedActivity();
        assertTrue(start.subscribeToTopics());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With storage granted and no network, the start card shows an error toast and launches
        // nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start.findViewById(R.id.cv_start).performClick();
        assertEquals("Internet Connection Error!!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(start).getNextStartedActivity());

        // For request code 111, a denied result (-1) closes the start menu.
        start.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertTrue(start.isFinishing());
    }

    @Test
    public void backShowsRatingPrompt() {
        ParticalyStartActivity start = Robolectric.buildActivity(ParticalyStartActivity.class).setup().get();
        shadowOf(start).getNextStartedActivity();
        start.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button opens the market page without finishing the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.lorrero.particlely", shadowOf(start).getNextStartedActivity().getDataString());
        assertEquals(false, start.isFinishing());

        // With activity checking on, starting an intent no activity can handle throws. The second
        // positive click therefore ends in the failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());

        start.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }
}
