/*
 * Saves a list of AppInfo as JSON to AppsListBackup/backup.json under external storage and reads
 * it back. Backup serializes with Gson, replaces the file and reports the result in a Snackbar.
 * hasBackup checks that the file exists, and Restore checks it first before parsing the file back
 * into a list. The folder path is built separately in three methods, so all three must stay the
 * same.
 */
package com.bralavan.uygulamayedekle.utils;

import android.content.Context;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;

import com.bralavan.usefulthings.utils.CLog;
import com.bralavan.uygulamayedekle.BackupApplication;
import com.bralavan.uygulamayedekle.R;
import com.bralavan.uygulamayedekle.models.AppInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BackupUtil {

    public static void Backup(Context context, List<AppInfo> appsList) {
        CLog.d("Backup", appsList.size() + " - ");

        CLog.d("Backup", "1");
        String json = new Gson().toJson(appsList);

        CLog.json("Backup", json);

        // mkdir creates only this one level, so the storage root must already exist; a failed
        // mkdir leads to the error Snackbar.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppsListBackup");
        CLog.d("Backup", folder.getPath());
        boolean success = true;
        if (!folder.exists()) {
            CLog.d("Backup", "2");
            success = folder.mkdir();
        }

        // Fetched before the success check so both outcomes can show a Snackbar; the cast requires
        // the application object to be a BackupApplication.
        View content = ((BackupApplication) context.getApplicationContext()).getMainContent(context);

        if (success) {
            CLog.d("Backup", "3");
            try {
                File backupFile = new File(folder, "backup.json");
                // Any earlier backup is removed, so each call keeps only the latest selection.
                if (backupFile.exists()) {
                    backupFile.delete();
                }
                CLog.d("Backup", "4");
                backupFile.createNewFile();

                FileOutputStream out = new FileOutputStream(backupFile);
                try {
                    // Written in the platform default charset, the same one the FileReader in
                    // Restore uses.
                    out.write(json.getBytes());
                } finally {
                    out.close();
                }
                CLog.d("Backup", "5");
                Snackbar.make(content, R.string.success_alert_device, Snackbar.LENGTH_LONG).show();


            } catch (Exception e) {
                e.printStackTrace();
                Snackbar.make(content, R.string.error_saving_device, Snackbar.LENGTH_LONG).show();
            }
        } else
            Snackbar.make(content, R.string.error_saving_device, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Returns null when no backup exists or when reading or parsing throws; otherwise returns the
     * parsed list.
     */
    public static ArrayList<AppInfo> Restore() {
        ArrayList<AppInfo> appsToRestore = null;
        if (hasBackup()) {
            File backup = getBackupFile();
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(backup));

                // The TypeToken keeps the generic element type so Gson builds AppInfo objects
                // rather than plain maps.
                Type listType = new TypeToken<List<AppInfo>>() {
                }.getType();
                appsToRestore = new Gson().fromJson(br, listType);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        Log.d("Restore", (appsToRestore == null ? "null" : "not null"));
        return appsToRestore;
    }

    private static File getBackupFile() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppsListBackup");
        return new File(folder, "backup.json");
    }

    public static boolean hasBackup() {
        boolean hasBackup = false;
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppsListBackup");
        if(folder.exists()){
            File bFile = new File(folder, "backup.json");
            hasBackup = bFile.exists();
        }
        return hasBackup;
    }
}
