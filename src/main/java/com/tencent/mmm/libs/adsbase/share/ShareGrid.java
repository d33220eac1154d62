/*
 * Extends GridView for ShareDialog to draw its own cell separators after the children, in the same
 * colour and width as the dialog's divider.
 */
package com.tencent.mmm.libs.adsbase.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;

import com.tencent.mmm.libs.common.util.DisplayUtils;

class ShareGrid extends GridView {
    final ShareDialog dialog;

    public ShareGrid(ShareDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    // Draws separator lines between cells: vertical ones inside a row, horizontal ones above the last row
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View item = this.getChildAt(0);
        // The column count is inferred from widths; for example, a 300px grid with 100px cells
        // gives 3.
        int numColumns = this.getWidth() / item.getWidth();
        int numItemCount = this.getChildCount();
        // Rounds up, so 5 children in 3 columns give 2 rows.
        int numRows = numItemCount % numColumns == 0 ? numItemCount / numColumns : numItemCount / numColumns + 1;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(DisplayUtils.dpToPx(this.dialog.context, 1.0F));
        paint.setColor(Color.parseColor("#DDDDDD"));

        for (int i = 0; i < numItemCount; ++i) {
            View cellView = this.getChildAt(i);
            // A vertical line goes to the right of every cell except the last in its row, inset at
            // top and bottom by 20% of the cell height.
            if ((i + 1) % numColumns != 0) {
                canvas.drawLine(cellView.getRight(), cellView.getTop() + (int) (cellView.getHeight() * 0.2), cellView.getRight(), cellView.getBottom() - (int) (cellView.getHeight() * 0.2), paint);
            }

            // Cells in every row except the last get a bottom line. With 5 cells and 3 columns,
            // cells 1 to 3 qualify, since 3 <= (2 - 1) * 3.
            if (i + 1 <= (numRows - 1) * numColumns) {
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);
            }
        }

    }
}
