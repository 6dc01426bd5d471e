/*
 * Robolectric tests for the screens that list what the user made: the saved-video grid, its
 * player, and the My Creations tabs of videos and story images. Real clips are made with ffmpeg on
 * the host and their sizes, read with ffprobe, are given to the media retriever's shadow, so the
 * screens measure them as on a device. Story images are copies of a sticker PNG placed under the
 * public Pictures folder. Each test builds the screen, runs pending main-looper work with idle(),
 * and then checks adapters, visibility, started intents and files on disk.
 */
package com.lorrero.particlely.saved;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static com.lorrero.particlely.TestSupport.png;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrero.particlely.Activity.MainActivity;
import com.lorrero.particlely.Activity.MyVideosParticaly;
import com.lorrero.particlely.Activity.PlayMyVideoParticaly;
import com.lorrero.particlely.R;
import com.lorrero.particlely.storymaker.SaveMainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class SavedJobsTest {
    /**
     * stdout is read in full before waitFor so a full output pipe cannot stall the process; any
     * non-zero exit gives "".
     */
    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        return p.waitFor() == 0 ? out : "";
    }

    /** Makes a 1 s video with ffmpeg, aged by `age` seconds, and gives its size (read with ffprobe) to the retriever's shadow, as the device would read it. */
    static File video(String name, String size, String codec, int age) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "My Video/Created/" + name);
        f.getParentFile().mkdirs();
        // Writes a 1 s solid blue clip of the given size and codec; the codec is a parameter so a
        // .3gp file can be made with h263.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=blue:s=" + size + ":d=1", "-c:v", codec, "-pix_fmt", "yuv420p", f.getPath());
        // Ages the file by moving its modified time back, e.g. age 60 sets it 60000 ms earlier;
        // the list sorts on this.
        f.setLastModified(System.currentTimeMillis() - age * 1000L);
        // ffprobe prints "width,height", e.g. "320,240". If it fails, run returns "" and splitting
        // gives one empty element, so no size is recorded.
        String[] wh = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0", f.getPath()).split(",");
        if (wh.length == 2) {
            // Keys 18 and 19 receive the width and the height, the values the screens read back to
            // size thumbnails.
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), 18, wh[0]);
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), 19, wh[1]);
        }
        return f;
    }

    /**
     * Runs every task queued on the main looper, such as the results of background loading posted
     * back to the UI.
     */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void savedVideosListNewestFirstAtTheirSizeAndOpenThePlayer() throws Exception {
        File old = video("old.mp4", "320x240", "libx264", 60);
        File phone = video("phone.3gp", "176x144", "h263", 30);
        File tall = video("tall.mp4", "180x320", "libx264", 0);
        // A non-video .mp4 and a .txt file sit in the same folder but must not be counted among
        // the three items.
        Files.write(new File(old.getParentFile(), "broken.mp4").toPath(), "not a video".getBytes());
        Files.write(new File(old.getParentFile(), "notes.txt").toPath(), "text".getBytes());

        MyVideosParticaly activity = Robolectric.buildActivity(MyVideosParticaly.class).setup().get();
        idle();
        RecyclerView grid = activity.findViewById(R.id.rv_video_list);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Newest first: tall is 0 s old, phone 30 s and old 60 s.
        File[] order = {tall, phone, old};
        int[][] sizes = {{180, 320}, {176, 144}, {320, 240}};
        // Each thumbnail is half the screen width wide and keeps the video's aspect ratio: with a
        // 540-pixel column, tall.mp4 gets 540 * 320 / 180 = 960. Integer division rounds down in
        // the same order as the asserts.
        int column = activity.getResources().getDisplayMetrics().widthPixels / 2;
        for (int i = 0; i < 3; i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(order[i].getName(), ((TextView) item.findViewById(R.id.tv_video_name)).getText().toString());
            assertEquals(column * sizes[i][1] / sizes[i][0], item.findViewById(R.id.iv_video_thumb).getLayoutParams().height);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.progress_video_list).getVisibility());

        // Position 2 is the oldest video, so its path must be sent in "videoFilePath".
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMyVideoParticaly.class.getName(), play.getComponent().getClassName());
        assertEquals(old.getPath(), play.getStringExtra("videoFilePath"));

        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoVideosStartCreatingOpensTheTemplatesAndCloses() {
        MyVideosParticaly activity = Robolectric.buildActivity(MyVideosParticaly.class).setup().get();
        // With nothing saved, the empty-state layout appears and its button leads back to the
        // templates.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_start_creating).getVisibility());
        activity.findViewById(R.id.btn_start_creating).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerPlaysTheGivenFile() throws Exception {
        File f = video("clip.mp4", "320x240", "libx264", 0);
        Activity player = Robolectric.buildActivity(PlayMyVideoParticaly.class, new Intent().putExtra("videoFilePath", f.getPath())).setup().get();
        ShadowVideoView view = shadowOf((android.widget.VideoView) player.findViewById(R.id.video_view));
        assertEquals(f.getPath(), view.getVideoPath());
        // The player screen starts playback as soon as it is set up, without any user action.
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
    }

    @Test
    public void myCreationsShowVideosAndStoriesAndDeleteSelectedStories() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        File clip = video("clip.mp4", "320x240", "libx264", 0);
        // New stories are read from Pictures/ParticlelyVideo on external storage.
        File stories = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ParticlelyVideo");
        File first = new File(stories, "story1.png"), second = new File(stories, "story2.png");
        png(first);
        png(second);

        SaveMainActivity activity = Robolectric.buildActivity(SaveMainActivity.class).setup().get();
        idle();
        TabLayout tabs = activity.findViewById(R.id.simpleTabLayout);
        ViewPager pager = activity.findViewById(R.id.simpleViewPager);
        assertEquals("Video", tabs.getTabAt(0).getText().toString());
        assertEquals("Image", tabs.getTabAt(1).getText().toString());

        RecyclerView videos = activity.findViewById(R.id.rv_video_list);
        // The video tab lists the one saved clip, and tapping it opens the player with that path.
        assertEquals(1, videos.getAdapter().getItemCount());
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(clip.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("videoFilePath"));

        // Tabs and pager are linked both ways: choosing a tab moves the pager, and moving the
        // pager selects the tab.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        pager.setCurrentItem(1);
        idle();

        RecyclerView grid = activity.findViewById(R.id.rv_stories);
        View bar = activity.findViewById(R.id.wg_checked_list);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The add button shows only when there are no stories.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_add_btn).getVisibility());
        // A long click starts selection mode and shows the action bar; after that a plain click
        // adds another story to the selection.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        idle();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        idle();
        assertFalse(first.exists() || second.exists());
        // Deleting sends one media scan broadcast for each removed file, two here.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).count());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_add_btn).getVisibility());
    }

    @Test
    public void cancelKeepsTheStoriesAndStartCreatingLeavesMyCreations() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        File story = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ParticlelyVideo/story.png");
        png(story);
        SaveMainActivity activity = Robolectric.buildActivity(SaveMainActivity.class).setup().get();
        idle();
        RecyclerView grid = activity.findViewById(R.id.rv_stories);
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Cancel leaves selection mode without touching any file.
        activity.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.wg_checked_list).getVisibility());
        assertTrue(story.exists());

        // No video was made in this test, so the empty-state view on the video tab is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_start_creating).getVisibility());
        activity.findViewById(R.id.btn_start_creating).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storiesInTheOldFolderMoveToTheNewOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The old folder name has a space; opening My Creations moves its images into
        // "ParticlelyVideo", removes the old folder and lists the moved files.
        File old = new File(pictures, "Particlely Video");
        png(new File(old, "a.png"));
        png(new File(old, "b.png"));
        SaveMainActivity activity = Robolectric.buildActivity(SaveMainActivity.class).setup().get();
        idle();
        assertFalse(old.exists());
        assertTrue(new File(pictures, "ParticlelyVideo/a.png").exists() && new File(pictures, "ParticlelyVideo/b.png").exists());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_stories)).getAdapter().getItemCount());
    }
}
