/*
 * Static helpers that collect network and device facts for error reports, reading system services
 * through NetLibConfig.appContext, so that context must be set before any call. The network-type,
 * operator and address lookups fall back to an empty string when the service, the active network
 * or a matching address is missing, while the version and model come straight from Build.
 */
package com.valrato.netlib.collect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valrato.netlib.NetLibConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 错误统计用的网络和设备信息
 */
public class NetWorkUtils {

    /**
     * 当前网络类型，如 WIFI、MOBILE；没有网络时为空串
     */
    public static String getAPNName() {
        ConnectivityManager manager = (ConnectivityManager) NetLibConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both end in the empty string below, so an empty
        // result means no usable network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /**
     * 运营商名称
     */
    public static String getOperatorType() {
        TelephonyManager manager = (TelephonyManager) NetLibConfig.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    /**
     * 本机第一个非回环的 IPv4 地址
     */
    public static String getIPAddress() {
        try {
            // Walks every interface and every address in enumeration order and returns the first
            // non-loopback IPv4 match; IPv6 addresses are skipped, so a device with only IPv6 gets
            // an empty string.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // An enumeration failure is printed and falls through to the empty-string result.
            e.printStackTrace();
        }
        return "";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
