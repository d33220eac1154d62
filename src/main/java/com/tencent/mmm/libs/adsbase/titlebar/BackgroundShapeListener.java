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
        // LogoBadgeShape can read real sizes.
        this.titleBar.logoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        LogoBadgeShape badgeShape = new LogoBadgeShape(this);
        ShapeDrawable shapeDrawable = new ShapeDrawable(badgeShape);
        this.titleBar.logoView.setBackgroundDrawable(shapeDrawable);
    }
}
