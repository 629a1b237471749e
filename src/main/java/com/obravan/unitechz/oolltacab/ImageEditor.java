/*
 * Bitmap helpers that reduce size while keeping the aspect ratio, encode JPEG at a chosen quality,
 * read a file's EXIF rotation, and rotate a bitmap by that angle. previewImage combines a sampled
 * decode, getEXIFOrientation and a rotation matrix to show a smaller, upright copy of a file in an
 * ImageView.
 */
package com.obravan.unitechz.oolltacab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class ImageEditor {

    /**
     * With limits of 800x800, a 2000x1000 bitmap takes the width branch and becomes 800x400. A
     * bitmap within both limits comes back unchanged.
     */
    Bitmap scaleBitmap(Bitmap bm, float maxImageWidth, float maxImageHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        int newWidth = 0, newHeight = 0;
        boolean isScaled = false;

        if (width > maxImageWidth && width >= height) {
            isScaled = true;
            newWidth = (int) maxImageWidth;
            newHeight = Math.round(maxImageWidth * ((float) height / (float) width));
        } else if (height > maxImageHeight) {
            isScaled = true;
            newHeight = (int) maxImageHeight;
            newWidth = Math.round(maxImageHeight * ((float) width / (float) height));
        }
        if (isScaled && newWidth > 0 && newHeight > 0) {
            bm = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
        }

        return bm;
    }

    /**
     * quality goes straight to Bitmap.compress, which expects 0 to 100. A null bitmap or a failed
     * encode gives null.
     */
    ByteArrayInputStream compressBitmap(Bitmap bt, int quality) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bt != null && bt.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
            return new ByteArrayInputStream(out.toByteArray());
        }
        return null;
    }

    /**
     * Detects the EXIF orientation of an image
     * <p>
     * ExifInterface.ORIENTATION_NORMAL = no rotation required
     * ExifInterface.ORIENTATION_ROTATE_90 = rotate to right by 90 degrees
     * ExifInterface.ORIENTATION_ROTATE_180 = rotate to right by 180 degrees
     *
     * @return 0 (no special orientation), 90, 180 or 270 (degrees)
     */
    static int getEXIFOrientation(String filePath) {
        // Stays 0 when the file cannot be read, has no orientation tag, or holds a value other
        // than the three rotations, such as a mirrored orientation.
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            // The tag default of 0 keeps a missing tag out of the switch.
            if (exifOrientation > 0)
                switch (exifOrientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                }
        } catch (IOException e) {
        }
        return orientation;
    }

    /**
     * For 0 or negative angles the source is returned and no new bitmap is made. Passing filter
     * true to createBitmap smooths the rotated pixels.
     */
    static Bitmap rotateImage(Bitmap source, int angle) {
        if (angle > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        return source;
    }

    static void previewImage(String imagePath, ImageView imageView) {

        Matrix matrix = new Matrix();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a reduced size. BitmapFactory rounds a sample size that is not a power of two
        // down to one, so 6 acts as 4 and keeps a quarter of each side.
        options.inSampleSize = 6;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // decodeFile returns null for an unreadable file, and the view then keeps whatever it
        // showed before.
        if (bitmap != null) {
            // The angle is read from the file because the decoded bitmap carries no EXIF data. An
            // angle of 0 still goes through createBitmap.
            matrix.postRotate(getEXIFOrientation(imagePath));
            imageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }
}
