/*
 * Draws a white left-pointing arrow, made of a chevron and a horizontal shaft, with a 2dp stroke
 * inside a square fitted to the padded bounds. When the parent does not fix a side, onMeasure uses
 * 20dp for it.
 */
package com.tencent.mmm.libs.adsbase.refresh.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.tencent.mmm.libs.common.util.DisplayUtils;

/**
 * 返回箭头图标视图
 * 
 *
 */
public class CloseIconView extends View {

	private int strokeWidth = 0;

	private Context context = null;

	private Paint paint = null;

	public CloseIconView(Context context) {
		super(context);
		this.context = context;
		this.strokeWidth = DisplayUtils.dip2px(context, 2);
		this.paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.WHITE);
	}

	/**
	 * EXACTLY returns the parent's size; AT_MOST adds the side padding to the default and caps the
	 * sum at the limit; UNSPECIFIED returns the default without padding. Example: default 40,
	 * padding 4 and 4, AT_MOST 30 gives min(48, 30) = 30.
	 */
	protected int measureWidth(int defMeasureSize, int measureSpec) {
		int nResult = 0;
		int specSize = 0;
		specSize = MeasureSpec.getSize(measureSpec);
		int specMode = MeasureSpec.getMode(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			nResult = specSize;
		} else {
			nResult = defMeasureSize;
			if (specMode == MeasureSpec.AT_MOST) {
				nResult = Math.min(nResult + getPaddingLeft() + getPaddingRight(), specSize);
			}
		}
		return nResult;
	}

	/**
	 * Same rules as measureWidth, using top and bottom padding.
	 */
	protected int measureHeight(int defMeasureSize, int measureSpec) {
		int nResult = 0;
		int specSize = 0;
		specSize = MeasureSpec.getSize(measureSpec);
		int specMode = MeasureSpec.getMode(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			nResult = specSize;
		} else {
			nResult = defMeasureSize;
			if (specMode == MeasureSpec.AT_MOST) {
				nResult = Math.min(nResult + getPaddingTop() + getPaddingBottom(), specSize);
			}
		}
		return nResult;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int iLeft = this.getPaddingLeft();
		int iTop = this.getPaddingTop();
		int iRight = this.getMeasuredWidth() - this.getPaddingRight();
		int iBottom = this.getMeasuredHeight() - this.getPaddingBottom();
		int iLength = 0;
		int iWidth = iRight - iLeft;
		int iHeight = iBottom - iTop;
		// Trims the longer side so the drawing area is a square whose side is the shorter padded
		// length; content of 60x40 gives a 40x40 square at the left.
		if (iWidth >= iHeight) {
			iLength = iHeight;
			iRight = iLeft + iLength;
		} else if (iWidth < iHeight) {
			iLength = iWidth;
			iBottom = iTop + iLength;
		}
		int iHalfLength = iLength / 2;
		int iOffset = 0;
		try {
			// Moves the chevron ends inward by half the stroke's 45-degree projection; a 6px
			// stroke gives (int)(6 * 0.707 / 2) = 2.
			iOffset = new Double((strokeWidth * Math.cos(Math.toRadians(45))) / 2).intValue();
		} catch (Throwable e) {
		}
		canvas.drawLine(iLeft + iOffset, iTop + iOffset + iHalfLength, iLeft + iOffset + iHalfLength, iTop + iOffset, paint);
		// The lower stroke runs from the left-middle tip down to the bottom, mirroring the upper
		// stroke.
		canvas.drawLine(iLeft + iOffset, iTop - iOffset + iHalfLength, iLeft + iOffset + iHalfLength, iBottom - iOffset, paint);
		try {
			// For the shaft the offset becomes stroke / cos45; a 6px stroke gives (int)8.48 = 8,
			// so the shaft starts that far to the right of the tip.
			iOffset = new Double((strokeWidth) / Math.cos(Math.toRadians(45))).intValue();
		} catch (Throwable e) {
		}
		canvas.drawLine(iLeft + iOffset, iTop + iHalfLength, iRight, iTop + iHalfLength, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 20dp for both sides, converted to pixels for the screen density.
		int defaultSize = DisplayUtils.dip2px(context, 20);
		setMeasuredDimension(measureWidth(defaultSize, widthMeasureSpec), measureHeight(defaultSize, heightMeasureSpec));
	}
	
}
