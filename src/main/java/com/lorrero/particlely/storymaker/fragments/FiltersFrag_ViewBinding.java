/*
 * Binds a FiltersFrag to its inflated layout. The constructor looks up four views and stores them
 * in the target's fields. It then finds four clickable views, keeps each one in a field here, and
 * gives it a listener that calls the target method of the same name. unbind relies on the
 * constructor having set all four fields, and leaves them null.
 */
package com.lorrero.particlely.storymaker.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorrero.particlely.R;

import app.binding.ClickAction;
import app.binding.ViewFinder;

public class FiltersFrag_ViewBinding implements Unbinder {
    /**
     * These four views are kept only so unbind can reach them and remove their listeners.
     */
    private View tbCloseView;
    private View tbDoneView;
    private View tvCancelView;
    private View tvDoneView;

    public FiltersFrag_ViewBinding(final FiltersFrag target, View source) {
        target.ivPhoto = ViewFinder.findViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.llSeekBarContainer = ViewFinder.findViewAsType(source, R.id.seekbar_container, "field 'llSeekBarContainer'", LinearLayout.class);
        target.rvFilters = ViewFinder.findViewAsType(source, R.id.rv_menu_filters, "field 'rvFilters'", RecyclerView.class);
        target.tbFilterName = ViewFinder.findViewAsType(source, R.id.tb_filter, "field 'tbFilterName'", TextView.class);
        // A plain findView is enough here because only setOnClickListener is called on the result.
        View v = ViewFinder.findView(source, R.id.tb_close, "method 'tbClose'");
        tbCloseView = v;
        // The anonymous listener captures the final target parameter, so while it stays attached
        // the view holds a reference to the fragment.
        v.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View view) {
                target.tbClose();
            }
        });
        View v2 = ViewFinder.findView(source, R.id.tb_done, "method 'tbDone'");
        tbDoneView = v2;
        v2.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View view) {
                target.tbDone();
            }
        });
        View v3 = ViewFinder.findView(source, R.id.tv_cancel, "method 'tvCancel'");
        tvCancelView = v3;
        v3.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View view) {
                target.tvCancel();
            }
        });
        View v4 = ViewFinder.findView(source, R.id.tv_done, "method 'tvDone'");
        tvDoneView = v4;
        v4.setOnClickListener(new ClickAction() {
            @Override
            public void doClick(View view) {
                target.tvDone();
            }
        });
    }

    @Override
    public void unbind() {
        // Setting the listener to null drops the anonymous ClickAction and with it the view's hold
        // on target; clearing the field releases the view itself.
        tbCloseView.setOnClickListener(null);
        tbCloseView = null;
        tbDoneView.setOnClickListener(null);
        tbDoneView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvDoneView.setOnClickListener(null);
        tvDoneView = null;
    }
}
