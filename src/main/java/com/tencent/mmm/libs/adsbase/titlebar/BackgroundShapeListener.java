package com.tencent.mmm.libs.adsbase.titlebar;

import android.graphics.drawable.ShapeDrawable;
import android.view.ViewTreeObserver;

class BackgroundShapeListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    final TitleBarView titleBar;
    final int inset;

    BackgroundShapeListener(TitleBarView titleBar, int inset) {
        this.titleBar = titleBar;
        this.inset = inset;
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first so the background is set once. Set only after layout, when
        // RoundRectShape2 can read real sizes.
        this.titleBar.logoView.getViewTreeObserver().removeGlobalOnLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
        RoundRectShape2 roundRectShape2 = new RoundRectShape2(this);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape2);
        this.titleBar.logoView.setBackgroundDrawable(shapeDrawable);
    }
}
