/*
 * Builds a colored title bar in code. A back button sits on the left and a points value with its
 * unit on the right, with a container between them holding a bold title and a logo badge. The
 * constructor creates the views, fills them from a TitleBarData and, optionally, attaches a
 * GestureDetector with TapGestureListener so taps reach the TitleBarCallback. Back clicks arrive
 * through onClick, and the public setters change text and visibility later. The listener, logoView
 * and gestureDetector fields are package-visible so the helper listeners in this package can read
 * them.
 */
package com.tencent.mmm.libs.adsbase.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mmm.libs.adsbase.refresh.icon.CloseIconView;
import com.tencent.mmm.libs.adsbase.res.StringResources;
import com.tencent.mmm.libs.common.util.DisplayUtils;

public class TitleBarView
extends RelativeLayout
implements View.OnClickListener {
    private CloseIconView backButton;
    TextView logoView;
    /**
     * Mirrors the last color passed to setBackgroundColor; the logo text reuses it.
     */
    private int backgroundColor;
    /**
     * May be null. Each call into it is null-checked and wrapped so its exceptions are swallowed.
     */
    TitleBarCallback listener;
    /**
     * Null unless the constructor was asked to handle taps.
     */
    GestureDetector gestureDetector;
    private TextView pointsUnitView;
    private TextView pointsView;
    private TextView titleView;
    private TitleBarData data;

    /**
     * Inserts a comma every three digits of the part before the first dot, then reattaches the
     * part after it. Example: "1234567.89" splits into "1234567" and "89". Length 7 gives
     * (7-1)/3+1 = 3 groups, taken from the right as "567", "234" and "1" and each prepended,
     * giving "1,234,567.89".
     */
    private String formatThousands(String number) {
        int end;
        try {
            String[] parts = number.split("\\.");
            StringBuilder stringBuilder = new StringBuilder();
            String integerPart = parts[0];
            int length = integerPart.length();
            // Integer division makes lengths 1-3 one group and lengths 4-6 two groups. An empty
            // integer part still yields one empty group.
            int groupCount = (length - 1) / 3 + 1;
            int groupIndex = 0;
            while (groupIndex < groupCount) {
                end = integerPart.length() - groupIndex * 3;
                int start = 0;
                if (end - 3 > 0) {
                    start = end - 3;
                }
                String group = integerPart.substring(start, end);
                stringBuilder.insert(0, group);
                if (groupIndex != groupCount - 1) {
                    stringBuilder.insert(0, ",");
                }
                ++groupIndex;
            }
            // Only the first fractional part is kept, so "1.2.3" becomes "1.2".
            if (1 < parts.length) {
                stringBuilder.append(".").append(parts[1]);
            }
            return stringBuilder.toString();
        } catch (Exception exception) {
            return number;
        }
    }

    /**
     * Copies the data into the views. In visibilityFlags, bit 1 shows the back button, bit 4 the
     * points pair and bit 8 the logo.
     */
    private void bindData() {
        this.setTitle(this.data.title);
        this.setPoints(this.data.points);
        this.setPointsUnit(this.data.pointsUnit);
        if (0 != (this.data.visibilityFlags & 1)) {
            this.setBackBtnVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike the logo, which is removed
            // with GONE.
            this.setBackBtnVisibility(View.INVISIBLE);
        }
        if (0 != (this.data.visibilityFlags & 4)) {
            this.setPointLayoutVisibility(View.VISIBLE);
        } else {
            this.setPointLayoutVisibility(View.INVISIBLE);
        }
        if (0 != (this.data.visibilityFlags & 8)) {
            this.setLogoVisibility(View.VISIBLE);
        } else {
            this.setLogoVisibility(View.GONE);
        }
    }

    private void buildViews(Context context) {
        RelativeLayout.LayoutParams layoutParams;
        // -1 is the data default and selects the fixed fallback color. The background must be set
        // before logoView reads getBackgroundColor below.
        if (-1 != this.data.backgroundColor) {
            this.setBackgroundColor(this.data.backgroundColor);
        } else {
            this.setBackgroundColor(Color.parseColor("#FFFFBB34"));
        }
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        int sidePadding = DisplayUtils.dpToPx(context, 15.0f);
        int verticalPadding = DisplayUtils.dpToPx(context, 5.0f);
        this.backButton = new CloseIconView(context);
        // The addRule anchors below and onClick's case 1 refer to ids 1, 3, 4, 5, 6 and 7, so the
        // ids must stay distinct and in sync with those references.
        this.backButton.setId(1);
        this.backButton.setOnClickListener(this);
        this.backButton.setPadding(sidePadding, DisplayUtils.dpToPx(context, 10.0f), sidePadding, DisplayUtils.dpToPx(context, 10.0f));
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.addView(this.backButton, layoutParams);
        this.pointsUnitView = new TextView(context);
        this.pointsUnitView.setId(4);
        this.pointsUnitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        this.pointsUnitView.setTextColor(Color.WHITE);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The right side is laid out from the edge inward: the unit at the parent's right, the
        // points to its left, and the title container between the back button and the points.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 0, sidePadding, 0);
        this.addView(this.pointsUnitView, layoutParams);
        this.pointsView = new TextView(context);
        this.pointsView.setId(3);
        this.pointsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        this.pointsView.setTextColor(Color.WHITE);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 4);
        layoutParams.setMargins(DisplayUtils.dpToPx(context, 10.0f), 0, DisplayUtils.dpToPx(context, 5.0f), 0);
        this.addView(this.pointsView, layoutParams);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(5);
        relativeLayout.setPadding(0, verticalPadding, 0, verticalPadding);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 3);
        this.addView(relativeLayout, layoutParams);
        this.titleView = new TextView(context);
        this.titleView.setId(6);
        this.titleView.setSingleLine(true);
        // Single line capped at 8 ems and ellipsized at the end, so long titles are cut.
        this.titleView.setMaxEms(8);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(this.titleView, layoutParams);
        int badgeInset = DisplayUtils.dpToPx(context, 1.0f);
        this.logoView = new TextView(context);
        this.logoView.setId(7);
        this.logoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
        // Uses the bar's background color as the logo text color, which is why the background is
        // set first.
        this.logoView.setTextColor(this.getBackgroundColor());
        // The extra badgeInset on the right and bottom leaves room for the badge shape, whose
        // rectangles are offset by that inset.
        this.logoView.setPadding(DisplayUtils.dpToPx(context, 3.0f), 0, badgeInset + DisplayUtils.dpToPx(context, 3.0f), badgeInset);
        // If styling the text fails, the plain text is set instead.
        try {
            SpannableString spannableString = new SpannableString(StringResources.logoText());
            spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            this.logoView.setText(spannableString);
        } catch (Exception exception) {
            this.logoView.setText(StringResources.logoText());
        }
        // Defers the badge background to a layout callback and passes badgeInset so the shape
        // matches this padding.
        this.logoView.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundShapeListener(this, badgeInset));
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DisplayUtils.dpToPx(context, 5.0f), 0, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 6);
        relativeLayout.addView(this.logoView, layoutParams);
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public void onClick(View view) {
        // Only the back button (id 1) has this click listener; a throwing callback is swallowed.
        switch (view.getId()) {
            case 1: {
                if (null != this.listener) {
                    try {
                        this.listener.onBackClick();
                    } catch (Throwable throwable) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each setter does nothing while its view is null, that is, before buildViews.
     */
    public void setBackBtnVisibility(int visibility) {
        if (null != this.backButton) {
            this.backButton.setVisibility(visibility);
        }
    }

    /**
     * Overridden to record the color for getBackgroundColor.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        this.backgroundColor = color;
    }

    public void setLogoVisibility(int visibility) {
        if (null != this.logoView) {
            this.logoView.setVisibility(visibility);
        }
    }

    public void setPointLayoutVisibility(int visibility) {
        if (null != this.pointsView) {
            this.pointsView.setVisibility(visibility);
        }
        if (null != this.pointsUnitView) {
            this.pointsUnitView.setVisibility(visibility);
        }
    }

    /**
     * Formats the value with thousands separators and a sans-serif span; if building the span
     * fails, the raw value is shown.
     */
    public void setPoints(String points) {
        if (null != this.pointsView) {
            try {
                SpannableString spannableString = new SpannableString(this.formatThousands(points));
                spannableString.setSpan(new TypefaceSpan("sans-serif"), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                this.pointsView.setText(spannableString);
            } catch (Exception exception) {
                this.pointsView.setText(points);
            }
        }
    }

    /**
     * A null unit is ignored and leaves the previous text in place.
     */
    public void setPointsUnit(CharSequence unit) {
        if (null != this.pointsUnitView && null != unit) {
            try {
                SpannableString spannableString = new SpannableString(unit);
                spannableString.setSpan(new TypefaceSpan("sans-serif"), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                this.pointsUnitView.setText(spannableString);
            } catch (Exception exception) {
                this.pointsUnitView.setText(unit);
            }
        }
    }

    /**
     * Same null rule as setPointsUnit; the title is shown bold.
     */
    public void setTitle(CharSequence title) {
        if (null != this.titleView && null != title) {
            try {
                SpannableString spannableString = new SpannableString(title);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                this.titleView.setText(spannableString);
            } catch (Exception exception) {
                this.titleView.setText(title);
            }
        }
    }

    /**
     * buildViews must run before bindData, because the setters do nothing while the views are
     * null. When handleTaps is set, the touch listener consumes every touch and only taps reach the
     * callback.
     */
    public TitleBarView(Context context, TitleBarData data, TitleBarCallback listener, boolean handleTaps) {
        super(context);
        this.listener = listener;
        this.data = data;
        this.buildViews(context);
        this.bindData();
        if (handleTaps) {
            this.gestureDetector = new GestureDetector(context, new TapGestureListener(this));
            this.setOnTouchListener(new TitleBarTouchListener(this));
        }
    }
}
