/*
 * Lazily created singleton that gathers device and network details: location, connection type,
 * carrier and a device identifier. System services come from the context taken from PlayerCore at
 * construction and are cached in fields on first use. The location cache lastLocation is updated
 * by getLocation, the location listener, a delayed handler task and getCurrentLocation; only
 * getLocation creates locationManager, so getCurrentLocation queries the system only after it has
 * run. releaseLocation unregisters the listener and drops both the listener and the manager. The
 * device identifier falls back to a random number kept in a text file on external storage.
 */
package com.netease.neliveplayer.proxy.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.neliveplayer.PlayerCore;
import com.netease.neliveplayer.util.logging.LogUtils;
import com.netease.neliveplayer.util.thread.HandlerManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Android 设备信息
 */
public class DeviceInfo {

    private TelephonyManager telephonyManager;

    private LocationManager locationManager;

    private ConnectivityManager connectivityManager;

    /**
     * Resolved once when the singleton is built; loadOrCreateDeviceId places deviceId.txt directly
     * under it.
     */
    private File externalStorageDir = Environment.getExternalStorageDirectory();

    private String deviceIdPath;

    /**
     * Shared location cache; writes happen inside blocks synchronized on this instance, and once
     * set it is only ever replaced by another non-null location.
     */
    private Location lastLocation;

