/*
 * Produces a device identifier, preferring the Play services advertising ID and falling back to an
 * MD5 of the hardware address or of a generated UUID. Each value is cached in a static field and
 * persisted through SpUtils. getIdentifyId drives the flow and starts refreshAdvertisingId in the
 * background when no advertising ID is stored. A call can therefore answer with a hashed fallback
 * while later calls get the advertising ID once the fetch has saved it.
 */
package com.valrato.netlib.net.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.valrato.netlib.net.constant.IdentifyConstant;
import com.valrato.toollib.ToolLibConfig;
import com.valrato.toollib.android.util.Log;
import com.valrato.toollib.android.util.MD5;
import com.valrato.toollib.android.util.SpUtils;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IdentifyUtil {

    /**
     * Raw advertising ID, set only from SharedPreferences or by the background task, never by the
     * fallback paths.
     */
    private static String identifyId;
    private static String randomUUID;
    private static String macAddress;
    /**
     * Keeps refreshAdvertisingId from starting another fetch while one runs; it is set and cleared
     * on the worker thread.
     */
    private static boolean isGettingAdId;

    public static String getIdentifyId(){
        final Context context = ToolLibConfig.appContext;
        if(!TextUtils.isEmpty(identifyId)){
            return identifyId;
        }
        identifyId = SpUtils.getSpValue(context, IdentifyConstant.DEVICE_IDENTIFICATION_ID, "");
        if(!TextUtils.isEmpty(identifyId)){
            Log.V("return getSpValue identifyId= " + identifyId);
            return identifyId;
        }

        // Asynchronous, so the ID it fetches is seen only by later calls, not by this one.
        refreshAdvertisingId(context);
        String macAddress = getLocalMac(context);
        if(!TextUtils.isEmpty(macAddress)){
            Log.V("return macAddress= " + macAddress);
            // The hashed fallback is not stored in identifyId, so each call reaches this point and
            // restarts the fetch until an advertising ID is saved.
            return MD5.md5(macAddress);
        }
        String randomUUID = getRandomUUID(context);
        Log.V("return randomUUID= " + randomUUID);
        return MD5.md5(randomUUID);
    }

    private static String getRandomUUID(Context context) {
        if(!TextUtils.isEmpty(randomUUID)){
            return randomUUID;
        }
        randomUUID = SpUtils.getSpValue(context, IdentifyConstant.RANDOM_UUID, "");
        if(!TextUtils.isEmpty(randomUUID)){
            return randomUUID;
        }

        // Persisted once generated, so the UUID fallback stays the same across restarts.
        randomUUID = UUID.randomUUID().toString();
        SpUtils.putSpValue(context, IdentifyConstant.RANDOM_UUID, randomUUID);
        return randomUUID;
    }

    private static String getLocalMac(Context context) {
        if(!TextUtils.isEmpty(macAddress)){
            return macAddress;
        }
        macAddress = SpUtils.getSpValue(context, IdentifyConstant.DEVICE_MAC_ADDRESS, "");
        if(!TextUtils.isEmpty(macAddress)){
            return macAddress;
        }
        StringBuffer sbl= new StringBuffer();
        try {
            // Tries eth1 first, then wlan0; if neither exists the method returns an empty string.
            NetworkInterface network = NetworkInterface.getByName("eth1");
            if (null == network) {
                network = NetworkInterface.getByName("wlan0");
            }

            if (null == network) {
                return "";
            }
            byte[] hardwareAddress= network.getHardwareAddress();
            if (hardwareAddress != null && hardwareAddress.length != 0) {
                for(byte b:hardwareAddress) {
                    // %02X prints each byte as two uppercase hex digits, so bytes 0x0A and 0xFF
                    // become "0A:FF:", and the trailing colon is trimmed below.
                    sbl.append(String.format("%02X:", b));
                }

                if (sbl.length() > 0) {
                    sbl.deleteCharAt(sbl.length() - 1);
                }

            } else {
                return "";
            }
            // Only a non-empty address is cached and persisted, so empty or failed lookups are
            // tried again on the next call.
            macAddress = sbl.toString();
            SpUtils.putSpValue(context, IdentifyConstant.DEVICE_MAC_ADDRESS, macAddress);
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
        return macAddress;
    }




    public static void refreshAdvertisingId(Context context){
        if(isGettingAdId){
            return;
        }
        // The application context keeps the background task from holding a shorter-lived context.
        final Context appContext = context.getApplicationContext();
        Log.V("refreshAdvertisingId", "identifyId == null");
        // getAdvertisingIdInfo blocks, so it runs on a new single-thread executor rather than on
        // the caller's thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    isGettingAdId = true;
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                    identifyId = adInfo.getId();
                    Log.V("refreshAdvertisingId", "identifyId= " + identifyId);
                    SpUtils.putSpValue(appContext, IdentifyConstant.DEVICE_IDENTIFICATION_ID, adInfo.getId());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    // ignored
                }finally {
                    // Runs on success and failure alike, so a failed fetch still allows later
                    // retries; a failure leaves identifyId and the stored value unchanged.
                    isGettingAdId = false;
                }
            }
        });
    }
}
