/*
 * Test support for Robolectric's PNG decoder: where its legacy one can't read a PNG's metadata chunks,
 * as with the poster frame that DlgNotice decodes, this reads the size from the header and hands back
 * a bitmap of that size instead of throwing.
 */
package stubs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

@Implements(BitmapFactory.class)
public class ShadowPngBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        try {
            return ShadowBitmapFactory.decodeByteArray(data, offset, length);
        } catch (RuntimeException e) {
            try {
                ImageReader reader = ImageIO.getImageReadersByFormatName("png").next();
                reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(data, offset, length)), true, true);
                return Bitmap.createBitmap(reader.getWidth(0), reader.getHeight(0), Bitmap.Config.ARGB_8888);
            } catch (Exception notPng) {
                return null;
            }
        }
    }
}
