/*
 * Saves bitmaps and rendered views as JPEG files, reads a bitmap back from a path, and takes the
 * last segment of a URL as a file name. saveBitmapToFile passes quality 100 to
 * saveBitmapWithQuality, which creates any missing parent folders before writing.
 */
package com.valrato.toollib.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：Bitmap简单的文件读写
 */
public class BitmapFileUtil {

    private static final String TAG = "BitmapFileUtil";

    /**
     * @param bm   保存的图片
     * @param path 路径
     */
    public static void saveBitmapToFile(Bitmap bm, String path) {
        saveBitmapWithQuality(bm, path, 100);
    }

    /**
     * 保存图片到指定路径，含压缩存储图片  100为不压缩
     *
     * @param bm   保存的图片
     * @param path 路径
     * @param quality 压缩质量
     */
    private static void saveBitmapWithQuality(Bitmap bm, String path, int quality) {
        BufferedOutputStream bos = null;
        try {
            File file = new File(path);
            // The parent folder is the text before the last separator, e.g. "/sdcard/a/b.jpg"
            // gives "/sdcard/a". A path with no separator makes substring throw, and the catch
            // below logs it.
            String parentPath = path.substring(0, path.lastIndexOf(File.separator));
            File parentDir = new File(parentPath);
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            file.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // The output is JPEG whatever the path's extension, and the stream is closed in
            // finally.
            bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        } catch (Exception e) {
            e.printStackTrace();
            Log.D(TAG, "saveBitmapWithQuality e = " + e.getLocalizedMessage());
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Log.D(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * 读取指定文件的图片
     *
     * @param path
     * @return
     */
    public static Bitmap readBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static String getFileNameFromUrl(String url) {
        String names[] = url.split("/");
        // Takes whatever follows the last "/", e.g. "x/y/pic.png?v=1" gives "pic.png?v=1". A
        // trailing "/" is ignored because split drops trailing empty strings, so "x/pic/" gives
        // "pic".
        String name = names[names.length - 1];
        Log.D("devuser","getFileNameFromUrl name = " + name);
        return name;
    }

    /**
     * 将View保存为文件
     *
     * @param view
     * @param file
     */
    public static void saveViewToFile(View view, File file) {
        view.setDrawingCacheEnabled(true);
        // The cached drawing is copied before the cache is disabled, so b stays usable after the
        // cache is turned off.
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        try {
            FileOutputStream output = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
