/*
 * Measures the share of zero bytes in a bitmap's raw pixel data.
 */
package app.ids;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public abstract class BitmapUtils {

    // Fraction of zero bytes in the bitmap's raw pixel data.
    public static float transparentRatio(Bitmap bitmap) {
        if(bitmap == null){
            return 0f;
        }
        // Row bytes include any row padding, and padding is counted too; 10 rows of 40 bytes give
        // 400.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] array = buffer.array();
        int transparentCount = 0;
        for (byte aByte : array) {
            if (aByte == 0) {
                transparentCount++;
            }
        }
        // A zero-height bitmap gives 0/0, which is NaN.
        return (float) transparentCount / array.length;
    }
}
