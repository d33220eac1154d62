/*
 * Draws the logo badge as two stacked rounded rectangles, sized from the logo view at draw time
 * and offset by the owner's inset.
 */
package com.tencent.mmm.libs.adsbase.titlebar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

class LogoBadgeShape
extends Shape {
    final BackgroundShapeListener owner;

    LogoBadgeShape(BackgroundShapeListener owner) {
        this.owner = owner;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#55E89D04"));
        paint.setStrokeWidth(3.0f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The first, colored shape runs from (inset, inset) to 5 px past width minus inset and 0.5
        // px past height minus inset. With width 60 and inset 3 it spans x 3 to 62.
        RectF rectF = new RectF((float)this.owner.inset, (float)this.owner.inset, (float)this.owner.titleBar.logoView.getWidth() - (float)this.owner.inset + 5.0f, (float)this.owner.titleBar.logoView.getHeight() - (float)this.owner.inset + 0.5f);
        canvas.drawRoundRect(rectF, 9.0f, 9.0f, paint);
        paint.setStrokeWidth(1.0f);
        paint.setColor(-1);
        // The second, white shape starts at the origin and is drawn over the first, so the first
        // shows only where it extends to the right and below.
        rectF = new RectF(0.0f, 0.0f, (float)this.owner.titleBar.logoView.getWidth() - (float)this.owner.inset, (float)this.owner.titleBar.logoView.getHeight() - (float)this.owner.inset);
        canvas.drawRoundRect(rectF, 9.0f, 9.0f, paint);
    }
}
