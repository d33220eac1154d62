/*
 * Wraps the system Toast, building a new one on each show from the fields set through BaseToast.
 */
package com.tencent.mmm.libs.common.ui.notice.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The system's toast.
 */
public class DefaultToast extends BaseToast {
    private Toast toast;

    public DefaultToast(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // A set view takes the place of the text.
        if (this.view != null) {
            this.toast = new Toast(this.context);
            this.toast.setView(this.view);
            this.toast.setDuration(this.duration);
        } else {
            this.toast = Toast.makeText(this.context, this.text, this.duration);
        }
        // Gravity 0 keeps the system's default placement.
        if (this.gravity != 0) {
            this.toast.setGravity(this.gravity, this.xOffset, this.yOffset);
        }
        this.toast.show();
    }

    @Override
    public void cancel() {
        // Only the toast from the latest show can be cancelled; before any show this does nothing.
        if (this.toast != null) {
            this.toast.cancel();
        }
    }
}
