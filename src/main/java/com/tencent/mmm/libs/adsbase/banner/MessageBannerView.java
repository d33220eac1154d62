/*
 * Defines the content view of a banner toast: a RelativeLayout whose background is a nine-patch
 * from NinePatchLoader, or solid black when the loader returns null, holding one centered TextView
 * with the message and the system info icon on its left. The background step and the icon step
 * each sit in their own try block. If either fails, the view is still built without that
 * decoration.
 */
package com.tencent.mmm.libs.adsbase.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mmm.libs.adsbase.res.ToastResources;
import com.tencent.mmm.libs.common.util.NinePatchLoader;
import com.tencent.mmm.libs.common.util.DisplayUtils;

class MessageBannerView extends RelativeLayout {
   MessageBannerView(Context context, String message) {
      super(context);

      try {
         NinePatchDrawable background = NinePatchLoader.load(context, ToastResources.backgroundName(), ToastResources.backgroundPath());
         if(background != null) {
            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
               this.setBackgroundDrawable(background);
            } else {
               this.setBackground(background);
            }
         } else {
            // Opaque black fallback.
            this.setBackgroundColor(Color.BLACK);
         }
      } catch (Throwable e) {
      }

      DisplayUtils units = DisplayUtils.of(context);
      TextView textView = new TextView(context);
      textView.setText(message);
      textView.setTextSize(16.0F);
      textView.setTextColor(Color.parseColor(""));
      // Ten dp of padding on every side, converted through the DisplayUtils instance for this
      // context.
      int padding = units.dp(10);
      textView.setPadding(padding, padding, padding, padding);
      textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      // The shadow radius is 1 dp, and the 1.0 x and y offsets are in pixels.
      textView.setShadowLayer(units.dp(1.0F), 1.0F, 1.0F, Color.BLACK);

      try {
         Drawable icon;
         // Below LOLLIPOP_MR1 the one-argument getDrawable is used; from there on, the overload
         // that takes a theme, passed as null.
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            icon = context.getResources().getDrawable(android.R.drawable.ic_dialog_info);
         } else {
            icon = context.getResources().getDrawable(android.R.drawable.ic_dialog_info, null);
         }

         if(icon != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            // The gap between icon and text is 18 pixels, not dp, unlike the text padding.
            textView.setCompoundDrawablePadding(18);
         }
      } catch (Throwable e) {
      }

      // The text wraps its content and is centered within the banner.
      LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      params.addRule(CENTER_IN_PARENT);
      this.addView(textView, params);
   }
}
