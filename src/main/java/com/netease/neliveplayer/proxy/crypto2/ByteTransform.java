/*
 * In-place byte scrambling helpers plus a Base64 decoder using Android's DEFAULT flags; xorBytes
 * and rotateBytes change the passed array and log its length first.
 */
package com.netease.neliveplayer.proxy.crypto2;

import android.util.Base64;

import com.netease.neliveplayer.util.logging.LogUtils;

public class ByteTransform {
    /**
     * Swaps inward from both inclusive ends; does nothing when start >= end.
     */
    private static void reverseRange(byte[] data, int start, int end) {
        for (int i = start, j = end; i < j; i++, j--) {
            byte tmp = data[i];
            data[i] = data[j];
            data[j] = tmp;
        }
    }

    public static byte[] base64Decode(String s) throws Exception {
        return Base64.decode(s, Base64.DEFAULT);
    }

    // XOR: data[i] = data[i] XOR key[i % keyLen]
    public static void xorBytes(byte[] data, byte[] key) {

        LogUtils.info("NEEncrypt", "xor-srcLen = " + data.length);

        final int keyLen = key.length;
        // An empty key leaves data as is; XOR with the same key twice restores the original bytes.
        if (keyLen == 0) {
            return;
        }
        for (int i = 0; i < data.length; i++) {
            int d = data[i] & 0xFF;
            int k = key[i % keyLen] & 0xFF;
            int r = d ^ k;
            data[i] = (byte) (r & 0xFF);
        }
    }

    // move head `shift` bytes to tail
    public static void rotateBytes(byte[] data, long inShift, boolean isLeft) {


        LogUtils.info("NEEncrypt", "shift-srcLen = " + data.length);

        if (data.length == 0 || inShift <= 0) {
            return;
        }

        // Example: ABCDE shifted left by 7 uses shift 2, and the three reversals give BACDE,
        // BAEDC, then CDEAB; a right shift of 2 becomes a left shift of 3. A non-positive shift
        // changes nothing.
        long shift = inShift % data.length;
        if (!isLeft) {
            shift = data.length - shift;
        }
        if (shift == 0) {
            return; // stay the same
        }
        reverseRange(data, 0, (int) shift - 1);
        reverseRange(data, (int) shift, data.length - 1);
        reverseRange(data, 0, data.length - 1);

    }
}
