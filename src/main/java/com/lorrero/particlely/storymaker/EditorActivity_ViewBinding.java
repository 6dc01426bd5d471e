/*
 * Wires an EditorActivity to the views of an inflated layout. The constructor looks up each view
 * by resource id, stores it in a field of the activity, and attaches click listeners that forward
 * taps on six views to no-argument activity methods. The six clickable views are also kept in this
 * binding's own fields so that unbind can later detach their listeners. unbind reverses the work,
 * clearing every activity field the constructor set and every listener, and a second call fails.
 * All lookups run in the constructor, so the layout holding these ids must exist before the
 * binding is built.
 */
package com.lorrero.particlely.storymaker;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorrero.particlely.R;
import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.warkiz.widget.IndicatorSeekBar;

import devlight.io.library.ntb.NavigationTabBar;

import app.binding.ClickAction;
import app.binding.ViewFinder;

/**
 * target is the activity whose fields were filled in; a null target marks the binding as already
 * released.
 */
public class EditorActivity_ViewBinding implements Unbinder {
    private EditorActivity target;
    /**
     * These six fields hold the views that received click listeners, kept only so unbind can
     * remove those listeners; the activity gets no field for them.
     */
    private View menuCloseView;
    private View menuSaveView;
    private View menuTextView;
    private View menuBackgroundView;
    private View bgCloseView;
    private View menuStickerView;

