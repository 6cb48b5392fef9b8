/*
 * Static helpers the list screens use: a sorting enum, a byte-count formatter, an
 * installed-package check, and actions on one AppInfo. The actions copy, share, uninstall, launch
 * or open the app in the store. Each action starts from the app's package name. It turns that name
 * into the APK path, found through the package manager, or into an Intent passed to the given
 * context's startActivity. saveApplication reports its result in a Snackbar, so its context must
 * be an activity of this app.
 */
package com.bralavan.uygulamayedekle.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.bralavan.uygulamayedekle.BackupApplication;
import com.bralavan.uygulamayedekle.R;
import com.bralavan.uygulamayedekle.models.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class Helper {

    /**
     * Constant order matters: ordinals serve as menu item ids and as indexes into the
     * sorting_types array.
     */
    public enum SortingType {
        NAME, SIZE, DATE
    }

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 512 gives "512 B", 1536 gives "1.5 KB".
     */
    public static String readableFileSize(long size) {
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or TB is reached. For example, 2400000
        // becomes 2343.75, then about 2.29, shown as "2.3 MB". Negative sizes skip the loop and
        // stay in B.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // The pattern keeps at most one decimal and drops a trailing zero, so 3145728 gives "3
        // MB". The decimal and grouping signs follow the default locale.
        return new DecimalFormat("#,##0.#").format(value) + " " + UNITS[unit];
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters here; the returned info is not used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Throws NameNotFoundException once the package is gone, and each caller handles that in its
     * own way.
     */
    private static File getApkFile(Context context, AppInfo appInfo) throws PackageManager.NameNotFoundException {
        return new File(context.getPackageManager().getApplicationInfo(appInfo.getPackageName(), 0).sourceDir);
    }

    /**
     * Copies the app's APK into AppsListBackup/, beside backup.json, and says on the main screen
     * whether it did.
     */
    public static void saveApplication(Context context, AppInfo appInfo) {
        // The casts need the application to be BackupApplication and the context to be an activity
        // whose layout has main_content.
        View content = ((BackupApplication) context.getApplicationContext()).getMainContent(context);
        try {
            File folder = new File(Environment.getExternalStorageDirectory(), "AppsListBackup");
            // If the folder cannot be made, opening the output below throws, and the catch shows
            // the failure message.
            folder.mkdirs();
            // The copy is named after the package, so saving the same app again overwrites the
            // earlier copy.
            File target = new File(folder, appInfo.getPackageName() + ".apk");
            // Both streams are closed when the block ends, even when a read or write throws.
            try (InputStream in = new FileInputStream(getApkFile(context, appInfo));
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports end of file.
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
            }
            Snackbar.make(content, context.getString(R.string.apk_saved, target.getPath()), Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(content, R.string.apk_not_saved, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void shareApplication(Context context, AppInfo appInfo) {
        try {
            // Sends the installed APK as a file Uri with the package-archive type, through a
            // chooser titled share_with.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("application/vnd.android.package-archive")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(getApkFile(context, appInfo)));
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_with)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void uninstallApplication(Context context, AppInfo appInfo) {
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appInfo.getPackageName())));
    }

    public static void startApplication(Context context, AppInfo appInfo) {
        // A package with no launcher entry gives null, and then nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void openApplicationInMarket(Context context, AppInfo appInfo) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appInfo.getPackageName())));
    }
}
