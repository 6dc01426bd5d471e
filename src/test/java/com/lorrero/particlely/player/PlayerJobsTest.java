/*
 * Robolectric tests that drive the template screens from start to finish: preview playback and
 * download in PlayVideoParticaly, photo swapping and ffmpeg export in VideoMaking, and sharing in
 * VideoPreview. Each test builds a screen from an intent whose "video_object" extra is a template
 * JSON, then waits on the main looper with waitFor until network, download or ffmpeg work shows up
 * in views, toasts, logs or started intents. The helpers keep all paths in line with the app:
 * temp() is the working folder under the app's files directory, and folder() fills it the way a
 * finished download would. Started intents are read with next(), which consumes them, so peek and
 * clear calls are placed where a later read must still find one.
 */
package com.lorrero.particlely.player;

import static com.lorrero.particlely.TestSupport.waitFor;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    /**
     * Base URL of the template files; every test except the cancel test fetches its zip or preview
     * video from here.
     */
    static final String FILES = "http://videos.example/files/templates/";
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The tests expect the files under FILES to answer, so the server is started again before
        // every test.
        TestSupport.startServer();
        // Grants external storage access up front so the screens' permission checks pass and the
        // export can write to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds the template JSON by plain concatenation, so name and the URLs must not contain
     * quotes or backslashes. The zip name comes from the title, e.g. "love_roses" gives
     * "love_roses.zip", which the first test later looks for in the intent sent to VideoMaking.
     */
    static String template(String name, String zipUrl, String videoUrl) {
        return "{\"id\":1,\"title\":\"" + name + "\",\"zip\":\"" + name + ".zip\",\"zip_url\":\"" + zipUrl + "\",\"video_url\":\"" + videoUrl + "\"}";
    }

    /**
     * For name "love_hearts" the extra points at FILES + "love_hearts.zip" and FILES +
     * "love_hearts.mp4".
     */
    Intent open(Class<?> screen, String name) {
        return new Intent(app, screen).putExtra("video_object", template(name, FILES + name + ".zip", FILES + name + ".mp4"));
    }

    /**
     * Working folder for downloads, extracted templates and the watermark, found under the files
     * directory by the app's string resource plus "/.Temp_Video".
     */
    File temp() {
        return new File(app.getFilesDir(), app.getString(R.string.oreo_zip_directory) + "/.Temp_Video");
    }

    // The template folder as PlayVideoParticaly leaves it, copied from the server stand-in's data.
    File folder(String name) throws Exception {
        // Files.copy is called without REPLACE_EXISTING, so it throws if a file of the same name
        // is already there; each folder can be filled only once per test. Files.list is not
        // recursive, so only top-level files are copied.
        Path to = Files.createDirectories(temp().toPath().resolve(name));
        try (java.util.stream.Stream<Path> files = Files.list(Paths.get("target/server-data/templates", name))) {
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, to.resolve(f.getFileName()));
        }
        return to.toFile();
    }

    /**
     * The player screen, maker and preview all use this view id, so one helper reads the player
     * from any of them.
     */
    static Player player(Activity activity) {
        return ((PlayerView) activity.findViewById(R.id.exo_player_video_detail)).getPlayer();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the next one. If
     * no activity was started the intent is null and the test fails on the component lookup.
     */
    static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void playerStreamsPreviewThenDownloadsExtractsAndOpensMaker() throws Exception {
        PlayVideoParticaly play = Robolectric.buildActivity(PlayVideoParticaly.class, open(PlayVideoParticaly.class, "love_roses")).setup().get();
        waitFor(() -> player(play).isPlaying());
        // The cache key equal to the video URL shows that the preview was streamed through the
        // shared cache and not fetched on its own.
        assertTrue(PlayVideoParticaly.CacheHolder.getCache(app).getKeys().contains(FILES + "love_roses.mp4"));
        assertEquals(View.INVISIBLE, play.findViewById(R.id.progressBar_exoplayer).getVisibility());

        play.findViewById(R.id.btn_create_video).performClick();
        TextView percent = ShadowDialog.getLatestDialog().findViewById(R.id.per_txt);
        // Peeking does not use up the intent, so next() at the end of the test can still check it.
        waitFor(() -> shadowOf(play).peekNextStartedActivity() != null);
        assertEquals("Downloading... 100%", percent.getText().toString());
        assertTrue(new File(temp(), "love_roses/python.json").exists());
        assertEquals(new File(temp(), "love_roses").getPath(), PlayVideoParticaly.videoPath);
        // A non-empty output.mp4 and a python.json inside the template folder show that the zip
        // was downloaded and then extracted before the maker opened.
        assertTrue(new File(temp(), "love_roses/output.mp4").length() > 0);
        assertTrue(next(play, VideoMaking.class).getStringExtra("video_object").contains("love_roses.zip"));
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. Zero specs measure
     * it unbounded, then a 1080 by 300 layout binds the visible rows so
     * findViewHolderForAdapterPosition does not return null. The list is laid out again after data
     * changes so it rebinds.
     */
    static void lay(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 300);
    }

    static void touch(View view) {
        // Sends only an ACTION_DOWN at (5, 5). Each one toggles playWhenReady, as the pause and
        // resume asserts that follow show.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    @Test
    public void makerSwapsCroppedPhotoAndExportsWithWatermarkThenOpensPreview() throws Exception {
        File dir = folder("birthday_cake");
        VideoMaking maker = Robolectric.buildActivity(VideoMaking.class, open(VideoMaking.class, "birthday_cake")).setup().get();
        RecyclerView list = maker.findViewById(R.id.rv_image_list);
        // Two adapter items match the two images this template folder declares; playback must also
        // have started before the touch toggling can be checked.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && player(maker).isPlaying());
        View video = maker.findViewById(R.id.exo_player_video_detail);
        touch(video);
        assertFalse(player(maker).getPlayWhenReady());
        touch(video);
        assertTrue(player(maker).getPlayWhenReady());

        lay(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The request codes are pinned so the result fed back below reaches the picker branch, and
        // then the crop branch, of the maker's result handling.
        assertEquals(9162, pick.requestCode);
        // Returns bg.png from the template folder as the picked photo; the maker answers by
        // starting the cropper.
        shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(dir, "bg.png"))));
        ShadowActivity.IntentForResult crop = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // Only create() runs; the cropper's result code and result intent are then passed back to
        // the maker as if the cropper had finished.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadowOf(maker).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        File cropped = new File(Uri.parse(maker.images.get(0).getSelectedPath()).getPath());
        assertEquals(180, ImageIO.read(cropped).getWidth());
        assertEquals(180, ImageIO.read(cropped).getHeight());
        lay(list);
        assertNotNull(((ImageView) list.findViewHolderForAdapterPosition(0).itemView).getDrawable());

        // Drops intents left over from the picker and cropper so the wait below sees only what the
        // export starts.
        shadowOf(maker).clearNextStartedActivities();
        maker.findViewById(R.id.btn_export_video).performClick();
        assertEquals(View.VISIBLE, maker.findViewById(R.id.rl_export_video).getVisibility());
        // Tapping an image while the export panel is visible asks before changing it; answering no
        // keeps the export running, so the preview still opens.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Changing an image will stop current master_progress.", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.btn_no).performClick();

        waitFor(() -> shadowOf(maker).peekNextStartedActivity() != null);
        assertEquals("Video Saved in Gallery.", ShadowToast.getTextOfLatestToast());
        File out = new File(next(maker, VideoPreview.class).getStringExtra("filePath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "My Video/Created"), out.getParentFile());
        // The file name ends in digits, e.g. MyVideo_birthday_cake_1712.mp4, and lands in "My
        // Video/Created" on external storage.
        assertTrue(out.getName().matches("MyVideo_birthday_cake_\\d+\\.mp4") && out.length() > 0);
        assertTrue(new File(temp(), "watermark.png").length() > 0);
    }

    /**
     * Reads the chooser that was started, unwraps the share intent in EXTRA_INTENT and checks its
     * target package (null for the general share button) and that the stream URI comes from the
     * app's file provider.
     */
    Uri shared(Activity activity, String app) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app, send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("particaly.lorrero.particlely.provider", stream.getAuthority());
        return stream;
    }

    @Test
    public void previewPlaysExportSharesItAndGoesHome() throws Exception {
        // The export is made ready in advance by copying a template video to where the maker saves
        // its output.
        File video = new File(Environment.getExternalStorageDirectory(), "My Video/Created/MyVideo_love_hearts_1.mp4");
        video.getParentFile().mkdirs();
        Files.copy(Paths.get("target/server-data/templates/love_hearts.mp4"), video.toPath());
        Intent intent = open(VideoPreview.class, "love_hearts").putExtra("filePath", video.getPath()).putExtra("fileName", video.getName());
        VideoPreview preview = Robolectric.buildActivity(VideoPreview.class, intent).setup().get();
        waitFor(() -> player(preview).isPlaying());

        preview.findViewById(R.id.iv_share).performClick();
        Uri stream = shared(preview, null);
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            // Reading the whole stream and matching the file length shows the provider URI serves
            // the full video.
            assertEquals(video.length(), in.readAllBytes().length);
        }
        preview.findViewById(R.id.iv_fb).performClick();
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
        // Facebook is not installed, so only a toast appears and no chooser is started.
        assertNull(shadowOf(preview).getNextStartedActivity());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once a "com.whatsapp" package is registered, the WhatsApp button shares the same URI
        // aimed at that package.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        preview.findViewById(R.id.iv_wa).performClick();
        assertEquals(stream, shared(preview, "com.whatsapp"));

        preview.findViewById(R.id.ib_back_home).performClick();
        int flags = next(preview, MainActivity.class).getFlags();
        // Only the two flags are masked out, so other flags on the intent do not fail the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void unreachablePreviewOffersTryAgainAndOfflineCreateAsksForInternet() throws Exception {
        // The preview URL uses port 9 on the same host, so playback fails while the zip URL stays
        // normal.
        Intent intent = new Intent(app, PlayVideoParticaly.class).putExtra("video_object", template("gone", FILES + "gone.zip", "http://videos.example:9/gone.mp4"));
        PlayVideoParticaly play = Robolectric.buildActivity(PlayVideoParticaly.class, intent).setup().get();
        View tryAgain = play.findViewById(R.id.layout_try_again);
        waitFor(() -> tryAgain.getVisibility() == View.VISIBLE);
        Player failed = player(play);
        play.findViewById(R.id.btn_try_again).performClick();
        assertEquals(View.GONE, tryAgain.getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.progressBar_exoplayer).getVisibility());
        // Try again builds a new player instead of reusing the failed one.
        assertNotSame(failed, player(play));

        // With no active network, create must refuse before any download starts, so the temp
        // folder is never made.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        play.findViewById(R.id.btn_create_video).performClick();
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        assertFalse(temp().exists());
    }

    @Test
    public void cancelStopsDownloadRemovesPartialZipAndEnablesCreateAgain() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port on the same host name the templates use.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getByName("videos.example"), 0), 0);
        slow.createContext("/", exchange -> {
            // Announces 1 MiB (1048576 bytes) but sends only 4096 bytes, then blocks until
            // released or for 20 s. 4096 of 1048576 is about 0.4%, so the dialog stays at
            // "Downloading... 0%" while a partial zip already exists.
            exchange.sendResponseHeaders(200, 1 << 20);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.getResponseBody().flush();
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        slow.start();
        try {
            String zipUrl = "http://videos.example:" + slow.getAddress().getPort() + "/slow.zip";
            Intent intent = new Intent(app, PlayVideoParticaly.class).putExtra("video_object", template("slow", zipUrl, FILES + "love_hearts.mp4"));
            PlayVideoParticaly play = Robolectric.buildActivity(PlayVideoParticaly.class, intent).setup().get();
            View create = play.findViewById(R.id.btn_create_video);
            create.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView percent = dialog.findViewById(R.id.per_txt);
            File zip = new File(temp(), "slow.zip");
            waitFor(() -> percent.getText().toString().equals("Downloading... 0%"));
            assertTrue(zip.length() > 0);
            assertFalse(create.isEnabled());

            // Cancel removes the partial zip and closes the dialog at once; create is enabled
            // again only later, once the download work stops.
            dialog.findViewById(R.id.bt_cancel).performClick();
            assertFalse(zip.exists());
            assertFalse(dialog.isShowing());
            waitFor(create::isEnabled);
            // Checked again after the download has ended, so the stopped download did not write
            // the zip back.
            assertFalse(zip.exists());
            assertNull(shadowOf(play).getNextStartedActivity());
        } finally {
            // Releases the blocked handler before stopping the server so its thread does not stay
            // stuck into later tests.
            release.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void zipEntryOutsideTheFolderFailsTheExtraction() throws Exception {
        PlayVideoParticaly play = Robolectric.buildActivity(PlayVideoParticaly.class, open(PlayVideoParticaly.class, "love_hearts")).setup().get();
        File zip = new File(app.getCacheDir(), "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Resolved from the output folder, "evil/../../escaped.txt" goes up past "out" to the
            // cache folder itself, so extraction would write cacheDir/escaped.txt.
            out.putNextEntry(new ZipEntry("evil/../../escaped.txt"));
            out.write(1);
        }
        // Calls the extraction directly with this zip; the file must not escape the folder and no
        // maker screen may open.
        play.unzipFile(zip.getPath(), new File(app.getCacheDir(), "out").getPath());
        assertFalse(new File(app.getCacheDir(), "escaped.txt").exists());
        assertNull(shadowOf(play).getNextStartedActivity());
    }

    @Test
    public void exportArgumentsFollowPythonJsonAndAFailedRunOpensNothing() throws Exception {
        File dir = new File(temp(), "args");
        dir.mkdirs();
        // Single quotes keep the JSON readable here and become double quotes before writing. The
        // image a.png is never written, so the ffmpeg run built from this file has to fail.
        Files.write(new File(dir, "python.json").toPath(), ("{'images':[{'name':'a.png','w':2,'h':1,'prefix':['-i'],'postfix':['{pythonz}']}],"
                + "'video':{'duration':'1000'},'static_inputs':[{'name':'s.mp4','prefix':['-i'],'postfix':[]}],'e':['-y'],"
                + "'m':['-{pythoncomplex}','{pythonmerge};{pythono};{pythonf}'],'r':['-map','0'],'i':[],'n':[],'g':[],'c':[],'o':[],"
                + "'d':['-t','1'],'s':[]}").replace('\'', '"').getBytes());
        VideoMaking maker = Robolectric.buildActivity(VideoMaking.class, open(VideoMaking.class, "args")).setup().get();
        waitFor(() -> maker.images.size() == 1);
        maker.findViewById(R.id.btn_export_video).performClick();
        // The built argument array is private, so it is read through reflection after export
        // starts.
        Field field = VideoMaking.class.getDeclaredField("ffmpegArgs");
        field.setAccessible(true);
        List<String> args = Arrays.asList((String[]) field.get(maker));
        // The output path is generated at export time, so it is taken from the list itself and
        // compared with itself.
        String t = temp() + "/", out = args.get(args.size() - 1);
        // Expected order: the "e" arguments, each image's prefix, path and postfix, the static
        // inputs, the watermark input, then "m", "r" and "d", then fixed encoder options and the
        // output. Placeholders are replaced in place, e.g. "{pythonz}" becomes "zoom" and
        // "{pythonmerge};{pythono};{pythonf}" becomes "alphamerge;overlay;fade".
        assertEquals(Arrays.asList("-y", "-i", t + "args/a.png", "zoom", "-i", t + "args/s.mp4", "-i", t + "watermark.png",
                "-filter_complex", "alphamerge;overlay;fade", "-map", "0", "-t", "1", "-c:a", "copy",
                "-crf", "25", "-b", "4M", "-flags", "+global_header", out), args);

        // ffmpeg logs two lines when it fails: the return code line, then its output naming the
        // missing input.
        waitFor(() -> ShadowLog.getLogsForTag("mobile-ffmpeg").size() == 2);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("mobile-ffmpeg");
        assertEquals("Command execution failed with rc=1 and the output below.", logs.get(0).msg);
        assertTrue(logs.get(1).msg.contains(t + "args/a.png: No such file or directory"));
        assertFalse(new File(out).exists());
        assertNull(shadowOf(maker).getNextStartedActivity());
        assertEquals(View.GONE, maker.findViewById(R.id.rl_export_video).getVisibility());

        String json = new String(Files.readAllBytes(new File(dir, "python.json").toPath()));
        // Removing the "s" key leaves no argument array at all, and the export panel stays hidden.
        Files.write(new File(dir, "python.json").toPath(), json.replace(",\"s\":[]", "").getBytes());
        VideoMaking lacking = Robolectric.buildActivity(VideoMaking.class, open(VideoMaking.class, "args")).setup().get();
        waitFor(() -> lacking.images.size() == 1);
        lacking.findViewById(R.id.btn_export_video).performClick();
        assertNull(field.get(lacking));
        assertEquals(View.GONE, lacking.findViewById(R.id.rl_export_video).getVisibility());
    }

    @Test
    public void confirmingAnImageChangeStopsTheExport() throws Exception {
        File dir = new File(temp(), "long");
        TestSupport.png(new File(dir, "a.png"));
        // The lavfi source runs at real speed with -re for 30 s, so the export is still going when
        // the image is tapped.
        Files.write(new File(dir, "python.json").toPath(), ("{'images':[{'name':'a.png','w':1,'h':1,'prefix':['-i'],'postfix':[]}],"
                + "'video':{'duration':'30000'},'static_inputs':[],'e':['-y','-re','-f','lavfi','-i','color=s=64x64:d=30'],"
                + "'m':[],'r':['-map','0:v'],'i':[],'n':[],'g':[],'c':[],'o':[],'d':['-t','30'],'s':[]}").replace('\'', '"').getBytes());
        VideoMaking maker = Robolectric.buildActivity(VideoMaking.class, open(VideoMaking.class, "long")).setup().get();
        RecyclerView list = maker.findViewById(R.id.rv_image_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        maker.findViewById(R.id.btn_export_video).performClick();
        // The first "progress>>" log shows ffmpeg is running before the image change is confirmed.
        waitFor(() -> ShadowLog.getLogsForTag("MAGICLLY").stream().anyMatch(l -> l.msg.startsWith("progress>>")));

        lay(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Confirming with yes cancels the running export and opens the image picker; cancellation
        // is logged and no preview opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(maker).getNextStartedActivity().getAction());
        waitFor(() -> ShadowLog.getLogsForTag("mobile-ffmpeg").size() == 1);
        assertEquals("Command execution cancelled by user.", ShadowLog.getLogsForTag("mobile-ffmpeg").get(0).msg);
        assertNull(shadowOf(maker).getNextStartedActivity());
    }
}
