package com.tencent.mmm.libs.adsbase.share;

import android.content.DialogInterface;

/**
 * Captures the hashed keys when the dialog is created, so removal uses the same keys that
 * showProgress and setRequestCode stored under.
 */
class CancelListener implements DialogInterface.OnCancelListener {
   final int key;
   final int code;
   final ShareManager owner;

   CancelListener(ShareManager owner, int dialogKey, int batchKey) {
      this.owner = owner;
      this.key = dialogKey;
      this.code = batchKey;
   }

   // Drops the pending share state once its progress dialog is cancelled
   @Override
   public void onCancel(DialogInterface dialog) {
      this.owner.items.remove(this.key);
      this.owner.dialogs.remove(this.key);
      this.owner.codes.delete(this.code);
   }
}
