package com.bralavan.uygulamayedekle.models;

/**
 * One app as listed and as written to backup.json by Gson.
 */
public class AppInfo {
    private String name;
    private String packageName;
    private String versionName;
    /**
     * Size of the APK in bytes.
     */
    private long fileSize;
    /**
     * Milliseconds since the epoch.
     */
    private long firstInstallTime;

    public AppInfo(String name, String packageName, String versionName, long fileSize, long firstInstallTime) {
        this.name = name;
        this.packageName = packageName;
        this.versionName = versionName;
        this.fileSize = fileSize;
        this.firstInstallTime = firstInstallTime;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }
}
