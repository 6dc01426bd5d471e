package com.lorrero.particlely.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lorrero.particlely.Activity.MainActivity;
import com.lorrero.particlely.Activity.PlayVideoParticaly;
import com.lorrero.particlely.Activity.VideoMaking;
import com.lorrero.particlely.Activity.VideoPreview;
import com.lorrero.particlely.R;
import com.lorrero.particlely.TestSupport;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    static final String FILES = "http://videos.example/files/templates/";
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static String template(String name, String zipUrl, String videoUrl) {
        return "{\"id\":1,\"title\":\"" + name + "\",\"zip\":\"" + name + ".zip\",\"zip_url\":\"" + zipUrl + "\",\"video_url\":\"" + videoUrl + "\"}";
    }

    Intent open(Class<?> screen, String name) {
        return new Intent(app, screen).putExtra("video_object", template(name, FILES + name + ".zip", FILES + name + ".mp4"));
    }

    File temp() {
        return new File(app.getFilesDir(), app.getString(R.string.oreo_zip_directory) + "/.Temp_Video");
    }

    // The template folder as PlayVideoParticaly leaves it, copied from the server stand-in's data.
    File folder(String name) throws Exception {
        Path to = Files.createDirectories(temp().toPath().resolve(name));
        try (java.util.stream.Stream<Path> files = Files.list(Paths.get("target/server-data/templates", name))) {
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, to.resolve(f.getFileName()));
        }
        return to.toFile();
    }

    static Player player(Activity activity) {
        return ((PlayerView) activity.findViewById(R.id.exo_player_video_detail)).getPlayer();
    }

    static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void playerStreamsPreviewThenDownloadsExtractsAndOpensMaker() throws Exception {
        PlayVideoParticaly play = Robolectric.buildActivity(PlayVideoParticaly.class, open(PlayVideoParticaly.class, "love_roses")).setup().get();
        until(() -> player(play).isPlaying());
        assertTrue(PlayVideoParticaly.CacheHolder.getCache(app).getCacheSpace() > 0);
        assertEquals(View.INVISIBLE, play.findViewById(R.id.progressBar_exoplayer).getVisibility());

        play.findViewById(R.id.btn_create_video).performClick();
        TextView percent = ShadowDialog.getLatestDialog().findViewById(R.id.per_txt);
        until(() -> shadowOf(play).peekNextStartedActivity() != null);
        assertEquals("Downloading... 100%", percent.getText().toString());
        assertTrue(new File(temp(), "love_roses/python.json").exists());
        assertTrue(new File(temp(), "love_roses/output.mp4").length() > 0);
        assertTrue(next(play, VideoMaking.class).getStringExtra("video_object").contains("love_roses.zip"));
    }

    static void lay(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 300);
    }

    static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    @Test
    public void makerSwapsCroppedPhotoAndExportsWithWatermarkThenOpensPreview() throws Exception {
        File dir = folder("birthday_cake");
        VideoMaking maker = Robolectric.buildActivity(VideoMaking.class, open(VideoMaking.class, "birthday_cake")).setup().get();
        RecyclerView list = maker.findViewById(R.id.rv_image_list);
        until(() -> list.getAdapter().getItemCount() == 2 && player(maker).isPlaying());
        View video = maker.findViewById(R.id.exo_player_video_detail);
        touch(video);
        assertFalse(player(maker).getPlayWhenReady());
        touch(video);
        assertTrue(player(maker).getPlayWhenReady());

        lay(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(9162, pick.requestCode);
        shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(dir, "bg.png"))));
        ShadowActivity.IntentForResult crop = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadowOf(maker).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        File cropped = new File(Uri.parse(maker.images.get(0).getSelectedPath()).getPath());
        assertEquals(180, ImageIO.read(cropped).getWidth());
        assertEquals(180, ImageIO.read(cropped).getHeight());
        lay(list);
        assertNotNull(((ImageView) list.findViewHolderForAdapterPosition(0).itemView).getDrawable());

        shadowOf(maker).clearNextStartedActivities();
        maker.findViewById(R.id.btn_export_video).performClick();
        assertEquals(View.VISIBLE, maker.findViewById(R.id.rl_export_video).getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Changing an image will stop current master_progress.", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.btn_no).performClick();

        until(() -> shadowOf(maker).peekNextStartedActivity() != null);
        assertEquals("Video Saved in Gallery.", ShadowToast.getTextOfLatestToast());
        File out = new File(next(maker, VideoPreview.class).getStringExtra("filePath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "My Video/Created"), out.getParentFile());
        assertTrue(out.getName().matches("MyVideo_birthday_cake_\\d+\\.mp4") && out.length() > 0);
        assertTrue(new File(temp(), "watermark.png").length() > 0);
    }
}
