/*
 * Adapts the ShareDialog's items list for the grid: each position maps to a ShareItem, whose icon
 * and title fill a ShareItemView. The list is read from the dialog on every call, so the items
 * must be built before the grid asks for views.
 */
package com.tencent.mmm.libs.adsbase.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ShareAdapter extends BaseAdapter {
   final ShareDialog dialog;

   ShareAdapter(ShareDialog dialog) {
      this.dialog = dialog;
   }

   public ShareItem getShareItem(int index) {
      return (ShareItem)this.dialog.items.get(index);
   }

   @Override
   public int getCount() {
      return this.dialog.items == null?0:this.dialog.items.size();
   }

   @Override
   public Object getItem(int position) {
      return this.getShareItem(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      // A recycled view is reused as it is, and only a null convertView creates a new
      // ShareItemView.
      if(convertView == null) {
         view = new ShareItemView(this.dialog, this.dialog.context);
      }

      ((ShareItemView)view).setIcon(((ShareItem)this.dialog.items.get(position)).icon);
      ((ShareItemView)view).setLabel(((ShareItem)this.dialog.items.get(position)).title);
      return view;
   }
}
