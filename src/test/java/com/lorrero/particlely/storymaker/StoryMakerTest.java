/*
 * Robolectric tests of the story maker. They go from the template list into the editor, then
 * through adding text, a sticker and a filtered background photo picked through Gallery, to saving
 * a PNG. The PreviewActivity that opens on the saved file is tested for sharing, set-as, delete
 * and navigation. Results between activities are delivered by hand through the shadow, and
 * StickerActivity's choice travels through the static SavePathHolder.savePath. External storage
 * points to one temp folder for every test, and FileProvider's cached roots are cleared, so shared
 * file URIs resolve against that folder.
 */
package com.lorrero.particlely.storymaker;

import static android.os.Looper.getMainLooper;
import static com.lorrero.particlely.TestSupport.png;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrero.particlely.Activity.ParticalyStartActivity;
import com.lorrero.particlely.R;
import com.lorrero.particlely.storymaker.fragments.FiltersFrag;
import com.lorrero.particlely.storymaker.fragments.TemplateFragment;
import com.lorrero.particlely.storymaker.mediapicker.Gallery;
import com.lorrero.particlely.storymaker.models.SavePathHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StoryMakerTest {

    /** One external storage for all tests, Pictures inside it as on a device. */
    @Before
    public void sdcard() throws Exception {
        // The folder lives in the JVM temp dir and is kept between tests and runs; mkdirs does
        // nothing when it already exists.
        File sdcard = new File(System.getProperty("java.io.tmpdir"), "sdcard");
        sdcard.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        // The public directory is the same path, so DIRECTORY_PICTURES resolves inside the shared
        // sdcard folder.
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard.toPath());
        // FileProvider keeps the roots it resolved for the whole JVM: forget those of earlier tests.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private static Intent started(Activity activity, Class<?> cls) {
        // Takes the oldest started intent not yet read, so consecutive calls walk through the
        // starts in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static EditorActivity editor(Intent extras) {
        // setClass keeps the extras already on the intent, so a started intent can be fed into a
        // new editor as it is.
        return Robolectric.buildActivity(EditorActivity.class, extras.setClass(RuntimeEnvironment.getApplication(), EditorActivity.class)).setup().get();
    }

    private static Bitmap bitmapOf(ImageView view) {
        // Works only while the view holds a BitmapDrawable; another drawable type fails the cast.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void categoriesListTemplatesAndOpenTheEditor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.rv_templates);
        // Eight categories; the first row is Birthday with ten templates, and its child 1 opens
        // template_birthday_2.
        assertEquals(8, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Birthday", ((TextView) row.findViewById(R.id.tv_category)).getText().toString());
        LinearLayout templates = row.findViewById(R.id.ll_templates);
        assertEquals(10, templates.getChildCount());
        templates.getChildAt(1).performClick();
        assertEquals(R.layout.template_birthday_2, started(main, EditorActivity.class).getIntExtra("layoutId", 0));

        Fragment fragment = main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and reattaching rebuilds the fragment's view, and the list must again hold
        // eight categories, not more.
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.rv_templates)).getAdapter().getItemCount());
    }

    @Test
    public void editorAddsTextAndStickerAndSavesPng() {
        EditorActivity editor = editor(new Intent().putExtra("layoutId", R.layout.template_love_3));
        // The chosen template is inflated as the only child of the frame.
        assertEquals(1, editor.flLayout.getChildCount());
        // The first menu_text click opens the text editor, and the second adds the typed text as a
        // sticker and hides the editor.
        click(editor, R.id.menu_text);
        assertTrue(editor.wgTextEditor.isShown());
        editor.etTextEditor.setText("Happy day");
        click(editor, R.id.menu_text);
        assertEquals("Happy day", ((TextView) editor.flTextSticker.getChildAt(0)).getText().toString());
        assertFalse(editor.wgTextEditor.isShown());

        click(editor, R.id.menu_sticker);
        Intent sticker = started(editor, StickerActivity.class);
        // Set before the result is delivered, as StickerActivity would do, because the editor
        // reads the name from this static and the result carries no data.
        SavePathHolder.savePath = "crown_2.png";
        shadowOf(editor).receiveResult(sticker, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) editor.flImageSticker.getChildAt(0)).getDrawable());

        click(editor, R.id.menu_save);
        // Saving opens PreviewActivity with the file's path, which must lie in
        // Pictures/ParticlelyVideo and be a non-empty .png.
        File saved = new File(started(editor, PreviewActivity.class).getStringExtra("filePath"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ParticlelyVideo"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
    }

    @Test
    public void stickerTapHandsTheNameBack() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.imggriddy);
        assertEquals(4, grid.getAdapter().getCount());
        // The view argument is null; position 2 is the item whose value must end up in savePath.
        grid.performItemClick(null, 2, 2);
        assertEquals(grid.getAdapter().getItem(2), SavePathHolder.savePath);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedPhotoIsFilteredIntoTheBackground() throws Exception {
        EditorActivity editor = editor(new Intent().putExtra("layoutId", R.layout.template_summer_1));
        click(editor, R.id.menu_background);
        Intent gallery = started(editor, Gallery.class);
        File photo = png(new File(editor.getCacheDir(), "photo.png"));
        // Returns the picked file's path as Gallery does, which opens the filter panel on that
        // photo.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getPath()));
        shadowOf(getMainLooper()).idle();
        RecyclerView filters = editor.findViewById(R.id.rv_menu_filters);
        // Five filters; child 1 is Amaro and replaces the photo's bitmap.
        assertEquals(5, filters.getAdapter().getItemCount());
        filters.getChildAt(1).performClick();
        assertEquals("Amaro", ((TextView) editor.findViewById(R.id.tb_filter)).getText().toString());
        Bitmap filtered = bitmapOf(editor.findViewById(R.id.iv_photo));
        click(editor, R.id.tb_done);
        // Done moves the same bitmap object into the background and removes the filter panel from
        // the view tree.
        assertSame(filtered, bitmapOf(editor.ivBackground));
        assertNull(editor.findViewById(R.id.rv_menu_filters));
        // bg_close hides the background edit panel.
        click(editor, R.id.bg_close);
        assertFalse(editor.findViewById(R.id.wg_bg_edit).isShown());
    }

    @Test
    public void previewSharesAndDeletesTheStory() throws Exception {
        File story = png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ParticlelyVideo/story.png"));
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Installing a package with Instagram's name makes the share go ahead instead of giving a
        // toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("filePath", story.getPath())).setup().get();
        assertNotNull(preview.imageSaved.getDrawable());

        click(preview, R.id.fab_instagram);
        // The activity started is a chooser; the share intent itself sits in its EXTRA_INTENT.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals("image/png", share.getType());
        // The image is shared as a FileProvider content Uri under this authority, not as a file
        // path.
        assertEquals("particaly.lorrero.particlely.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // Trash deletes the file, broadcasts a media scan and finishes the preview.
        click(preview, R.id.tb_trash);
        assertFalse(story.exists());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void branchRules() throws Exception {
        // TemplateFragment without its activity returns to the start menu.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new TemplateFragment()).commitNow();
        // The flag is masked out because other flags may be set on the intent as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(main, ParticalyStartActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Cancel hands the photo on unfiltered.
        EditorActivity editor = editor(new Intent());
        click(editor, R.id.menu_background);
        File photo = png(new File(editor.getCacheDir(), "photo.png"));
        shadowOf(editor).receiveResult(started(editor, Gallery.class), Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getPath()));
        shadowOf(getMainLooper()).idle();
        Bitmap unfiltered = bitmapOf(editor.findViewById(R.id.iv_photo));
        ((RecyclerView) editor.findViewById(R.id.rv_menu_filters)).getChildAt(0).performClick();
        // Filter 0 makes a new bitmap, so the assertSame after cancel proves that the original
        // object was passed on.
        assertNotSame(unfiltered, bitmapOf(editor.findViewById(R.id.iv_photo)));
        click(editor, R.id.tv_cancel);
        assertSame(unfiltered, bitmapOf(editor.ivBackground));

        // An app that is not installed gets a toast and no share; set-as, edit and home.
        File story = png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ParticlelyVideo/story.png"));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("filePath", story.getPath())).setup().get();
        // WhatsApp is not installed here, so only a toast appears and nothing starts.
        click(preview, R.id.fab_whatsapp);
        assertEquals("Please Install WhatsApp", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
        click(preview, R.id.tv_setas);
        // Set-as also goes through a chooser that wraps an ATTACH_DATA intent for the PNG.
        Intent setAs = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/png", setAs.getType());
        click(preview, R.id.tb_home);
        // Home returns to MainActivity with CLEAR_TOP set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(preview, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        click(preview, R.id.tb_edit);
        Intent edit = started(preview, EditorActivity.class);
        // The edit intent's extras carry the story, so an editor built from it shows that image as
        // its background.
        assertNotNull(editor(edit).ivBackground.getDrawable());
    }
}
