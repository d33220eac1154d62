package com.tencent.mmm.libs.common.ui.notice.toast;

import android.content.Context;
import android.view.View;

/**
 * A toast showing a view, or else a text, for Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). The
 * setters return the toast so that calls chain; show and cancel run on the main thread.
 */
public abstract class BaseToast {
    protected final Context context;
    protected View view;
    protected CharSequence text;
    protected int duration;
    /** 0 leaves the toast at the system's place. */
    protected int gravity;
    protected int xOffset;
    protected int yOffset;

    public BaseToast(Context context) {
        this.context = context;
    }

    public BaseToast setView(View view) {
        this.view = view;
        return this;
    }

    public BaseToast setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public BaseToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public BaseToast setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    public abstract void show();

    public abstract void cancel();
}
