/*
 * Shared setup for the Robolectric tests. Before each test it makes AsyncTasks run inline and
 * grants storage access. It also installs two test apps whose APKs are cache-folder files of a
 * chosen size. launch builds MainActivity through its whole start-up and runs the main looper, so
 * the lists have loaded by the time it returns. list, card and text reach a tab's list, one row in
 * it, and one text in that row. writeBackup and backupFile work on the backup.json that the
 * restore tab reads.
 */
package com.bralavan.uygulamayedekle;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralavan.uygulamayedekle.activities.MainActivity;
import com.bralavan.uygulamayedekle.fragments.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.time.Duration;

/**
 * Starts the app as its launcher does, with two installed apps of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    protected Application app;
    protected MainActivity activity;

    @Before
    public void installApps() throws Exception {
        // Each AsyncTask runs on the calling thread, so finishing a load needs only idle() on the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        // Granted here, so MainActivity runs init at once. Tests that need the prompt deny access
        // again before launching.
        shadowOf(app).grantPermissions(STORAGE);
        // Zeta has 1536 bytes, version 2.0, installed at 2000 ms. alpha has 3 MB, an empty
        // version, installed at 5000 ms.
        install("Zeta Notes", "com.example.zeta", "2.0", 1536, 2000L);
        install("alpha Maps", "com.example.alpha", "", 3 * 1024 * 1024, 5000L);
    }

    /**
     * Lets a shown snackbar time out. The snackbar manager outlives the test, and a later snackbar
     * queued behind this one is held only weakly, so a collection could drop it.
     */
    @After
    public void letSnackbarsTimeOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    protected void install(String label, String packageName, String version, int size, long installed)
            throws Exception {
        // The APK file is real so that the size lookup, share and save actions have bytes to read.
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write(new byte[size]);
        out.close();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.firstInstallTime = installed;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel when it is set, so this becomes the name on the
        // card.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    protected void launch() {
        // setup drives the activity through create, start and resume. With storage granted, init
        // runs during create.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected File backupFile() {
        return new File(Environment.getExternalStorageDirectory(), "AppsListBackup/backup.json");
    }

    protected void writeBackup(String json) throws Exception {
        // Makes AppsListBackup first, because FileWriter does not create missing folders.
        backupFile().getParentFile().mkdirs();
        FileWriter writer = new FileWriter(backupFile());
        writer.write(json);
        writer.close();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of tab 0 (backup) or 1 (restore). */
    protected RecyclerView list(int tab) {
        // Relies on the fragment manager listing the fragments in tab order.
        return ((BaseFragment) activity.getSupportFragmentManager().getFragments().get(tab)).recyclerView;
    }

    protected View card(int tab, int position) {
        // Only rows that are currently laid out have a view holder.
        return list(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