    /**
     * Registered by getLocation; the first fix is cached and then releaseLocation unregisters it,
     * so it serves one update. After a successful releaseLocation this field is null and nothing
     * here assigns it again.
     */
    private LocationListener locationListener = new LocationListener() {

        @Override
        @Instrumented
        public void onLocationChanged(Location location) {
            VdsAgent.onLocationChanged(this, location);
            LogUtils.info("NEDeviceInfo", "AndroidDeviceUtil onLocationChanged ");
            synchronized (DeviceInfo.this) {
                if (location != null) {
                    lastLocation = location;
                }
            }
            releaseLocation();
        }

        @Override
        public void onProviderDisabled(String provider) {
            LogUtils.info("NEDeviceInfo", "AndroidDeviceUtil onProviderDisabled");
        }

        @Override
        public void onProviderEnabled(String provider) {
            LogUtils.info("NEDeviceInfo", "AndroidDeviceUtil onProviderEnabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LogUtils.info("NEDeviceInfo", "AndroidDeviceUtil onStatusChanged");
        }
    };

    /**
     * Read once when the singleton is built; if it is null then, getLocation returns null and the
     * lazy service getters keep returning null.
     */
    private Context context = PlayerCore.getContext();

    /**
     * Holder idiom: the instance is created on the first call, and class initialization makes that
     * happen once even across threads.
     */
    public static DeviceInfo getInstance() {
        return DeviceInfo.DeviceInfoHolder.instance;
    }

    private DeviceInfo() {
    }

    /**
     * Returns the cached location; only when none is cached, permission is held, getLocation has
     * already created locationManager and a network is up does it read the network provider's last
     * fix. A failure there also calls releaseLocation. The result may be null.
     */
    public Location getCurrentLocation() {
        synchronized (this) {
            LogUtils.info("NEDeviceInfo", "getCurrentLocation");
            if (lastLocation == null && hasLocationPermission() && locationManager != null && isNetworkAvailable()) {
                try {
                    lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                } catch (Throwable e) {
                    releaseLocation();
                    LogUtils.error("NEDeviceInfo", "getCurrentLocation get gps error");
                }
            }
        }
        return lastLocation;
    }

    /**
     * Picks the best enabled provider for fine accuracy at low power and reads its last fix. With
     * none, it registers locationListener and schedules a recheck, so this call may return null or
     * an older fix while later calls or getCurrentLocation see the new one.
     */
    public Location getLocation() {
        LogUtils.info("NEDeviceInfo", "getLocation");
        if (context == null || !hasLocationPermission()) {
            return null;
        }
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService
                    (Context.LOCATION_SERVICE);
        }
        if (locationManager == null) {
            LogUtils.info("NEDeviceInfo", "mLocationManager is null");
            return null;
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(true);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider;
        Location location = null;
        try {
            // Any exception from these calls is logged by the outer catch, and the method still
            // returns the cached lastLocation.
            provider = locationManager.getBestProvider(criteria, true);
            location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                try {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        // Asks for updates at most every 1000 ms or every 1 m of movement.
                        locationManager.requestLocationUpdates(provider, 1000, 1f, locationListener);
                    } else {
                        locationManager.requestLocationUpdates(provider, 1000, 1f, locationListener);
                    }
                    // One second later, re-reads the provider's last fix into the cache unless
                    // permission is gone or releaseLocation has already cleared the manager or
                    // listener, as happens once onLocationChanged has fired.
                    HandlerManager.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!hasLocationPermission()){
                                    return;
                                }
                                if (locationManager == null || locationListener == null) {
                                    return;
                                }
                                Location tmp = locationManager.getLastKnownLocation(provider);
                                synchronized (DeviceInfo.this) {
                                    if (tmp != null) {
                                        lastLocation = tmp;
                                    }
                                }
                            } catch (Throwable e) {
                                releaseLocation();
                                LogUtils.error("NEDeviceInfo", "AndroidDeviceUtil get gps error");
                            }
                        }
                    }, 1000);
                } catch (Throwable e) {
                    LogUtils.error("NEDeviceInfo", "AndroidDeviceUtil get gps error");
                }
            }
        } catch (Throwable e) {
            LogUtils.error("NEDeviceInfo", "AndroidDeviceUtil get gps error");
        }
        // Only a non-null fix replaces the cache, so when this call found nothing an earlier
        // location is returned.
        synchronized (this) {
            if (location != null) {
                lastLocation = location;
            }
        }
        return lastLocation;
    }

    /**
     * Does nothing when already released; otherwise unregisters and clears both fields, so the
     * next getLocation fetches a new manager. If removeUpdates throws, the exception is logged and
     * both fields keep their values.
     */
    public void releaseLocation() {
        LogUtils.info("NEDeviceInfo", "releaseLocation");
        try {
            if (locationManager == null || locationListener == null) {
                return;
            }
            locationManager.removeUpdates(locationListener);

            locationListener = null;
            locationManager = null;
        } catch (Throwable e) {
            LogUtils.info("NEDeviceInfo", "mLocationManager removeUpdates,Throwable:" + e.getMessage());
        }
    }

    /**
     * True if either fine or coarse location is granted to this process; any exception, including
     * one from a null context, gives false.
     */
    private boolean hasLocationPermission() {
        try {
            int fineLocation = context.checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid());
            int coarseLocation = context.checkPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid());
            if (fineLocation == PackageManager.PERMISSION_GRANTED || coarseLocation == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Slow types, unknown and unlisted codes give false. Any exception, including one from a null
     * telephony manager, gives true.
     */
    private boolean isFastNetworkType() {
        try {
            int networkType = getTelephonyManager().getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Returns "unknown" without a ConnectivityManager or for types other than Wi-Fi and mobile,
     * "no" when nothing usable is connected, "WIFI", or a mobile generation label. Unlisted mobile
     * subtypes return their subtype name, with three named variants reported as "3G", so the
     * result can be null.
     */
    public String getNetworkName() {
        if(getConnectivityManager() == null){
            return "unknown";
        }
        NetworkInfo networkInfo = getConnectivityManager().getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return "no";
        } else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int netType = networkInfo.getSubtype();
                switch (netType) {
                    // With no subtype, the type name decides; a mobile link with a system proxy
                    // host is labelled "wap", otherwise isFastNetworkType picks 3G or 2G. Any
                    // other type name returns null.
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        String wifiNetType = networkInfo.getTypeName();
                        if (wifiNetType.equalsIgnoreCase("WIFI")) {
                            return "WIFI";
                        } else if (wifiNetType.equalsIgnoreCase("MOBILE")) {
                            if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
                                return "wap";
                            } else {
                                return isFastNetworkType() ? "3G" : "2G";
                            }
                        }
                        return null;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";

                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return "3G";

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";

                    default:
                        String subTypeName = null;
                        if (networkInfo != null) {
                            subTypeName = networkInfo.getSubtypeName();
                        }
                        if (subTypeName != null && (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA") || subTypeName.equalsIgnoreCase("CDMA2000"))) {
                            return "3G";
                        } else {
                            return subTypeName;
                        }
                }
            }
        }
        return "unknown";
    }

    private boolean isNetworkAvailable() {
        boolean isAvailable = false;
        if (getConnectivityManager() != null && getConnectivityManager().getActiveNetworkInfo() != null) {
            isAvailable = getConnectivityManager().getActiveNetworkInfo().isAvailable();
        }
        return isAvailable;
    }

    /**
     * Maps the subscriber ID's leading digits to one of three carrier names. Returns the string
     * "null" without a telephony manager, for an empty ID or on error, but a real null when the ID
     * matches none of the prefixes.
     */
    public String getOperatorName() {
        String operatorName = null;
        if (getTelephonyManager() != null) {
            String operator = "";
            try {
                operator = getTelephonyManager().getSubscriberId();
                if (operator == null || operator.equals("")) {
                    operatorName = "null";
                } else {
                    if (operator.startsWith("46000") || operator.startsWith("46002")) {
                        operatorName = ("中国移动");  // 中国移动
                    } else if (operator.startsWith("46001")) {
                        operatorName = ("中国联通");  // 中国联通
                    } else if (operator.startsWith("46003") || operator.startsWith("46011")) {
                        operatorName = ("中国电信");  // 中国电信
                    }
                }
            } catch (Exception e) {
                operatorName = "null";
                LogUtils.error("NEDeviceInfo", "getOperators error");
            }
        } else {
            operatorName = "null";
        }
        return operatorName;
    }

    /**
     * Draws nextInt(max), which is 0 to max-1, then reduces it modulo max-min+1 and adds min. With
     * min 0 the modulo never changes the draw, so randomInt(0, 9999) yields 0 to 9998. A max of 0
     * or less makes nextInt throw IllegalArgumentException.
     */
    public int randomInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Returns the literal string "null" when the file does not exist, which loadOrCreateDeviceId
     * treats as no stored ID. The buffer is sized by available(), filled by a single read and
     * decoded as GB2312.
     */
    public String readFile(String localFile) throws IOException {
        File f = new File(localFile);
        String result = "null";
        if (f.exists()) {
            FileInputStream fin = new FileInputStream(f);
            byte[] bytes = new byte[fin.available()];
            fin.read(bytes);
            result = new String(bytes, "GB2312");
            fin.close();
        }

        return result;
    }

    /**
     * Overwrites the file using the platform default charset; readFile decodes as GB2312, and the
     * two agree for the digit-only IDs written here.
     */
    public void writeFile(String localFile, String data) throws IOException {
        File f = new File(localFile);
        FileOutputStream out = new FileOutputStream(f);
        byte[] bytes = data.getBytes();
        out.write(bytes);
        out.close();
    }

    /**
     * Returns the ID stored in deviceId.txt, or creates, saves and returns a new one. A failed
     * write is only logged, so the new ID is still returned, and if no file was created a later
     * call generates a different one.
     */
    private String loadOrCreateDeviceId() {
        String deviceID = null;
        String path = this.externalStorageDir + "/deviceId.txt";
        this.deviceIdPath = path;

        try {
            deviceID = this.readFile(deviceIdPath);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Any content other than "null" counts as a stored ID, including an empty file. If
        // readFile throws, deviceID stays null, which also differs from "null", so null is
        // returned and no ID is created.
        if (!"null".equals(deviceID)) {
            return deviceID;
        }

        int r1 = this.randomInt(0, 9999);
        int r2 = this.randomInt(0, 9999);
        int r3 = this.randomInt(0, 9999);
        int r4 = this.randomInt(0, 999);
        // Digits are joined without padding, so the length varies from 4 to 15: draws 42, 7, 1234
        // and 5 give "42712345".
        deviceID = Integer.toString(r1) + Integer.toString(r2) + Integer.toString(r3) + Integer.toString(r4);

        try {
            this.writeFile(this.deviceIdPath, deviceID);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return deviceID;
    }

    /**
     * Prefers the telephony device ID; a null value, one starting with "0000", a missing manager
     * or any exception falls back to loadOrCreateDeviceId.
     */
    public String getDeviceId() {
        if (getTelephonyManager() != null) {
            try {
                String deviceid = getTelephonyManager().getDeviceId();
                if (deviceid == null || deviceid.startsWith("0000")) {
                    return this.loadOrCreateDeviceId();
                } else {
                    return deviceid;
                }
            } catch (Exception e) {
                return this.loadOrCreateDeviceId();
            }
        } else {
            return this.loadOrCreateDeviceId();
        }
    }

    /**
     * Eight independent draws of 0 to 9998 joined without padding, giving 8 to 32 digits; nothing
     * is stored.
     */
    public String generateRandomId() {
        int r1 = this.randomInt(0, 9999);
        int r2 = this.randomInt(0, 9999);
        int r3 = this.randomInt(0, 9999);
        int r4 = this.randomInt(0, 9999);
        int r5 = this.randomInt(0, 9999);
        int r6 = this.randomInt(0, 9999);
        int r7 = this.randomInt(0, 9999);
        int r8 = this.randomInt(0, 9999);

        return Integer.toString(r1) + Integer.toString(r2) + Integer.toString(r3) + Integer.toString(r4) +
                Integer.toString(r5) + Integer.toString(r6) + Integer.toString(r7) + Integer.toString(r8);

    }


    /**
     * Both service getters cache the first lookup and return null whenever context is null.
     */
    private TelephonyManager getTelephonyManager() {
        if (context != null && telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
        }
        return telephonyManager;
    }

    private ConnectivityManager getConnectivityManager() {
        if (context != null && connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    private static class DeviceInfoHolder {
        public static final DeviceInfo instance = new DeviceInfo();
    }
}
