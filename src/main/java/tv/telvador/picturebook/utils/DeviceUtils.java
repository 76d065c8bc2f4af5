package tv.telvador.picturebook.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;

public class DeviceUtils {
    /**
     * Returned when no interface gives a hardware address. The placeholder user takes the MAC as
     * its id, so the value must be the same on every call.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * May be null when the system has no Android ID.
     */
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备唯一标识：优先使用 Android ID，没有时使用 MAC 地址。Never null.
     */
    public static String getDeviceId(Context context) {
        String androidId = getAndroidID(context);
        if (androidId != null && !androidId.isEmpty()) {
            return androidId;
        }
        return getMACAddress().replace(":", "");
    }

    /**
     * 读取无线或有线网卡的 MAC 地址，格式 xx:xx:xx:xx:xx:xx
     */
    public static String getMACAddress() {
        for (String name : new String[]{"wlan0", "eth0"}) {
            try {
                NetworkInterface networkInterface = NetworkInterface.getByName(name);
                if (networkInterface == null) continue;
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) continue;
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) builder.append(':');
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return DEFAULT_MAC;
    }

    public static String provideAppVersion(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
