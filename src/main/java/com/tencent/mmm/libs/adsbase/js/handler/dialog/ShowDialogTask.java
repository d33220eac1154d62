/*
 * Runnable that, when run, builds a ShareDialog from the stored activity and download info and
 * shows it. ShowDownloadDialog creates it after validating a request and posts it to TaskExecutor.
 */
package com.tencent.mmm.libs.adsbase.js.handler.dialog;

import android.app.Activity;

import com.tencent.mmm.libs.adsbase.share.AppDownloadInfo;
import com.tencent.mmm.libs.adsbase.share.ShareDialog;

class ShowDialogTask implements Runnable {
    final ShowDownloadDialog handler;
    final Activity activity;
    final AppDownloadInfo info;

    ShowDialogTask(ShowDownloadDialog showDownloadDialog, Activity activity, AppDownloadInfo appDownloadInfo) {
        this.handler = showDownloadDialog;
        this.activity = activity;
        this.info = appDownloadInfo;
    }

    @Override
    public void run() {
        // A new dialog is built on each run, so running the same task twice shows two dialogs.
        new ShareDialog(this.activity, this.info).show();
    }
}
