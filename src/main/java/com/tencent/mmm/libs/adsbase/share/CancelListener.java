/*
 * Handles cancellation of a share progress dialog by clearing the item, the dialog and the request
 * code that ShareManager stored under hashes of the dialog key and the batch key.
 */
package com.tencent.mmm.libs.adsbase.share;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
   final int dialogKey;
   final int batchKey;
   final ShareManager owner;

   CancelListener(ShareManager owner, int dialogKey, int batchKey) {
      this.owner = owner;
      this.dialogKey = dialogKey;
      this.batchKey = batchKey;
   }

   // Drops the pending share state once its progress dialog is cancelled
   @Override
   public void onCancel(DialogInterface dialog) {
      this.owner.items.remove(this.dialogKey);
      this.owner.dialogs.remove(this.dialogKey);
      this.owner.codes.delete(this.batchKey);
   }
}
