/*
 * Decodes an image file and turns it upright according to its EXIF orientation tag.
 * readPictureDegree maps the tag to 0, 90, 180 or 270 degrees, and returnRotatePhoto builds a
 * rotated bitmap only when the angle is nonzero.
 */
package com.valrato.toollib.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片读取
 */
public class ImageUtil {

    /**
     * 读取图片并按 EXIF 方向转正；读不出图片时为 null
     */
    public static Bitmap returnRotatePhoto(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // Flipped or transposed orientations fall to default and count as 0, so such images stay
        // unrotated.
        int degree = readPictureDegree(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A rotation by 90 or 270 swaps width and height, so 4000x3000 becomes 3000x4000; the
        // decoded original is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read is treated as upright.
            e.printStackTrace();
            return 0;
        }
    }
}
