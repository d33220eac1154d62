/*
 * Shows the share targets for one ad download. onCreate builds the items from the AppDownloadInfo.
 * When there are any, it lays out a title, a 1dp divider and a ShareGrid backed by ShareAdapter in
 * a RelativeLayout; otherwise it shows only an error text. Grid clicks go through
 * ItemClickListener, which reads this dialog's context and info fields. The items, context and
 * info fields are package-visible because the adapter, grid, item views and listener read them
 * directly.
 */
package com.tencent.mmm.libs.adsbase.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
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
   /**
    * Kept so that child views can convert dp to pixels and so that ItemClickListener can cast it
    * to the Activity that starts the share.
    */
   Context context;
   AppDownloadInfo info;

   public ShareDialog(Context context, int theme, AppDownloadInfo info) {
      super(context, theme);
      this.context = context;
      this.info = info;
   }

   public ShareDialog(Context context, AppDownloadInfo info) {
      // Theme 0 lets Dialog use the default dialog theme of the context.
      this(context, 0, info);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The no-title feature must be requested before setContentView.
      this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      this.setCanceledOnTouchOutside(true);
      // The corner radius is 6dp on every corner. RoundRectShape takes eight values, an x and a y
      // radius per corner, and the null inner arrays make the shape a solid fill.
      float cornerRadiusPixels = DisplayUtils.dpToPx(this.context, 6.0F);
      float[] radii = new float[]{cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels};
      RoundRectShape r = new RoundRectShape(radii, null, null);
      ShapeDrawable shape = new ShapeDrawable(r);
      shape.getPaint().setColor(Color.parseColor("#EEEEEE"));
      // The rounded grey shape replaces the window background, so the content sits on a light
      // card.
      this.getWindow().setBackgroundDrawable(shape);
      // buildItems returns null on failure and an empty list when no channel is enabled, and both
      // cases fall through to the error branch below.
      this.items = ShareItem.buildItems(this.info);
      if(this.items != null && !this.items.isEmpty()) {
         RelativeLayout.LayoutParams textLp;
         this.root = new RelativeLayout(this.context);
         textLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         this.root.setLayoutParams(textLp);
         int padding = DisplayUtils.dpToPx(this.context, 8.0F);
         this.root.setPadding(padding, padding, padding, padding);
         this.title = new TextView(this.context);
         // Ids 1 and 2 are the anchors for the BELOW rules that stack the title, the divider and
         // the grid.
         this.title.setId(1);
         this.title.setGravity(Gravity.CENTER);
         this.title.setText("您可以通过以下途径分享");
         this.title.setTextColor(Color.parseColor("#4A4A4A"));
         this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
         this.title.setPadding(0, DisplayUtils.dpToPx(this.context, 4.0F), 0, DisplayUtils.dpToPx(this.context, 12.0F));
         textLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         textLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
         this.root.addView(this.title, textLp);
         this.divider = new TextView(this.context);
         this.divider.setId(2);
         // The empty text leaves the divider a bare coloured bar whose height comes from its 1dp
         // layout params rather than from the text size.
         this.divider.setText("");
         this.divider.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
         this.divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
         RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 1.0F));
         lp.addRule(RelativeLayout.BELOW, 1);
         this.root.addView(this.divider, lp);
         this.grid = new ShareGrid(this, this.context);
         lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         lp.addRule(RelativeLayout.BELOW, 2);
         // The column count follows the item count, capped at three. One item spans the full
         // width, and more than three wrap into rows of three; for example, five items give two
         // rows.
         if(this.items.size() == 1) {
            this.grid.setNumColumns(1);
         } else if(this.items.size() == 2) {
            this.grid.setNumColumns(2);
         } else {
            this.grid.setNumColumns(3);
         }

         // Any extra width is spread across the column widths.
         this.grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
         // The adapter and the click listener both hold this dialog and read items and info from
         // it when binding and clicking.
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
         errorText.setGravity(Gravity.CENTER);
         errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
         RelativeLayout.LayoutParams errorLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         errorText.setLayoutParams(errorLp);
         // The error text fills the whole window in place of the grid layout.
         this.setContentView(errorText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      }

   }
}
