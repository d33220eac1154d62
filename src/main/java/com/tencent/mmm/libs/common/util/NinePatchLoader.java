package com.tencent.mmm.libs.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

/**
 * Nine-patch images of the app's resources.
 */
public class NinePatchLoader {

    /**
     * The nine-patch named name in the resource folder type (such as "drawable"), or null when there
     * is none.
     */
    public static NinePatchDrawable load(Context context, String name, String type) {
        try {
            int id = context.getResources().getIdentifier(name, type, context.getPackageName());
            if (id != 0) {
                Drawable drawable = context.getResources().getDrawable(id, null);
                if (drawable instanceof NinePatchDrawable) {
                    return (NinePatchDrawable) drawable;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
