/*
 * Stops users from dragging a bottom sheet. It overrides the behaviour's touch and nested-scroll
 * callbacks so that none of them reach the base class. The sheet's state can still change through
 * inherited calls such as setState.
 */
package com.lorrero.particlely.storymaker.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class NoneSwipeableBottomSheet<V extends View> extends BottomSheetBehavior<V> {
    public NoneSwipeableBottomSheet() {}

    /**
     * CoordinatorLayout needs this constructor to create the behaviour when it is declared in XML
     * through layout_behavior.
     */
    public NoneSwipeableBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View
            directTargetChild) {

    }

    /**
     * Returning false declines every nested scroll, so the pre-scroll and stop callbacks below get
     * no scroll to act on.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View
            directTargetChild, View target, int axes) {
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx,
                  int dy, int[] consumed) {

    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target,
                     float velocityX, float velocityY) {
        return false;
    }


    /**
     * Neither intercepting nor handling touches means no drag ever reaches the base dragging
     * logic.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return false;
    }


}
