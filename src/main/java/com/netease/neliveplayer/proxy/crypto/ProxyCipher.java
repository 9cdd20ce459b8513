package com.netease.neliveplayer.proxy.crypto;

public class ProxyCipher {
    public byte[] decrypt(byte[] encryptedData, byte[] key, long padding) throws Exception {
        byte[] fb = AesCipher.padOrTrim(key, 128L);
        byte[] result = AesCipher.aesDecrypt(encryptedData, fb);
        // XOR uses the resized key fb, the same bytes given to AES, not the caller's raw key.
        ByteTransform.xorBytes(result, fb);
        // padding is the rotation amount here, applied only after the XOR step.
        ByteTransform.rotateBytes(result, padding, false);
        return result;
    }
}
