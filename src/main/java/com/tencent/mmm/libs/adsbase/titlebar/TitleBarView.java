package com.tencent.mmm.libs.adsbase.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mmm.libs.adsbase.refresh.icon.CloseIconView;
import com.tencent.mmm.libs.adsbase.res.StringResources;
import com.tencent.mmm.libs.common.util.DisplayUtils;

/**
 * Title bar with a back button, a title and logo badge, and a points readout. It is built and
 * filled from TitleBarData in the constructor.
 */
public class TitleBarView
extends RelativeLayout
implements View.OnClickListener {
    private CloseIconView backButton;
    TextView logoView;
    private int backgroundColor;
    TitleBarCallback listener;
    GestureDetector gestureDetector;
    private TextView pointsUnitView;
    private TextView pointsView;
    private TextView titleView;
    private TitleBarData data;

    /**
     * Inserts a comma every three digits of the integer part and keeps any fraction, e.g.
     * "1234567.89" becomes "1,234,567.89". Any exception returns the input unchanged.
     */
    private String formatThousands(String string) {
        int n;
        try {
            String[] stringArray = string.split("\\.");
            StringBuilder stringBuilder = new StringBuilder();
            String string2 = stringArray[0];
            int n2 = string2.length();
            // Group count is ceil(length / 3), e.g. 7 digits give 3 groups. An empty integer part
            // gives 1 empty group.
            int n3 = (n2 - 1) / 3 + 1;
            int n4 = 0;
            while (n4 < n3) {
                n = string2.length() - n4 * 3;
                // Groups are taken from the right, so only the leftmost one can be shorter than
                // three.
                int n5 = n + -3;
                int n6 = 0;
                if (n5 > 0) {
                    n6 = n + -3;
                }
                String string3 = string2.substring(n6, n);
                stringBuilder.insert(0, string3);
                if (n4 != n3 + -1) {
                    stringBuilder.insert(0, ",");
                }
                ++n4;
            }
            if (1 < stringArray.length) {
                stringBuilder.append(".").append(stringArray[1]);
            }
            return stringBuilder.toString();
        } catch (Exception exception) {
            return string;
        }
    }

    private void bindData() {
        this.setTitle(this.data.title);
        this.setPoints(this.data.points);
        this.setPointsUnit(this.data.pointsUnit);
        // Bit 1 is the back button, 4 the points and 8 the logo. Back and points hide as INVISIBLE
        // and keep their space, while the logo goes GONE.
        if (0 != (this.data.visibilityFlags & 1)) {
            this.setBackBtnVisibility(0);
        } else {
            this.setBackBtnVisibility(4);
        }
        if (0 != (this.data.visibilityFlags & 4)) {
            this.setPointLayoutVisibility(0);
        } else {
            this.setPointLayoutVisibility(4);
        }
        if (0 != (this.data.visibilityFlags & 8)) {
            this.setLogoVisibility(0);
        } else {
            this.setLogoVisibility(8);
        }
    }

    /**
     * Ids 1 to 7 are referenced by the RelativeLayout rules below. The title container sits
     * between the back button (1) and the points (3), and the points sit left of the right-aligned
     * unit (4).
     */
    private void buildViews(Context context) {
        RelativeLayout.LayoutParams layoutParams;
        // -1 means unset and selects the default colour, so opaque white, which is also -1, cannot
        // be requested.
        if (-1 != this.data.backgroundColor) {
            this.setBackgroundColor(this.data.backgroundColor);
        } else {
            this.setBackgroundColor(Color.parseColor((String)"#FFFFBB34"));
        }
        this.setLayoutParams((ViewGroup.LayoutParams)new RelativeLayout.LayoutParams(-1, -2));
        int n = DisplayUtils.dpToPx(context, 15.0f);
        int n2 = DisplayUtils.dpToPx(context, 5.0f);
        this.backButton = new CloseIconView(context);
        this.backButton.setId(1);
        this.backButton.setOnClickListener((View.OnClickListener)this);
        this.backButton.setPadding(n, DisplayUtils.dpToPx(context, 10.0f), n, DisplayUtils.dpToPx(context, 10.0f));
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(15);
        layoutParams.addRule(9);
        this.addView((View)this.backButton, (ViewGroup.LayoutParams)layoutParams);
        this.pointsUnitView = new TextView(context);
        this.pointsUnitView.setId(4);
        this.pointsUnitView.setTextSize(2, 15.0f);
        this.pointsUnitView.setTextColor(-1);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(15);
        layoutParams.addRule(11);
        layoutParams.setMargins(0, 0, n, 0);
        this.addView((View)this.pointsUnitView, (ViewGroup.LayoutParams)layoutParams);
        this.pointsView = new TextView(context);
        this.pointsView.setId(3);
        this.pointsView.setTextSize(2, 15.0f);
        this.pointsView.setTextColor(-1);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(15);
        layoutParams.addRule(0, 4);
        layoutParams.setMargins(DisplayUtils.dpToPx(context, 10.0f), 0, DisplayUtils.dpToPx(context, 5.0f), 0);
        this.addView((View)this.pointsView, (ViewGroup.LayoutParams)layoutParams);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(5);
        relativeLayout.setPadding(0, n2, 0, n2);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(15);
        layoutParams.addRule(1, 1);
        layoutParams.addRule(0, 3);
        this.addView((View)relativeLayout, (ViewGroup.LayoutParams)layoutParams);
        this.titleView = new TextView(context);
        this.titleView.setId(6);
        this.titleView.setSingleLine(true);
        // Title stays on one line, at most 8 ems wide, and is ellipsized at the end.
        this.titleView.setMaxEms(8);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextSize(2, 20.0f);
        this.titleView.setTextColor(-1);
        this.titleView.setGravity(19);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(15);
        relativeLayout.addView((View)this.titleView, (ViewGroup.LayoutParams)layoutParams);
        int n3 = DisplayUtils.dpToPx(context, 1.0f);
        this.logoView = new TextView(context);
        this.logoView.setId(7);
        this.logoView.setTextSize(2, 9.0f);
        // Takes the colour set at the top of this method, so the background must be set first.
        this.logoView.setTextColor(this.getBackgroundColor());
        this.logoView.setPadding(DisplayUtils.dpToPx(context, 3.0f), 0, n3 + DisplayUtils.dpToPx(context, 3.0f), n3);
        try {
            // Bold italic span. If that fails, the plain text is used.
            SpannableString spannableString = new SpannableString((CharSequence)StringResources.logoText());
            spannableString.setSpan((Object)new StyleSpan(3), 0, spannableString.length(), 18);
            this.logoView.setText((CharSequence)spannableString);
        } catch (Exception exception) {
            this.logoView.setText((CharSequence)StringResources.logoText());
        }
        // The badge background waits for the first layout because its shape needs the measured
        // size.
        this.logoView.getViewTreeObserver().addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)new BackgroundShapeListener(this, n3));
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(DisplayUtils.dpToPx(context, 5.0f), 0, 0, 0);
        layoutParams.addRule(15);
        layoutParams.addRule(1, 6);
        relativeLayout.addView((View)this.logoView, (ViewGroup.LayoutParams)layoutParams);
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public void onClick(View view) {
        // Only the back button (id 1) is handled. Exceptions from the listener are swallowed.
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

    public void setBackBtnVisibility(int n) {
        if (null != this.backButton) {
            this.backButton.setVisibility(n);
        }
    }

    /**
     * Also cached so that getBackgroundColor and the logo text colour can read it.
     */
    @Override
    public void setBackgroundColor(int n) {
        super.setBackgroundColor(n);
        this.backgroundColor = n;
    }

    public void setLogoVisibility(int n) {
        if (null != this.logoView) {
            this.logoView.setVisibility(n);
        }
    }

    public void setPointLayoutVisibility(int n) {
        if (null != this.pointsView) {
            this.pointsView.setVisibility(n);
        }
        if (null != this.pointsUnitView) {
            this.pointsUnitView.setVisibility(n);
        }
    }

    public void setPoints(String string) {
        if (null != this.pointsView) {
            try {
                SpannableString spannableString = new SpannableString((CharSequence)this.formatThousands(string));
                spannableString.setSpan((Object)new TypefaceSpan("sans-serif"), 0, spannableString.length(), 18);
                this.pointsView.setText((CharSequence)spannableString);
            } catch (Exception exception) {
                this.pointsView.setText((CharSequence)string);
            }
        }
    }

    public void setPointsUnit(CharSequence charSequence) {
        // Null text is ignored and the previous text stays.
        if (null != this.pointsUnitView && null != charSequence) {
            try {
                SpannableString spannableString = new SpannableString(charSequence);
                spannableString.setSpan((Object)new TypefaceSpan("sans-serif"), 0, spannableString.length(), 18);
                this.pointsUnitView.setText((CharSequence)spannableString);
            } catch (Exception exception) {
                this.pointsUnitView.setText(charSequence);
            }
        }
    }

    public void setTitle(CharSequence charSequence) {
        if (null != this.titleView && null != charSequence) {
            try {
                SpannableString spannableString = new SpannableString(charSequence);
                spannableString.setSpan((Object)new StyleSpan(1), 0, spannableString.length(), 18);
                this.titleView.setText((CharSequence)spannableString);
            } catch (Exception exception) {
                this.titleView.setText(charSequence);
            }
        }
    }

    /**
     * buildViews must run before bindData, because the setters do nothing while the views are
     * null. When bl is set, the touch listener consumes every touch and only taps reach the
     * callback.
     */
    public TitleBarView(Context context, TitleBarData titleBarData, TitleBarCallback titleBarCallback, boolean bl) {
        super(context);
        this.listener = titleBarCallback;
        this.data = titleBarData;
        this.buildViews(context);
        this.bindData();
        if (bl) {
            this.gestureDetector = new GestureDetector(context, (GestureDetector.OnGestureListener)new TapGestureListener(this));
            this.setOnTouchListener((View.OnTouchListener)new TitleBarTouchListener(this));
        }
    }
}
