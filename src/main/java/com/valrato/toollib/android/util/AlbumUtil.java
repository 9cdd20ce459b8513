package com.valrato.toollib.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 相册帮助类
 */
public class AlbumUtil {

    private static final String TAG = "AlbumUtil";

    /***
     * 从uri中获取路径
     * 针对API19之后进行适配,相册返回的selectedImage为API19之后封装的
     * 里面只包含图片id,而需要用ContentProvider来从uri获取真实路径
     * @建议 最好在异步线程处理
     * @param activity
     * @param selectedImageUri
     */
    public static String getRealPathFromURI(Activity activity, Uri selectedImageUri) {
        // KITKAT (API 19) added document URIs from the picker, which need their own lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // api >= 19
            return getRealPathFromUriAboveApi19(activity, selectedImageUri);
        } else { // api < 19
            return getRealPathFromUriBelowAPI19(activity, selectedImageUri);
        }
    }

    /***
     * 适配api19以下(不包括api19),根据uri获取图片的绝对路径
     * @param activity 上下文对象
     * @param uri     图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    private static String getRealPathFromUriBelowAPI19(Activity activity, Uri uri) {
        String filePath = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // 好像是android多媒体数据库的封装接口，具体的看Android文档
        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            // 获取图片路径
            filePath = cursor.getString(cursor.getColumnIndex(proj[0]));
        }
        cursor.close();
        return filePath;
    }

    /***
     * @desription 适配api19及以上,根据uri获取图片的绝对路径
     */
    @SuppressLint("NewApi")
    private static String getRealPathFromUriAboveApi19(Activity activity, Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            // 如果是document类型的uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) { // MediaProvider  文档类型会构建另外一个类型的uri进行图片查询
                // 使用':'分割
                String id = documentId.split(":")[1];

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                // Looks up only the images table, so other media types from this provider resolve
                // to null.
                filePath = getDataColumn(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri) && TextUtils.isDigitsOnly(documentId)) { // DownloadsProvider下载的文档类型,构建另外一个类型的uri进行图片查询
                // A numeric downloads document id is appended to the public downloads URI; other ids
                // (e.g. "raw:" or "msf:" on newer Android) are not looked up and give null.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                filePath = getDataColumn(activity, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            filePath = getDataColumn(activity, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            filePath = uri.getPath();
        }

        Log.E(TAG, "real path = " + filePath);

        return filePath;
    }

    /***
     * @desription 查询uri对应的_data列,得到文件路径
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        String filePath = null;
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // A null cursor, an empty result or any query exception all leave the result null.
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                filePath = cursor.getString(column_index);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null)
                cursor.close();
        }

        return filePath;
    }

    /**
     * @param uri The Uri to check.
     * @return 是否是外部存储文档
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return 是否是下载文档
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return 是否是媒体文档
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return 是否是谷歌照片
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

}