    /**
     * view is the root searched for every id, and editorActivity is both the object whose fields
     * are written and the receiver of the forwarded clicks.
     */
    public EditorActivity_ViewBinding(EditorActivity editorActivity, View view) {
        this.target = editorActivity;
        // Each typed lookup passes the expected widget class along with the id, and the result is
        // assigned straight into the activity's field, so those fields cannot be private to
        // EditorActivity.
        editorActivity.etTextEditor = ViewFinder.findViewAsType(view, R.id.et_text_editor, "field 'etTextEditor'", EditText.class);
        editorActivity.flImageSticker = ViewFinder.findViewAsType(view, R.id.fl_img_sticker, "field 'flImageSticker'", FrameLayout.class);
        editorActivity.flLayout = ViewFinder.findViewAsType(view, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
        editorActivity.flTextSticker = ViewFinder.findViewAsType(view, R.id.fl_text_sticker, "field 'flTextSticker'", FrameLayout.class);
        editorActivity.flWrapper = ViewFinder.findViewAsType(view, R.id.fl_wrapper, "field 'flWrapper'", FrameLayout.class);
        editorActivity.ivBackground = ViewFinder.findViewAsType(view, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        editorActivity.msgBgType = ViewFinder.findViewAsType(view, R.id.sp_bg_gType, "field 'msgBgType'", MaterialSpinner.class);
        editorActivity.msgType = ViewFinder.findViewAsType(view, R.id.sp_gType, "field 'msgType'", MaterialSpinner.class);
        editorActivity.mspRepeat = ViewFinder.findViewAsType(view, R.id.sp_pRepeat, "field 'mspRepeat'", MaterialSpinner.class);
        editorActivity.mspTile = ViewFinder.findViewAsType(view, R.id.sp_pTile, "field 'mspTile'", MaterialSpinner.class);
        editorActivity.ntbBgEditor = ViewFinder.findViewAsType(view, R.id.ntb_bg_editor, "field 'ntbBgEditor'", NavigationTabBar.class);
        editorActivity.ntbTextEditor = ViewFinder.findViewAsType(view, R.id.ntb_text_editor, "field 'ntbTextEditor'", NavigationTabBar.class);
        editorActivity.rlContainer = ViewFinder.findViewAsType(view, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        editorActivity.rvBgColors = ViewFinder.findViewAsType(view, R.id.rv_bg_color, "field 'rvBgColors'", RecyclerView.class);
        editorActivity.rvBgGradients = ViewFinder.findViewAsType(view, R.id.rv_bg_gradients, "field 'rvBgGradients'", RecyclerView.class);
        editorActivity.rvBgPatterns = ViewFinder.findViewAsType(view, R.id.rv_bg_pattern, "field 'rvBgPatterns'", RecyclerView.class);
        editorActivity.rvBgPatternsMenu = ViewFinder.findViewAsType(view, R.id.rv_bg_pattern_menu, "field 'rvBgPatternsMenu'", RecyclerView.class);
        editorActivity.rvColors = ViewFinder.findViewAsType(view, R.id.rv_text_color, "field 'rvColors'", RecyclerView.class);
        editorActivity.rvFontDetail = ViewFinder.findViewAsType(view, R.id.rv_font_detail, "field 'rvFontDetail'", RecyclerView.class);
        editorActivity.rvGradients = ViewFinder.findViewAsType(view, R.id.rv_gradients, "field 'rvGradients'", RecyclerView.class);
        editorActivity.rvPatterns = ViewFinder.findViewAsType(view, R.id.rv_text_pattern, "field 'rvPatterns'", RecyclerView.class);
        editorActivity.rvPatternsMenu = ViewFinder.findViewAsType(view, R.id.rv_text_pattern_menu, "field 'rvPatternsMenu'", RecyclerView.class);
        editorActivity.tlFontCategories = ViewFinder.findViewAsType(view, R.id.tl_font_categories, "field 'tlFontCategories'", TabLayout.class);
        // vBgColor and wgTextEditor use findView, which takes no class argument, unlike the typed
        // lookups above.
        editorActivity.vBgColor = ViewFinder.findView(view, R.id.v_background, "field 'vBgColor'");
        // The wg_text_edit id is looked up again below as the second element of vWidgets, so both
        // fields name the view with this id.
        editorActivity.wgTextEditor = ViewFinder.findView(view, R.id.wg_text_edit, "field 'wgTextEditor'");
        editorActivity.iv_align_left = ViewFinder.findViewAsType(view, R.id.iv_align_left, "field 'iv_align_left'", ImageView.class);
        editorActivity.iv_align_center = ViewFinder.findViewAsType(view, R.id.iv_align_center, "field 'iv_align_center'", ImageView.class);
        editorActivity.iv_align_right = ViewFinder.findViewAsType(view, R.id.iv_align_right, "field 'iv_align_right'", ImageView.class);
        editorActivity.iv_text_underline = ViewFinder.findViewAsType(view, R.id.iv_text_underline, "field 'iv_text_underline'", ImageView.class);
        editorActivity.iv_text_strikethrough = ViewFinder.findViewAsType(view, R.id.iv_text_strikethrough, "field 'iv_text_strikethrough'", ImageView.class);
        // Each clickable view follows one pattern: find it, keep it in a binding field, and set a
        // ClickAction whose doClick ignores its view argument and calls one activity method. The
        // anonymous listener captures editorActivity.
        menuCloseView = ViewFinder.findView(view, R.id.menu_close, "method 'goBack'");
        menuCloseView.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View view2) {
                editorActivity.goBack();
            }
        });
        menuSaveView = ViewFinder.findView(view, R.id.menu_save, "method 'save'");
        menuSaveView.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View view2) {
                editorActivity.save();
            }
        });
        menuTextView = ViewFinder.findView(view, R.id.menu_text, "method 'addText'");
        menuTextView.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View view2) {
                editorActivity.addText();
            }
        });
        menuBackgroundView = ViewFinder.findView(view, R.id.menu_background, "method 'addBackground'");
        menuBackgroundView.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View view2) {
                editorActivity.addBackground();
            }
        });
        bgCloseView = ViewFinder.findView(view, R.id.bg_close, "method 'bgClose'");
        bgCloseView.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View view2) {
                editorActivity.bgClose();
            }
        });
        menuStickerView = ViewFinder.findView(view, R.id.menu_sticker, "method 'addSticker'");
        menuStickerView.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View view2) {
                editorActivity.addSticker();
            }
        });
        // Argument order fixes each bar's index: bgSeekBars[0] is sb_bg_scale and bgSeekBars[1] is
        // sb_bg_blur, so any reader indexing by position relies on this order.
        editorActivity.bgSeekBars = ViewFinder.arrayOf(ViewFinder.findViewAsType(view, R.id.sb_bg_scale, "field 'bgSeekBars'", IndicatorSeekBar.class), ViewFinder.findViewAsType(view, R.id.sb_bg_blur, "field 'bgSeekBars'", IndicatorSeekBar.class));
        // The six text bars sit at fixed positions: 0 font size, 1 opacity, 2 width, 3 height, 4
        // left padding, 5 right padding. For example, teSeekBars[3] is sb_text_height_size, and
        // inserting an argument earlier would shift every later index.
        editorActivity.teSeekBars = ViewFinder.arrayOf(ViewFinder.findViewAsType(view, R.id.sb_text_font_size, "field 'teSeekBars'", IndicatorSeekBar.class), ViewFinder.findViewAsType(view, R.id.sb_text_opacity, "field 'teSeekBars'", IndicatorSeekBar.class), ViewFinder.findViewAsType(view, R.id.sb_text_width_size, "field 'teSeekBars'", IndicatorSeekBar.class), ViewFinder.findViewAsType(view, R.id.sb_text_height_size, "field 'teSeekBars'", IndicatorSeekBar.class), ViewFinder.findViewAsType(view, R.id.sb_text_padding_left, "field 'teSeekBars'", IndicatorSeekBar.class), ViewFinder.findViewAsType(view, R.id.sb_text_padding_right, "field 'teSeekBars'", IndicatorSeekBar.class));
        // vWidgets[0] is wg_main_menu and vWidgets[1] is wg_text_edit, the same id bound to
        // wgTextEditor above.
        editorActivity.vWidgets = ViewFinder.arrayOf(ViewFinder.findView(view, R.id.wg_main_menu, "field 'vWidgets'"), ViewFinder.findView(view, R.id.wg_text_edit, "field 'vWidgets'"));
    }

    @Override
    public void unbind() {
        EditorActivity editorActivity = this.target;
        // A null target means unbind already ran, so a repeated call throws IllegalStateException.
        // This is the only check here; the stored click views are used without a null test.
        if (editorActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the remaining cleanup. If any later step threw, a retry would
        // still hit the already-cleared check.
        this.target = null;
        // Every field the constructor wrote on the activity is nulled, including the three arrays,
        // so the activity drops all view references this binding gave it.
        editorActivity.etTextEditor = null;
        editorActivity.flImageSticker = null;
        editorActivity.flLayout = null;
        editorActivity.flTextSticker = null;
        editorActivity.flWrapper = null;
        editorActivity.ivBackground = null;
        editorActivity.msgBgType = null;
        editorActivity.msgType = null;
        editorActivity.mspRepeat = null;
        editorActivity.mspTile = null;
        editorActivity.ntbBgEditor = null;
        editorActivity.ntbTextEditor = null;
        editorActivity.rlContainer = null;
        editorActivity.rvBgColors = null;
        editorActivity.rvBgGradients = null;
        editorActivity.rvBgPatterns = null;
        editorActivity.rvBgPatternsMenu = null;
        editorActivity.rvColors = null;
        editorActivity.rvFontDetail = null;
        editorActivity.rvGradients = null;
        editorActivity.rvPatterns = null;
        editorActivity.rvPatternsMenu = null;
        editorActivity.tlFontCategories = null;
        editorActivity.vBgColor = null;
        editorActivity.wgTextEditor = null;
        editorActivity.iv_align_left = null;
        editorActivity.iv_align_center = null;
        editorActivity.iv_align_right = null;
        editorActivity.iv_text_underline = null;
        editorActivity.iv_text_strikethrough = null;
        editorActivity.bgSeekBars = null;
        editorActivity.teSeekBars = null;
        editorActivity.vWidgets = null;
        // Each click view has its listener cleared before its own reference is dropped, because
        // the reference is needed to reach the view. Removing the ClickAction also releases the
        // activity it captured from that view.
        menuCloseView.setOnClickListener(null);
        menuCloseView = null;
        menuSaveView.setOnClickListener(null);
        menuSaveView = null;
        menuTextView.setOnClickListener(null);
        menuTextView = null;
        menuBackgroundView.setOnClickListener(null);
        menuBackgroundView = null;
        bgCloseView.setOnClickListener(null);
        bgCloseView = null;
        menuStickerView.setOnClickListener(null);
        menuStickerView = null;
    }
}
