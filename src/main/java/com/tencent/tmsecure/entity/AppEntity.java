/*
 * Mutable bean for one app's details, filled through setters and read through getters; each pair
 * only stores and returns its field, without checks. The same type serves both installed apps and
 * APK files, told apart by the apk flag, with sysApp marking system apps. Only id is a public
 * field; every other value goes through its accessors.
 */
package com.tencent.tmsecure.entity;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * An installed app or an APK file. Sizes are in bytes; id is the app's uid; permissions maps a
 * permission group label to the permission labels in it.
 */
public class AppEntity extends BaseEntity {
    public int id;
    private String pkgName;
    private String appName;
    private String version;
    private int versionCode;
    private String appPath;
    private long size;
    private long cacheSize;
    /**
     * Held as an int, unlike the long size and cacheSize.
     */
    private int ramSize;
    private String certMD5;
    private String company;
    private boolean sysApp;
    private boolean apk;
    private Drawable appIcon;
    /**
     * Permission names as an array, apart from the grouped labels in permissions.
     */
    private String[] permissionsName;
    private HashMap<String, String> permissions;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getRamSize() {
        return ramSize;
    }

    public void setRamSize(int ramSize) {
        this.ramSize = ramSize;
    }

    public String getCertMD5() {
        return certMD5;
    }

    public void setCertMD5(String certMD5) {
        this.certMD5 = certMD5;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public boolean isSysApp() {
        return sysApp;
    }

    public void setSysApp(boolean sysApp) {
        this.sysApp = sysApp;
    }

    public boolean isApk() {
        return apk;
    }

    public void setApk(boolean apk) {
        this.apk = apk;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * Returns the array itself, so a caller changing its elements changes the entity.
     */
    public String[] getPermissionsName() {
        return permissionsName;
    }

    /**
     * Stores the caller's array without copying; later changes to it show here.
     */
    public void setPermissionsName(String[] permissionsName) {
        this.permissionsName = permissionsName;
    }

    /**
     * Returns the map itself; changes by the caller change the entity's map.
     */
    public HashMap<String, String> getPermissions() {
        return permissions;
    }

    /**
     * Stores the caller's map without copying, so both share one map.
     */
    public void setPermissions(HashMap<String, String> permissions) {
        this.permissions = permissions;
    }
}
