/*
 * Warms the image cache with card pictures fetched from a remote address built from a card number,
 * passing each address to ImageHelper.preloadImg with the application context. A single shared
 * instance, created on the first getInstance call, serves all callers. preloadImage fetches a
 * chosen slice of a card-number array, and preloadAllImage fetches numbers 0 through
 * DataUtils.CARD_COUNT minus one.
 */
package com.talmelia.app.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.talmelia.app.data.tarot.DataUtils;
import com.talmelia.app.helper.image.ImageHelper;
import com.valrato.toollib.android.util.Log;

public class PreloadManager {

    private static final String TAG = PreloadManager.class.getSimpleName();

    private static PreloadManager mInstance;
    /**
     * Holds the application context rather than the caller's, so the long-lived instance does not
     * keep an Activity alive.
     */
    private Context mContext = null;

    private PreloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation: only the context from the first call is used, and later contexts
     * are ignored.
     */
    public static final PreloadManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PreloadManager.class) {
                if (mInstance == null) {
                    mInstance = new PreloadManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 从第几張开始预加载到第几张图片到本地
     */
    public void preloadImage(int[] drawableBackCardRes, int startNum, int length) {
        // Reads entries startNum through length-1, so the array must hold at least length entries;
        // otherwise only an error is logged. With startNum 2 and length 5, the cards at indices 2,
        // 3 and 4 are fetched.
        if (drawableBackCardRes != null && drawableBackCardRes.length >= length) {
            Log.I(TAG, "preloadImage count= " + (length - startNum));
            for (int i = startNum; i < length; i++) {
                // Each array entry is a card number, substituted for %d in the address.
                String url = String.format("https://cdn.cardapp.example/cards/img-app/card_%d.jpg", drawableBackCardRes[i
                ]);
                ImageHelper.preloadImg(mContext, url, new
                        ImageHelper.PreloadCallback() {
                            @Override
                            public void onCallback(boolean isSuccess, Drawable drawable) {

                            }
                        });
            }
        } else {
            Log.E(TAG, "preloadImage");
        }
    }

    /**
     * 预加载全部图片
     */
    public void preloadAllImage() {
        Log.I(TAG, "preloadAllImage tarotCatCount= " + DataUtils.CARD_COUNT);
        int tarotCatCount = DataUtils.CARD_COUNT;
        for (int i = 0; i < tarotCatCount; i++) {
            // Here the loop index itself is the card number, unlike preloadImage, where it comes
            // from an array.
            String url = String.format("https://cdn.cardapp.example/cards/img-app/card_%d.jpg", i);
            ImageHelper.preloadImg(mContext, url, null);
        }
    }
}
