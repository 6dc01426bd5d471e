/*
 * Binds a PreviewActivity to its views. The constructor puts two looked-up views into the
 * activity's fields, then finds ten clickable views, keeps each one and gives it a listener that
 * calls the matching activity method. unbind undoes this: it clears the activity's fields, removes
 * each listener and drops each view reference. The constructor must run first, and unbind works
 * only once, because a second call finds target already null and throws.
 */
package com.lorrero.particlely.storymaker;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.lorrero.particlely.R;

import app.binding.ClickAction;
import app.binding.ViewFinder;

public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards means the bindings are cleared.
   */
  private PreviewActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other nine view fields below serve
   * the same purpose.
   */
  private View editView;

  private View closeView;

  private View homeView;

  private View trashView;

  private View instagramView;

  private View facebookView;

  private View whatsappView;

  private View otherView;

  private View rateView;

  private View setAsView;

  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field being filled and is passed with the id and the expected
    // view type.
    target.cvWrapper = ViewFinder.findViewAsType(source, R.id.cv_wrapper, "field 'cvWrapper'", CardView.class);
    target.imageSaved = ViewFinder.findViewAsType(source, R.id.iv_saved, "field 'imageSaved'", ImageView.class);
    // Views that only need clicks are found as plain View, and each is stored before its listener
    // is set so unbind can reach it later.
    view = ViewFinder.findView(source, R.id.tb_edit, "method 'onEditClick'");
    editView = view;
    // Each listener ignores the clicked view and calls an activity method with no arguments, for
    // example a tap on the edit view runs onEditClick.
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onEditClick();
      }
    });
    view = ViewFinder.findView(source, R.id.tb_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = ViewFinder.findView(source, R.id.tb_home, "method 'onHomeClick'");
    homeView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onHomeClick();
      }
    });
    view = ViewFinder.findView(source, R.id.tb_trash, "method 'onTrashClick'");
    trashView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onTrashClick();
      }
    });
    view = ViewFinder.findView(source, R.id.fab_instagram, "method 'onInstagramClick'");
    instagramView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onInstagramClick();
      }
    });
    view = ViewFinder.findView(source, R.id.fab_facebook, "method 'onFacebookClick'");
    facebookView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onFacebookClick();
      }
    });
    view = ViewFinder.findView(source, R.id.fab_whatsapp, "method 'onWhatsappClick'");
    whatsappView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onWhatsappClick();
      }
    });
    view = ViewFinder.findView(source, R.id.fab_other, "method 'onOtherClick'");
    otherView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onOtherClick();
      }
    });
    view = ViewFinder.findView(source, R.id.tv_rateus, "method 'onRateClick'");
    rateView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onRateClick();
      }
    });
    view = ViewFinder.findView(source, R.id.tv_setas, "method 'onSetAsClick'");
    setAsView = view;
    view.setOnClickListener(new ClickAction() {
      @Override
      public void doClick(View v) {
        target.onSetAsClick();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // Checking target first makes a second unbind throw here, before any setOnClickListener call
    // on a view field that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled at the start so the binding counts as cleared even while the rest of the teardown is
    // still running.
    this.target = null;

    target.cvWrapper = null;
    target.imageSaved = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // captures target and would otherwise keep the activity reachable from the view.
    editView.setOnClickListener(null);
    editView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    trashView.setOnClickListener(null);
    trashView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    whatsappView.setOnClickListener(null);
    whatsappView = null;
    otherView.setOnClickListener(null);
    otherView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    setAsView.setOnClickListener(null);
    setAsView = null;
  }
}
