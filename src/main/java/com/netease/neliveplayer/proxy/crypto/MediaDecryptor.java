/*
 * Checks whether a local or HTTP(S) media source is an encrypted on-demand FLV file or HLS
 * playlist whose embedded digest matches a given key, and separately requests a key from a remote
 * service. init picks initHttpFile or initLocalFile by URI scheme. Those read the first bytes and
 * hand FLV data to checkFlv, or playlist data through engine.hlsParseKey to checkHls. Both
 * checkers compare the lowercase SHA-1 hex of the key with the private data and return integer
 * status codes. For the key path, parseParams must run first, because requestKey sends the stored
 * query and decrypts with the stored nonce and time.
 */
package com.netease.neliveplayer.proxy.crypto;

import android.net.Uri;

import com.netease.neliveplayer.NEMediaPlayerEngine;
import com.netease.neliveplayer.misc.HLSInfo;
import com.netease.neliveplayer.proxy.crypto2.ByteTransform;
import com.netease.neliveplayer.util.logging.LogUtils;
import com.netease.neliveplayer.util.storage.StoragePaths;
import com.netease.neliveplayer.util.storage.StorageType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaDecryptor {

    /**
     * Raw query string kept by parseParams. queryParam searches it, and requestKey sends it as
     * transferToken.
     */
    private String query;

    /**
     * Text after "time=". requestKey parses it as a long for the decrypt call.
     */
    private String time;

    /**
     * Text after "nonce=". Its bytes are the nonce passed to the decrypt call.
     */
    private String nonce;

    /**
     * Like checksum, tag and expire, the shown code only requires this field to be present in the
     * query.
     */
    private String algo;

    private String checksum;

    private String tag;

    private String expire;

    /**
     * Base64 text read from the response's "ret" object. It is cleared when the service returns
     * code 711.
     */
    private String transferKey;

    /**
     * Output of the last requestKey call, which the failure paths set to null. fetchKey returns
     * this value.
     */
    private byte[] keyBytes;

    /**
     * Last "code" value from the key service's JSON body, not the HTTP status. initHttpFile has a
     * local of the same name that does not touch this field.
     */
    public int responseCode;

    /**
     * Used only for hlsParseKey. While it is null, init returns 4 before doing anything else.
     */
    private NEMediaPlayerEngine engine;

    /**
     * Set to true on any IOException in requestKey. Nothing in this class resets it.
     */
    public boolean keyTimeout;

    /**
     * Leaves engine null, so init always returns 4. Only the key-request methods are usable on
     * such an instance.
     */
    public MediaDecryptor() {

    }

    public MediaDecryptor(NEMediaPlayerEngine engine) {
        this.engine = engine;
    }

    /**
     * Masking with 0xff gives 0..255, and adding 0x100 forces three hex digits whose first one is
     * dropped. For example, 0x0a becomes 0x10a, then "10a", then "0a". The result has two
     * lowercase characters per byte.
     */
    private static String toHex(byte[] b) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            result +=
                    Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
        }
        return result;
    }

    /**
     * Returns null for null input, otherwise 40 lowercase hex characters. A missing digest
     * algorithm is rethrown unchecked.
     */
    private static String sha1Hex(byte[] src) {
        if (src == null) {
            return null;
        }
        try {
            MessageDigest sha1;
            sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(src);
            byte[] output = sha1.digest();
            return toHex(output);
        } catch (Exception keySha1Exception) {
            throw new RuntimeException(keySha1Exception);
        }
    }

    /**
     * Checks run in this order: engine, live host, key, empty URL, then scheme. Every rejection
     * returns 4, except an unsupported scheme, which returns 2.
     */
    public int init(String mrl, byte[] flvKey) {
        LogUtils.debug("NEMediaDecryption", "initEncryption mrl: " + mrl);
        if (engine == null) {
            LogUtils.error("NEMediaDecryption", "initEncryption engine is null!");
            return 4;
        }
        if (mrl != null && mrl.contains(".live.126.net")) {
            LogUtils.error("NEMediaDecryption", "直播视频不支持解密接口，请勿调用!");
            return 4;
        }
        if (flvKey == null) {
            LogUtils.error("NEMediaDecryption", "key is null!");
            return 4;
        }
        if (mrl == null || mrl.isEmpty()) {
            LogUtils.error("NEMediaDecryption", "the input url is null!");
            return 4;
        } else {
            Uri uri = Uri.parse(mrl);
            if (uri.getScheme() != null) {
                if (!uri.getScheme().equalsIgnoreCase("http") && !uri.getScheme().equalsIgnoreCase("https")) {
                    LogUtils.error("NEMediaDecryption", "the protocal " + uri.getScheme() + " unsupport");
                    return 2;
                }
                return initHttpFile(mrl, flvKey);
            } else {
                File file = new File(mrl);
                if (mrl == null || !file.exists()) {
                    return 4;
                }
                return initLocalFile(mrl, flvKey);
            }
        }
    }

    /**
     * Sends a GET with 10-second connect and read timeouts, then classifies the body by its first
     * chunk. Returns checkFlv's or checkHls's code, 4 for an unknown or unreachable source, or 6
     * for read and close failures.
     */
    private int initHttpFile(String mrl, byte[] flvKey) {
        InputStream in = null;
        ByteArrayOutputStream output = null;
        LogUtils.debug("NEMediaDecryption","initHTTPFile mrl: " + mrl);
        try {
            URL urlObj = new URL(mrl);
            HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
            //设置请求的方式
            conn.setRequestMethod("GET");
            //设置请求的超时时间
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            // Any status other than 200 skips the whole branch and falls through to the final log
            // and return 4.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                int needLen = 200;
                byte[] buf = new byte[needLen];
                // One read can return fewer than 200 bytes. The FLV branch tops up the data, while
                // the playlist branch streams the rest to a file.
                int len = in.read(buf);

                // Bytes 0..2 hold the FLV signature.
                if (buf[0] == 'F' && buf[1] == 'L' && buf[2] == 'V') {
                    output = new ByteArrayOutputStream();
                    output.write(buf, 0, len);
                    int sum = len;
                    // Reads until at least 200 bytes have arrived or the stream ends. Each read
                    // can fill the whole buffer, so a first read of 150 bytes followed by one of
                    // 200 gives 350 bytes, which are all passed on.
                    while (sum < needLen) {
                        len = in.read(buf);
                        LogUtils.debug("NEMediaDecryption","initHTTPFile in.read result: " + len + ",sum:" + sum);
                        if (len <= 0) {
                            break;
                        }
                        output.write(buf, 0, len);
                        sum += len;
                        if (sum > needLen) {
                            break;
                        }
                    }
                    byte[] resultBuf = output.toByteArray();
                    return checkFlv(resultBuf, flvKey);
                }else if (isHlsPlaylist(buf)) {
                    StoragePaths.init();
                    String storagePath = StoragePaths.getPath(StorageType.TYPE_FILE);
                    File indexFile = new File(storagePath + com.netease.neliveplayer.util.naming.FileNames.fromUrl(mrl) + ".idx");
                    FileOutputStream fos = new FileOutputStream(indexFile);

                    // The first chunk was already consumed by the detection read, so it is written
                    // first to keep the file complete.
                    fos.write(buf, 0, len);
                    byte[] bytes = new byte[1024];
                    int readLen;
                    while ((readLen = in.read(bytes)) != -1) {
                        fos.write(bytes, 0, readLen);
                    }

                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    conn.disconnect();

                    HLSInfo hlsInfo = engine.hlsParseKey(indexFile.getAbsolutePath());
                    return checkHls(hlsInfo, flvKey);
                }
                // A 200 response that is neither FLV nor a playlist.
                return 4;
            }
        } catch (MalformedURLException e) {
            if (in != null) {
                return 4;
            }
        } catch (IOException e) {
            if (in != null) {
                return 6;
            }
        } catch (Throwable e) {
            if (in != null) {
                throw e;
            }
        } finally {
            // A close failure returns 6, and this return from finally replaces whatever value the
            // try block produced.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    return 6;
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    return 6;
                }
            }
        }
        LogUtils.error("NEMediaDecryption", "the url cannot connected");
        return 4;
    }

    /**
     * Decodes the whole buffer as UTF-8. It accepts "#EXTM3U" at the start plus any of three
     * playlist tags, so master and media playlists both pass, but only when the tag falls within
     * this chunk.
     */
    private boolean isHlsPlaylist(byte[] buf) {

        String line = null;
        try {
            line = new String(buf,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (line == null) return false;
        return line.startsWith("#EXTM3U") &&
                (line.contains("#EXT-X-STREAM-INF:") || line.contains("#EXT-X-TARGETDURATION:") || line.contains("#EXT-X-MEDIA-SEQUENCE:"));
    }

    /**
     * A missing info object, version or private data gives 8. A nonzero version gives 8. At
     * version 0, a digest match gives 10 and a mismatch gives 3. A version string that does not
     * parse leaves version at 0 and is checked as version 0.
     */
    private int checkHls(HLSInfo hlsInfo, byte[] hlsKey) {
        if (hlsInfo == null || hlsInfo.getVersion() == null
                || hlsInfo.getPrivateData() == null
                ) {
            LogUtils.debug("NEMediaDecryption", " check checkHLS error");
            return 8;
        }
        int version = 0;
        try {
            version = Integer.parseInt(hlsInfo.getVersion());
        }catch (Exception e) {
            e.printStackTrace();
        }



        if (version > 0) {
            return 8;
        } else if (version < 0) {
            return 8;
        } else {
            //验证version = 0 秘钥摘要方法
            LogUtils.debug("NEMediaDecryption", " checkHLS getSHA1Key(hlsKey).equals(privateData)");
            String privateData = hlsInfo.getPrivateData();
            String encryptKey = sha1Hex(hlsKey);
            if (encryptKey.equals(privateData)) {
                return 10;
            } else {
                return 3;
            }
        }
    }

    /**
     * Works like the HTTP path but reads the file directly. In the playlist branch the original
     * path goes straight to hlsParseKey without copying the file.
     */
    private int initLocalFile(String mrl, byte[] flvKey) {
        InputStream in = null;
        ByteArrayOutputStream output = null;
        try {
            File localFile = new File(mrl);
            in = new FileInputStream(localFile);
            output = new ByteArrayOutputStream();

            int needLen = 200;
            byte[] buf = new byte[needLen];
            int sum = 0;
            int len = 0;
            // Collects at least 200 bytes or the whole file if it is shorter. As in the HTTP path,
            // the last read can push the total past 200.
            while (sum < needLen) {
                len = in.read(buf);
                LogUtils.debug("NEMediaDecryption","initLocalFile in.read result: " + len + ",sum:" + sum);
                if (len <= 0) {
                    break;
                }
                output.write(buf, 0, len);
                sum += len;
                if (sum > needLen) {
                    break;
                }
            }
            byte[] resultBuf = output.toByteArray();
            // A file shorter than 3 bytes is neither FLV nor a playlist, and ends with 4.
            if (resultBuf.length >= 3 && resultBuf[0] == 'F' && resultBuf[1] == 'L' && resultBuf[2] == 'V') {
                return checkFlv(resultBuf, flvKey);
            } else if (isHlsPlaylist(resultBuf)) {
                HLSInfo hlsInfo = engine.hlsParseKey(mrl);
                return checkHls(hlsInfo, flvKey);
            }
        } catch (FileNotFoundException e) {
            LogUtils.error("NEMediaDecryption", "the url cannot connected");
            return 4;
        } catch (IOException e) {
            e.printStackTrace();
            return 4;
        } catch (Throwable e) {
            if (output != null) {
                throw e;
            }
            LogUtils.error("NEMediaDecryption", "the url cannot connected");
            return 4;
        }finally {
            // A close failure returns 6 from finally and replaces any earlier return value.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    return 6;
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    return 6;
                }
            }
        }
        // Reached when the data is neither FLV nor a playlist.
        return 4;
    }

    /**
     * Walks the first script tag of an FLV: header at 0, first tag header at 13, tag data at 24.
     * Returns 7 for malformed metadata, 0 when header flag bit 0x02 is clear, 8 for an unsupported
     * version, 1 for a digest match and 3 for a mismatch.
     */
    private int checkFlv(byte[] resultBuf, byte[] flvKey) {
        // First property of the onMetaData array: 24 (tag data) + 1 (type) + 2 (length) + 10
        // ("onMetaData") + 1 (array type) + 4 (count) = 42.
        final int SCRIPTDATAVALUE_OFFSET = 42;

        // Needs at least 151 bytes, which keeps the fixed reads up to index 41 in range. The
        // callers gather about 200 bytes.
        if (resultBuf.length <= 150) {
            return 7;
        }
        try {
            if (resultBuf[0] == 'F' && resultBuf[1] == 'L' && resultBuf[2] == 'V') {
                // Byte 4 is the FLV header's flags byte. Without bit 0x02 the data counts as not
                // encrypted, and the method returns 0 without checking the key.
                if ((resultBuf[4] & 0x02) != 0x02) {
                    return 0;
                }

                /*
                 * flv的结构如下：
                 * 偏移量0：flv头，9bytes
                 * 偏移量9：第一个TagSize，4bytes
                 * 偏移量13：第一个Tag的头，11bytes
                 * 偏移量24：第一个Tag的数据
                 */
            // Tag类型固定 onMetaData
            // for flv video encryption
                /*
                 *  必须完全匹配onMetaData
                    0x02, 0x00,
                    0x0A,
                    0x6F, 0x6E, 0x4D, 0x65, 0x74, 0x61, 0x44, 0x61, 0x74, 0x61,
                    0x08
                 */

            if ((resultBuf[13] & 0x1F) == 0x12) {
                // 第14到16字节为脚本Tag的数据大小
                int SCRIPTTAGSIZE = ((int) resultBuf[14] & 0xFF) << 16
                        | ((int) resultBuf[15] & 0xFF) << 8
                        | ((int) resultBuf[16] & 0xFF);
                // The tag data size is a 24-bit big-endian value, so bytes 0x00 0x01 0x2C give
                // 300. Anything below 100 bytes is rejected.
                if (SCRIPTTAGSIZE < 100) {
                    return 7;
                }
                // Type 2 marks a string, which must be the 10-byte name "onMetaData" followed by
                // array type 8. Any other type falls through to the final return 7.
                if (resultBuf[24] == 2) {
                    LogUtils.debug("NEMediaDecryption", "check keyType == 2");
                    int onMetaDataSize = ((int) resultBuf[25] & 0xFF) << 8
                            | ((int) resultBuf[26] & 0xFF);
                    if (onMetaDataSize != 10
                            || resultBuf[27] != 'o'
                            || resultBuf[28] != 'n'
                            || resultBuf[29] != 'M'
                            || resultBuf[30] != 'e'
                            || resultBuf[31] != 't'
                            || resultBuf[32] != 'a'
                            || resultBuf[33] != 'D'
                            || resultBuf[34] != 'a'
                            || resultBuf[35] != 't'
                            || resultBuf[36] != 'a'
                            || resultBuf[37] != 8) {
                        return 7;
                    }
                    // 32-bit big-endian entry count of the metadata array. At least two entries
                    // are needed for the version and private data.
                    int SCRIPTDATAVALUEMIXEDARRAYLEN = ((int) resultBuf[38] & 0xFF) << 24
                            | ((int) resultBuf[39] & 0xFF) << 16
                            | ((int) resultBuf[40] & 0xFF) << 8
                            | ((int) resultBuf[41] & 0xFF);
                    if (SCRIPTDATAVALUEMIXEDARRAYLEN < 2) {
                        return 7;
                    }
                    String versionStr = null;
                    String privateData = null;
                    int offset = 0;
                    // Only the first two properties are read, so "ntsversion" and "ntsprivatedata"
                    // are seen only when they are the first two entries, in either order. For any
                    // other name, only the name itself is consumed.
                    for (int idx = 0; idx < 2; idx++) {
                        LogUtils.debug("NEMediaDecryption", "check idx " + idx);
                        // Every read is bounds-checked first, so a property running past the
                        // gathered bytes gives 7 instead of an index error.
                        if (SCRIPTDATAVALUE_OFFSET + offset + 2 > resultBuf.length) {
                            return 7;
                        }
                        int nameLength = ((int) resultBuf[SCRIPTDATAVALUE_OFFSET + offset] & 0xFF) << 8
                                | ((int) resultBuf[SCRIPTDATAVALUE_OFFSET + offset + 1] & 0xFF);
                        offset += 2;
                        if (SCRIPTDATAVALUE_OFFSET + offset + nameLength > resultBuf.length) {
                            return 7;
                        }
                        byte[] nameBuf = new byte[nameLength];
                        System.arraycopy(resultBuf, SCRIPTDATAVALUE_OFFSET + offset, nameBuf, 0, nameLength);
                        offset += nameLength;
                        String name = new String(nameBuf, "UTF-8");
                        // Example: the name length 10 at 42..43 moves offset to 12. The value type
                        // 0x02 at 54 and the size at 55..56 move it to 15, so the text starts at
                        // 57.
                        if (name.equals("ntsversion")) {
                            LogUtils.debug("NEMediaDecryption", "check ntsversion start");
                            if (SCRIPTDATAVALUE_OFFSET + offset + 3 > resultBuf.length) {
                                return 7;
                            }
                            if (resultBuf[SCRIPTDATAVALUE_OFFSET + offset] != 0x02) {
                                return 7;
                            }
                            int start = SCRIPTDATAVALUE_OFFSET;
                            int metaSize = ((int) resultBuf[start + offset + 1] & 0xFF) << 8
                                    | ((int) resultBuf[start + offset + 2] & 0xFF);
                            offset += 3;
                            // The version value must also end within the first 100 bytes of the
                            // buffer.
                            if (start + offset + metaSize > 100 || start + offset + metaSize > resultBuf.length) {
                                return 7;
                            }
                            byte[] versionBuff = new byte[metaSize];
                            System.arraycopy(resultBuf, SCRIPTDATAVALUE_OFFSET + offset, versionBuff, 0, metaSize);
                            offset += metaSize;
                            versionStr = new String(versionBuff, "UTF-8");
                            LogUtils.debug("NEMediaDecryption", "check ntsversion end");
                        } else if (name.equals("ntsprivatedata")) {
                            LogUtils.debug("NEMediaDecryption", "check ntsprivatedata start");
                            if (SCRIPTDATAVALUE_OFFSET + offset + 3 > resultBuf.length) {
                                return 7;
                            }
                            if (resultBuf[SCRIPTDATAVALUE_OFFSET + offset] != 0x02) {
                                LogUtils.debug("NEMediaDecryption", "check meta[start + offset] != 2 " + "ENCRYPTION_META_CHECK_ERROR");
                                return 7;
                            }
                            int metaSize = ((int) resultBuf[SCRIPTDATAVALUE_OFFSET + offset + 1] & 0xFF) << 8
                                    | ((int) resultBuf[SCRIPTDATAVALUE_OFFSET + offset + 2] & 0xFF);
                            offset += 3;
                            if (SCRIPTDATAVALUE_OFFSET + offset + metaSize > resultBuf.length) {
                                return 7;
                            }
                            byte[] privateDataBuff = new byte[metaSize];
                            System.arraycopy(resultBuf, SCRIPTDATAVALUE_OFFSET + offset, privateDataBuff, 0, metaSize);
                            offset += metaSize;
                            try {
                                privateData = new String(privateDataBuff, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                LogUtils.debug("NEMediaDecryption", "check " + e.toString());
                            }
                            LogUtils.debug("NEMediaDecryption", "check ntsprivatedata end");
                        }
                    }
                    // A missing "ntsversion" counts as version 0. A non-numeric value is a
                    // metadata error and returns 7.
                    int version = 0;
                    if (versionStr != null) {
                        try {
                            version = Integer.parseInt(versionStr);
                        } catch (NumberFormatException e) {
                            return 7;
                        }
                        LogUtils.debug("NEMediaDecryption", "check version = " + version);
                    }
                    // Only version 0 is verified, and any other parsed value returns 8.
                    if (version > 0) {
                        return 8;
                    } else if (version < 0) {
                        return 8;
                    } else {
                        //验证version = 0 秘钥摘要方法
                        LogUtils.debug("NEMediaDecryption", " check getSHA1Key(flvKey).equals(privateData)");
                        // The key must not be null here. If "ntsprivatedata" was not found,
                        // privateData stays null, equals is false, and the result is 3. A match
                        // needs privateData to be the same 40 lowercase hex characters.
                        String encryptKey = sha1Hex(flvKey);
                        if (encryptKey.equals(privateData)) {
                            return 1;
                        } else {
                            return 3;
                        }
                    }
                }
            }

            } else {
                LogUtils.error("NEMediaDecryption", "只有点播flv文件才能调用该接口");
                return 4;
            }
        } catch (IOException e) {
            // Catches the checked exception from the UTF-8 String constructors.
            return 6;
        }

        // Reached when the first tag type is not 0x12 or the first script value is not a string.
        return 7;
    }

    /**
     * Returns the text between the first occurrence of field and the next '&', or up to the end,
     * or null when field is absent. For "time=123&nonce=ab": the loop stops with i at 9 after
     * reading '&' at index 8, so substring(5, 8) gives "123". The match is a plain substring
     * search, so the first occurrence anywhere in the query is taken.
     */
    public String queryParam(String field) {
        String val = null;
        int idx = query.indexOf(field);
        if (idx != -1) {
            String remain = query.substring(idx);
            char ch = remain.charAt(0);
            idx = remain.indexOf('&');
            if (idx == -1) {
                val = remain.substring(field.length());
            } else {
                int i = 0;
                for (; ch != '&'; i++) {
                    ch = remain.charAt(i);
                }
                val = remain.substring(field.length(), (i - 1));
            }
        }
        return val;
    }

    /**
     * Stores the query, then requires six fields in order. Returns -1 at the first missing field,
     * leaving earlier fields set, or 0 when all are present.
     */
    public int parseParams(String query) {
        this.query = query;
        time = queryParam("time=");
        if (time == null) {
            return -1;
        }
        nonce = queryParam("nonce=");
        if (nonce == null) {
            return -1;
        }
        algo = queryParam("algo=");
        if (algo == null) {
            return -1;
        }
        checksum = queryParam("checksum=");
        if (checksum == null) {
            return  -1;
        }
        tag = queryParam("tag=");
        if (tag == null) {
            return  -1;
        }
        expire = queryParam("expire=");
        if (expire == null) {
            return  -1;
        }
        return 0;
    }

    /**
     * This returns the key from this request, or null on failure.
     */
    public byte[] fetchKey(String accId, String token, String appKey) {
        try {
            // requestKey handles its own exceptions, so this catch is a second guard. The result
            // is whatever requestKey left in keyBytes.
            requestKey(accId, token, appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyBytes;
    }

    static private String readStream(InputStream is) {
        // "\A" matches only at the start of input, so next() returns the whole stream as one
        // token. An empty stream gives "".
        java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /**
     * Posts {"transferToken": query} with the accid, Token and AppKey headers, then reads "code"
     * from the JSON reply. On 200 it base64-decodes transferKey and decrypts it with the nonce
     * bytes and the parsed time. The result lands in keyBytes, and failures set keyBytes to null.
     */
    public void requestKey(String accId, String token, String appKey) {
        try {
            //1.创建一个URL对象
            URL url = new URL("https://vcloud.163.com//app/vod/encrypt/getKey");
            //2.调用URL对象的openConnection()来获取HttpURLConnection对象实例
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // A connect timeout surfaces as an IOException, which the outer catch reports by
            // setting keyTimeout.
            urlConnection.setConnectTimeout(2000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            //设置http请求类型
            urlConnection.setRequestMethod("POST");
            //3.为输出创建一个OutputStream
            //设置Content-Type
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

            urlConnection.setRequestProperty("accid", accId);
            urlConnection.setRequestProperty("Token", token);
            urlConnection.setRequestProperty("AppKey", appKey);

            //设置消息正文
            JSONObject reqContent = new JSONObject();
            try {
                reqContent.put("transferToken", query);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // org.json writes "/" as "\/", and this replacement restores plain slashes in the
            // token before sending.
            String keyParams = reqContent.toString().replace("\\/","/");
            OutputStream out = urlConnection.getOutputStream();
            // getBytes() uses the platform default charset.
            out.write(keyParams.getBytes());
            //4.调用getInputStream()函数或者getInputStream()
            InputStream in = urlConnection.getInputStream();

            //5.读取HTTP响应
            String responseContent = readStream(in);
            if (responseContent == null) {
                LogUtils.error("NEMediaDecryption", "get key response is null");
                keyBytes = null;
                return;
            }
            JSONObject responseDict = new JSONObject(responseContent);
            //6.将json字符串转换为对象

            if (responseDict == null) {
                LogUtils.error("NEMediaDecryption", "NSJSONSerialization response is null");
                keyBytes = null;
                return;
            }
            // optInt gives 0 when "code" is absent. That value matches no branch below and ends
            // with keyBytes null.
            int code = responseDict.optInt("code");
            responseCode = code;
            LogUtils.debug("NEMediaDecryption", "code = " + responseCode);
            if (code != 200) {
                String msg = responseDict.optString("msg");
                LogUtils.debug("NEMediaDecryption", "msg: " + msg);
            }
            // Each known error code logs its message and clears keyBytes. Any other non-200 code
            // reaches the final else.
            if (code == 400) {
                LogUtils.error("NEMediaDecryption", "请求报文格式错误，报文构造不正确或者没有完整发送");
                keyBytes = null;
                return;
            }
            if (code == 700) {
                LogUtils.error("NEMediaDecryption", "服务器内部出现错误，请稍后重试或者将完整错误信息发送给客服人员帮忙解决");
                keyBytes = null;
                return;
            }
            if (code == 710) {
                LogUtils.error("NEMediaDecryption", "权限认证失败，请参考文档中的接口鉴权部分");
                keyBytes = null;
                return;
            }
            if (code == 711) {
                LogUtils.error("NEMediaDecryption", "请求参数非法");
                transferKey = null;
                keyBytes = null;
                return;
            }
            if (code == 720) {
                LogUtils.error("NEMediaDecryption", "访问失败，余额不足");
                keyBytes = null;
                return;
            }
            if (code == 721) {
                LogUtils.error("NEMediaDecryption", "服务未开通，请前往开通页面申请服务开通");
                keyBytes = null;
                return;
            }
            if (code == 722) {
                LogUtils.error("NEMediaDecryption", "服务开通审核中，请联系客服人员开通服务");
                keyBytes = null;
                return;
            }
            if (code == 723) {
                LogUtils.error("NEMediaDecryption", "请求的次数超过了配额限制");
                keyBytes = null;
                return;
            }
            if (code == 724) {
                LogUtils.error("NEMediaDecryption", "transferToken无效");
                keyBytes = null;
                return;
            }
            if (code == 727) {
                LogUtils.error("NEMediaDecryption", "accid参数或token参数错误");
                keyBytes = null;
                return;
            }
            if (code == 200) {
                String ret = responseDict.optString("ret");
                if (ret == null) {
                    return;
                }
                JSONObject retObj = new JSONObject(ret);
                if (retObj == null) {
                    return;
                }
                // optString gives "" when the field is missing. Decoding or decryption errors then
                // reach the generic catch.
                transferKey = retObj.optString("transferKey");
                ProxyCipher proxyCipher = new ProxyCipher();
                byte[] nonceBytes = nonce.getBytes();
                // A non-numeric time, or a null time or nonce when parseParams was not called,
                // throws here. The generic catch handles it.
                long timeLong = Long.parseLong(time);
                byte[] inputBytes = ByteTransform.base64Decode(transferKey);
                keyBytes = proxyCipher.decrypt(inputBytes,nonceBytes,timeLong);
            } else {
                keyBytes = null;
            }

            in.close();

            //7.urlConnection.disconnect()
            urlConnection.disconnect();
        }catch (IOException e) {
            // Any IOException sets keyTimeout, not only a timeout. This includes refused
            // connections and error statuses that make getInputStream fail.
            LogUtils.error("NEMediaDecryption", "get key timeout");
            keyTimeout = true;
            keyBytes = null;
        }catch (Exception e) {
            // JSON, number and decryption errors clear the key but leave keyTimeout unchanged.
            keyBytes = null;
        }

    }

}
