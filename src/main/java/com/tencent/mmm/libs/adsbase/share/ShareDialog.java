package com.tencent.mmm.libs.adsbase.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mmm.libs.common.util.DisplayUtils;

import java.util.List;

public class ShareDialog extends Dialog {
   RelativeLayout root;
   TextView title;
   TextView divider;
   GridView grid;
   List items;
   Context context;
   AppDownloadInfo info;

   public ShareDialog(Context context, int theme, AppDownloadInfo info) {
      super(context, theme);
      this.context = context;
      this.info = info;
   }

   public ShareDialog(Context context, AppDownloadInfo info) {
      this(context, 0, info);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
      this.getWindow().requestFeature(1);
      this.setCanceledOnTouchOutside(true);
      float cornerRadiusPixels = DisplayUtils.dpToPx(this.context, 6.0F);
      // Eight radii, one x/y pair per corner, all 6dp, giving evenly rounded corners.
      float[] radii = new float[]{cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels};
      RoundRectShape r = new RoundRectShape(radii, null, null);
      ShapeDrawable shape = new ShapeDrawable(r);
      shape.getPaint().setColor(Color.parseColor("#EEEEEE"));
      this.getWindow().setBackgroundDrawable(shape);
      // A null or empty item list shows the error text instead of the share grid.
      this.items = ShareItem.buildItems(this.info);
      if(this.items != null && !this.items.isEmpty()) {
         RelativeLayout.LayoutParams textLp;
         this.root = new RelativeLayout(this.context);
         textLp = new RelativeLayout.LayoutParams(-2, -2);
         this.root.setLayoutParams(textLp);
         int padding = DisplayUtils.dpToPx(this.context, 8.0F);
         this.root.setPadding(padding, padding, padding, padding);
         this.title = new TextView(this.context);
         // Ids 1 and 2 are the anchors for the below rules (verb 3) that stack the title, the
         // divider and the grid.
         this.title.setId(1);
         this.title.setGravity(17);
         this.title.setText("您可以通过以下途径分享");
         this.title.setTextColor(Color.parseColor("#4A4A4A"));
         this.title.setTextSize(2, 16.0F);
         this.title.setPadding(0, DisplayUtils.dpToPx(this.context, 4.0F), 0, DisplayUtils.dpToPx(this.context, 12.0F));
         textLp = new RelativeLayout.LayoutParams(-1, -2);
         // Rule 14 centers the title horizontally.
         textLp.addRule(14);
         this.root.addView(this.title, textLp);
         this.divider = new TextView(this.context);
         this.divider.setId(2);
         this.divider.setText("");
         this.divider.setTextSize(2, 22.0F);
         this.divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
         RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(this.context, 1.0F));
         lp.addRule(3, 1);
         this.root.addView(this.divider, lp);
         this.grid = new ShareGrid(this, this.context);
         lp = new RelativeLayout.LayoutParams(-1, -2);
         lp.addRule(3, 2);
         // One column per item, up to three, so one or two targets fill the full width.
         if(this.items.size() == 1) {
            this.grid.setNumColumns(1);
         } else if(this.items.size() == 2) {
            this.grid.setNumColumns(2);
         } else {
            this.grid.setNumColumns(3);
         }

         // Stretch mode 2 spreads any extra width across the column widths.
         this.grid.setStretchMode(2);
         ShareAdapter adapter = new ShareAdapter(this);
         this.grid.setAdapter(adapter);
         this.grid.setOnItemClickListener(new ItemClickListener(this, adapter));
         this.root.addView(this.grid, lp);
         this.setContentView(this.root);
      } else {
         TextView errorText = new TextView(this.context);
         int padding = DisplayUtils.dpToPx(this.context, 10.0F);
         errorText.setPadding(padding, padding, padding, padding);
         errorText.setText("错误：当前广告不支持分享");
         errorText.setTextColor(Color.parseColor("#4A4A4A"));
         errorText.setGravity(17);
         errorText.setTextSize(2, 16.0F);
         RelativeLayout.LayoutParams errorLp = new RelativeLayout.LayoutParams(-1, -2);
         errorText.setLayoutParams(errorLp);
         // The error text fills the whole dialog window.
         this.setContentView(errorText, new ViewGroup.LayoutParams(-1, -1));
      }

   }
}
