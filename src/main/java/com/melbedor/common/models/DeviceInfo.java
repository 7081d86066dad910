/*
 * Takes a one-time snapshot of the device in the constructor. It reads the screen size, Build
 * fields, GL ES version, telephony and country data, debugger state, client version, stored
 * advertising id and language. It sets eDetected when any installed package is in
 * SUSPECT_PACKAGES. Most values are stored as strings, so booleans and numbers become text such as
 * "true" or "28". Nothing is refreshed after construction.
 */
package com.melbedor.common.models;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.melbedor.common.util.BuildConfigReader;
import com.melbedor.common.util.Prefs;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DeviceInfo {
    public String height;
    public String width;
    public String sdk;
    public String device;
    public String product;
    public String brand;
    public String fingerprint;
    public String board;
    public String bootloader;
    public String cpuAbi;
    public String manufacturer;
    public String model;
    public String sim_country_code;
    public String network_country_code;
    public String hardware;
    public String hasGsmModule;
    public String networkOperatorName;
    public String deviceSoftwareVersion;
    public String advertisingId;
    public String glEsVersion;
    public String isDebuggerConnected;
    public int clientVersion;
    public List<String> ps;
    public boolean eDetected;
    public String lang;
    public String signatures;

    // Installed packages whose presence sets eDetected
    private static final Set<String> SUSPECT_PACKAGES = new HashSet<>();
    static {
        SUSPECT_PACKAGES.add("com.loader");
        SUSPECT_PACKAGES.add("com.bluestacks.home");
    }

    /**
     * Needs a Context that can reach the package, activity and telephony system services; every
     * read happens here.
     */
    public DeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Without metrics, height and width stay null.
        if (metrics != null) {
            height = String.valueOf(metrics.heightPixels);
            width = String.valueOf(metrics.widthPixels);
        }

        final PackageManager manager = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        sdk = String.valueOf(Build.VERSION.SDK_INT);
        device = Build.DEVICE;
        product = Build.PRODUCT;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        brand = Build.BRAND;
        fingerprint = Build.FINGERPRINT;
        board = Build.BOARD;
        // getGlEsVersion returns a text form such as "3.0".
        glEsVersion = am.getDeviceConfigurationInfo().getGlEsVersion();

        bootloader = Build.BOOTLOADER;
        // Joins the two ABIs with one space; when CPU_ABI2 is empty the string ends in a trailing
        // space.
        cpuAbi = Build.CPU_ABI + " " + Build.CPU_ABI2;
        hardware = Build.HARDWARE;

        TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE ));
        // Comes from the package manager's feature flag rather than from TelephonyManager, so it
        // is always "true" or "false".
        hasGsmModule = String.valueOf(manager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
        // These three values can be empty strings on devices without a SIM or a network.
        networkOperatorName = telephonyManager.getNetworkOperatorName();
        sim_country_code = telephonyManager.getSimCountryIso();
        network_country_code = telephonyManager.getNetworkCountryIso();
        isDebuggerConnected = String.valueOf(Debug.isDebuggerConnected());
        clientVersion = BuildConfigReader.getVersionCode();
        // Scans every installed application; one match is enough, so eDetected stays false only
        // when no package matches.
        List<ApplicationInfo> apps = manager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : apps) {
            if (SUSPECT_PACKAGES.contains(info.packageName)) {
                eDetected = true;
            }
        }
        // Read from preferences rather than fetched here, so it holds whatever was last saved
        // under that key.
        advertisingId = Prefs.getString("advertisingId");
        lang = getLang();
    }

    /**
     * Returns the default locale's language cut to at most two characters: "fil" becomes "fi",
     * while "en" stays "en".
     */
    public static String getLang() {
        String lan = Locale.getDefault().getLanguage();
        if (lan.length() > 2) {
            return lan.substring(0, 2);
        }
        return lan;
    }
}
