/*
 * Two static helpers that build strings for cloud requests. One reads the channel from the
 * TMSApplication environment. The other lists the network interface names found in the kernel's
 * /proc/net/dev table.
 */
package com.tencent.tmsecure.utils;

import android.content.Context;

import com.tencent.tmsecure.service.TMSApplication;

import java.io.File;

/**
 * Facts about the install and the device that the cloud requests carry.
 */
public final class EnvUtil {

    private EnvUtil() {}

    /**
     * The distribution channel the app was built for, "" when the environment names none.
     */
    public static String getChannelInfo(Context context) {
        String channel = TMSApplication.getStrFromEnvMap("channel");
        return channel == null ? "" : channel;
    }

    /**
     * The device's network interfaces as listed in /proc/net/dev, joined by ';'.
     */
    public static String getDeviceInfoStr(Context context) {
        StringBuilder names = new StringBuilder();
        for (String line : FileUtil.readLinesFromMemoryFile(new File("/proc/net/dev"))) {
            int colon = line.indexOf(':');
            // Header lines of /proc/net/dev contain no colon, and data lines begin with the
            // interface name and a colon. So "  wlan0: 1234 ..." yields "wlan0", and with lo and
            // wlan0 present the result is "lo;wlan0".
            if (colon > 0) {
                if (names.length() > 0) {
                    names.append(';');
                }
                names.append(line.substring(0, colon).trim());
            }
        }
        return names.toString();
    }
}
