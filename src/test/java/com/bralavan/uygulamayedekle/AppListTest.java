/*
 * Checks what the lists show and what the floating button does. It covers the backup tab's rows
 * for the test apps, saving a selection to backup.json, and the restore tab's installed state and
 * store link. It also covers the formatter and restore rules the lists rest on. snackbarText runs
 * the main looper first, because the snackbar is shown through it.
 */
package com.bralavan.uygulamayedekle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralavan.uygulamayedekle.utils.BackupUtil;
import com.bralavan.uygulamayedekle.utils.Helper;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppListTest extends AppTest {

    private String snackbarText() {
        idle();
        // The snackbar's text view id comes from the design support library.
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void backupTabListsInstalledApps() {
        launch();
        // There are three rows: the two apps from installApps and a third, Apps Backup, which
        // sorts between them.
        assertEquals(3, list(0).getAdapter().getItemCount());
        View alpha = card(0, 0);
        assertEquals("alpha Maps", text(alpha, R.id.txtAppName));
        // An empty versionName gives an empty version text, while Zeta's 2.0 shows as V2.0.
        assertEquals("", text(alpha, R.id.txtPackageVersion));
        // 3 * 1024 * 1024 bytes divides down to exactly 3.0, which shows without a decimal.
        assertEquals("3 MB", text(alpha, R.id.txtFileSize));
        View zeta = card(0, 2);
        assertEquals("Zeta Notes", text(zeta, R.id.txtAppName));
        assertEquals("V2.0", text(zeta, R.id.txtPackageVersion));
        assertEquals("1.5 KB", text(zeta, R.id.txtFileSize));
        // A firstInstallTime of 2000 ms after the epoch falls on the epoch's own day.
        assertEquals("Installed 1970-01-01", text(zeta, R.id.txtInstallationInfo));
    }

    @Test
    public void savesTheSelectedAppsToBackupJson() throws Exception {
        launch();
        // Clicking a card selects it, and the fab then saves only the selected apps. That is
        // checked by finding "packageName" exactly once.
        card(0, 2).performClick();
        activity.findViewById(R.id.fab).performClick();
        String json = new String(Files.readAllBytes(backupFile().toPath()), StandardCharsets.UTF_8);
        // Splitting on the key gives one more piece than there are occurrences, hence the minus
        // one.
        assertEquals(1, json.split("packageName").length - 1);
        assertEquals(true, json.contains("\"packageName\":\"com.example.zeta\""));
        assertEquals(app.getString(R.string.success_alert_device), snackbarText());
    }

    @Test
    public void restoreTabShowsInstallStateAndOpensTheStore() throws Exception {
        // Gone is not installed and sorts before Zeta Notes, so card 0 is Gone and card 1 is Zeta.
        writeBackup("[{\"name\":\"Zeta Notes\",\"packageName\":\"com.example.zeta\"},"
                + "{\"name\":\"Gone\",\"packageName\":\"com.example.gone\"}]");
        launch();
        assertEquals(2, list(1).getAdapter().getItemCount());
        TextView gone = (TextView) card(1, 0).findViewById(R.id.txtInstallationInfo);
        assertEquals("not installed", gone.getText().toString());
        // Each install state has its own text color, compared as ARGB ints.
        assertEquals(0xFFEF5350, gone.getCurrentTextColor());
        TextView zeta = (TextView) card(1, 1).findViewById(R.id.txtInstallationInfo);
        assertEquals("installed", zeta.getText().toString());
        assertEquals(0xFF8BC34A, zeta.getCurrentTextColor());

        // Clicking a restore card opens the store page for that card's package.
        card(1, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.gone", intent.getDataString());
    }

    @Test
    public void rulesTheListsRestOn() throws Exception {
        assertEquals("512 B", Helper.readableFileSize(512));
        assertEquals("1.5 KB", Helper.readableFileSize(1536));
        // 2400000 bytes is about 2.29 MB, which rounds to one decimal.
        assertEquals("2.3 MB", Helper.readableFileSize(2400000));

        // Restore gives null both with no backup.json and with malformed JSON, and the restore tab
        // then shows an empty list.
        assertNull(BackupUtil.Restore());
        writeBackup("{not json");
        assertNull(BackupUtil.Restore());
        launch();
        assertEquals(0, list(1).getAdapter().getItemCount());

        // With a plain file as external storage, the backup folder cannot be made, so saving fails
        // and the error snackbar shows.
        File notAFolder = new File(app.getCacheDir(), "not-a-folder");
        notAFolder.createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath());
        activity.findViewById(R.id.fab).performClick();
        assertEquals(app.getString(R.string.error_saving_device), snackbarText());
    }
}
