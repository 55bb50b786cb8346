/*
 * Stateless helpers that read the host app's version name and the device's first non-loopback IPv4
 * address, each returning an empty string instead of throwing when the value cannot be obtained.
 */
package com.evrario.uatu2.helper;

import kotlin.jvm.internal.Intrinsics;

import com.evrario.uatu2.Uatu2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public final class Uatu2CommonUtil {

    public static final Uatu2CommonUtil INSTANCE = new Uatu2CommonUtil();

    private Uatu2CommonUtil() {}

    /**
     * Reads the PackageInfo of the application's own package through the application held by
     * Uatu2; any exception, including a null versionName failing the check below, is printed and
     * yields "".
     */
    public static String getAppVersionName() {
        String str = "";
        try {
            String versionName = Uatu2.INSTANCE.getApplication().getPackageManager().getPackageInfo(Uatu2.INSTANCE.getApplication().getPackageName(), 0).versionName;
            Intrinsics.checkNotNullExpressionValue(versionName, "pi.versionName");
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    public static String getIp() {
        String str = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            // Interfaces and their addresses are walked in enumeration order and the first match
            // ends the whole search, so with two interfaces each holding an IPv4 address only the
            // one listed first is reported.
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nextElement = networkInterfaces.nextElement();
                Intrinsics.checkNotNullExpressionValue(nextElement, "nWInterface");
                Enumeration<InetAddress> inetAddresses = nextElement.getInetAddresses();
                while (true) {
                    if (!inetAddresses.hasMoreElements()) {
                        break;
                    }
                    InetAddress nextElement2 = inetAddresses.nextElement();
                    Intrinsics.checkNotNullExpressionValue(nextElement2, "internetAddress");
                    // IPv6 and loopback addresses are skipped; the first remaining address returns
                    // at once, and if its host address is null the result stays "".
                    if (!nextElement2.isLoopbackAddress() && (nextElement2 instanceof Inet4Address)) {
                        String hostAddress = nextElement2.getHostAddress();
                        if (hostAddress != null) {
                            String obj = hostAddress.toString();
                            if (obj != null) {
                                str = obj;
                            }
                        }
                        return str;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface has a usable address or the enumeration threw; the result is
        // then "".
        return str;
    }
}
