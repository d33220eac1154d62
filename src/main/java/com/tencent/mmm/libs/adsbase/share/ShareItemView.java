/*
 * Lays out the grid cell for one share target: an icon above a small centred label in a
 * RelativeLayout, with dp padding computed from the owning dialog's context. ShareAdapter creates
 * one for each new cell and fills it through setIcon and setLabel.
 */
package com.tencent.mmm.libs.adsbase.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mmm.libs.common.util.DisplayUtils;

class ShareItemView extends RelativeLayout {
   final ShareDialog dialog;
   private ImageView icon;
   private TextView label;

   public ShareItemView(ShareDialog dialog, Context context) {
      super(context);
      this.dialog = dialog;
      // Pads the content by 5dp at the sides and by 10dp above and below.
      this.setPadding(DisplayUtils.dpToPx(dialog.context, 5.0F), DisplayUtils.dpToPx(dialog.context, 10.0F), DisplayUtils.dpToPx(dialog.context, 5.0F), DisplayUtils.dpToPx(dialog.context, 10.0F));
      this.icon = new ImageView(dialog.context);
      // Ids 256 and 257 let the label's BELOW rule anchor to the icon.
      this.icon.setId(256);
      // The icon asks for the full cell size, but FIT_CENTER keeps the bitmap's aspect ratio
      // within whatever bounds it gets.
      LayoutParams iconParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      iconParams.addRule(CENTER_HORIZONTAL);
      this.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
      this.addView(this.icon, iconParams);
      this.label = new TextView(dialog.context);
      this.label.setId(257);
      this.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
      this.label.setTextColor(Color.parseColor("#4A4A4A"));
      this.label.setGravity(Gravity.CENTER);
      this.label.setPadding(0, DisplayUtils.dpToPx(dialog.context, 2.0F), 0, 0);
      LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      labelParams.addRule(CENTER_HORIZONTAL);
      // Anchors the label under the icon by the icon's id; without this rule both children would
      // overlap at the top of the cell.
      labelParams.addRule(BELOW, 256);
      this.addView(this.label, labelParams);
   }

   public void setIcon(Bitmap icon) {
      this.icon.setImageBitmap(icon);
   }

   public void setLabel(String label) {
      this.label.setText(label);
   }
}
