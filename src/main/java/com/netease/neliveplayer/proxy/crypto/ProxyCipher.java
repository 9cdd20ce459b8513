package com.netease.neliveplayer.proxy.crypto;

import com.netease.neliveplayer.proxy.crypto2.AesCipher;
import com.netease.neliveplayer.proxy.crypto2.ByteTransform;

public class ProxyCipher {
    public byte[] decrypt(byte[] encryptedData, byte[] key, long shift) throws Exception {
        byte[] sizedKey = AesCipher.padOrTrim(key, 128L);
        byte[] result = AesCipher.aesDecrypt(encryptedData, sizedKey);
        // XOR uses sizedKey, the same bytes given to AES, not the caller's raw key.
        ByteTransform.xorBytes(result, sizedKey);
        // The rotation by shift is applied only after the XOR step.
        ByteTransform.rotateBytes(result, shift, false);
        return result;
    }
}
