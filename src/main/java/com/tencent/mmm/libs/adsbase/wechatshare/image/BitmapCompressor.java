/*
 * Turns bitmaps into compressed byte arrays. compress optionally scales the bitmap, then lowers
 * the quality until the encoded size fits a limit, using toByteArray for each encoding;
 * toThumbData and toImageData fix the size, limit and format.
 */
package com.tencent.mmm.libs.adsbase.wechatshare.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {
   // Hook called before and after scaling; currently does nothing.
   private static void checkBitmap(Bitmap bitmap) {
   }

   public static byte[] toThumbData(Bitmap bitmap) {
      // 120 by 120 pixels, under 32768 bytes, as PNG; PNG ignores quality, so every pass yields
      // the same bytes.
      return compress(bitmap, 120, 120, 32768, Bitmap.CompressFormat.PNG);
   }

   public static byte[] compress(Bitmap bitmap, int width, int height, int maxBytes, Bitmap.CompressFormat format) {
      byte[] data = null;
      if(bitmap == null) {
         data = null;
      } else {
         try {
            int attempts = 1;
            checkBitmap(bitmap);
            // A zero width or height keeps the original size.
            if(width != 0 && height != 0) {
               bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }

            checkBitmap(bitmap);

            // Lower the quality step by step until the output fits below the size limit.
            for(int quality = 100; quality > 0; quality -= 10) {
               data = toByteArray(bitmap, quality, format, false);
               if(data != null) {
                  ++attempts;
                  if(data.length < maxBytes) {
                     return data;
                  }
               }
            }
         } catch (Throwable e) {
            ;
         }

         // Reached when no quality fits or encoding throws.
         data = null;
      }

      return data;
   }

   /**
    * compress passes false for recycle because it encodes the same bitmap on each pass; the result
    * is null if encoding throws.
    */
   public static byte[] toByteArray(Bitmap bitmap, int quality, Bitmap.CompressFormat format, boolean recycle) {
      ByteArrayOutputStream stream = null;
      byte[] data = null;

      try {
         stream = new ByteArrayOutputStream();
         bitmap.compress(format, quality, stream);
         data = stream.toByteArray();
      } catch (Exception e) {
         ;
      } finally {
         try {
            if(recycle && bitmap != null && !bitmap.isRecycled()) {
               bitmap.recycle();
            }

            if(stream != null) {
               stream.close();
            }
         } catch (Exception e) {
            ;
         }
      }

      return data;
   }

   public static byte[] toImageData(Bitmap bitmap) {
      // Original size, JPEG, under 10485760 bytes.
      return compress(bitmap, 0, 0, 10485760, Bitmap.CompressFormat.JPEG);
   }
}
