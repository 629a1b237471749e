/*
 * Shrinks a bitmap to fit a maximum width or height while keeping its aspect ratio, then encodes
 * the result as a full-quality JPEG that is read from an in-memory stream.
 */
package com.obravan.unitechz.oolltacab;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

class ImageCompress {

    private Bitmap scaleBitmap(Bitmap bm, float maxImageWidth, float maxImageHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        int newWidth = 0, newHeight = 0;
        boolean isScaled = false;

        // The width branch handles landscape or square images and the height branch handles the
        // rest. With a 1024 limit, 4000x3000 becomes 1024x768 and 3000x4000 becomes 768x1024.
        if (width > maxImageWidth && width >= height) {
            isScaled = true;
            newWidth = (int) maxImageWidth;
            newHeight = Math.round(maxImageWidth * ((float) height / (float) width));
        } else if (height > maxImageHeight) {
            isScaled = true;
            newHeight = (int) maxImageHeight;
            newWidth = Math.round(maxImageHeight * ((float) width / (float) height));
        }
        // If a side rounds to 0 on a very narrow image, the bitmap is left unscaled. An image
        // already within the limits is returned as it is.
        if (isScaled && newWidth > 0 && newHeight > 0) {
            bm = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
        }

        return bm;
    }

    ByteArrayInputStream compress(Bitmap b, float maxWidth, float maxHeight) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b = scaleBitmap(b, maxWidth, maxHeight);
        // Returns null when JPEG encoding reports failure.
        if (b != null && b.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
            return new ByteArrayInputStream(out.toByteArray());
        }
        return null;
    }
}
