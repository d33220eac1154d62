/*
 * Handles clicks in the ShareDialog grid. It maps the clicked position to its ShareItem, passes
 * that item's type to ShareHelper.share as the request code along with the dialog's download info,
 * then closes the dialog. The dialog's context must be an Activity for the cast to hold.
 */
package com.tencent.mmm.libs.adsbase.share;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ShareDialog dialog;
    final ShareAdapter adapter;

    ItemClickListener(ShareDialog dialog, ShareAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int index, long rowId) {
        ShareHelper.share((Activity) this.dialog.context, this.adapter.getShareItem(index).type, this.dialog.info);

        this.dialog.dismiss();
    }
}
