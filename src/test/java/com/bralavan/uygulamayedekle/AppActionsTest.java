/*
 * Checks each card's action menu on both tabs through the More button. openMenu clicks the button
 * and runs the main looper so the dialog appears. choose clicks one entry and reads the activity
 * it started. On the backup tab the menu has six entries in this order: save, share, uninstall,
 * launch, share a store link, and open in the store. On the restore tab it has one. adCountdown
 * sets the adapter's private static adCounter by reflection to force the ad step, then checks how
 * the menu opens around it.
 */
package com.bralavan.uygulamayedekle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralavan.uygulamayedekle.adapters.BaseAppListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

public class AppActionsTest extends AppTest {

    private MaterialDialog openMenu(int tab, int position) {
        card(tab, position).findViewById(R.id.btnMore).performClick();
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an entry of the card's action list and gives the activity that it started. */
    private Intent choose(int tab, int position, int which) {
        // getNextStartedActivity also takes the intent off the queue, so each call sees only what
        // this choice started. Null means nothing was started.
        openMenu(tab, position).getRecyclerView().findViewHolderForAdapterPosition(which).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void setAdCounter(int value) throws Exception {
        // The field is static, so its value carries across menus and launches. With it at 0, the
        // next More click waits for the ad step before the menu shows.
        Field counter = BaseAppListAdapter.class.getDeclaredField("adCounter");
        counter.setAccessible(true);
        counter.setInt(null, value);
    }

    @Test
    public void eachActionOfAnInstalledApp() {
        ComponentName main = new ComponentName("com.example.zeta", "com.example.zeta.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Gives the test package a launcher activity, so getLaunchIntentForPackage finds it and
        // entry 3 starts com.example.zeta.Main.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        launch();
        // Card 2 of the backup tab is Zeta Notes, since the names sort alpha Maps, Apps Backup,
        // Zeta Notes.
        assertEquals(6, openMenu(0, 2).getItems().size());

        // Share and link entries go through a chooser, so the real intent is the chooser's
        // EXTRA_INTENT. Its stream is the cache-folder APK that install wrote.
        Intent share = choose(0, 2, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new File(app.getCacheDir(), "com.example.zeta.apk").getPath(),
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString().replace("file://", ""));
        assertEquals("package:com.example.zeta", choose(0, 2, 2).getDataString());
        assertEquals(main, choose(0, 2, 3).getComponent());
        Intent link = choose(0, 2, 4).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.example.zeta", link.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=com.example.zeta", choose(0, 2, 5).getDataString());
    }

    @Test
    public void saveEntryAndRestoreMenu() throws Exception {
        // The backup names a package that is not installed, which becomes the restore tab's only
        // card.
        writeBackup("[{\"name\":\"Gone\",\"packageName\":\"com.example.gone\"}]");
        launch();
        // Saving starts no activity. The proof is the 1536-byte copy of Zeta's APK under
        // AppsListBackup.
        assertNull(choose(0, 2, 0));
        assertEquals(1536, new File(Environment.getExternalStorageDirectory(), "AppsListBackup/com.example.zeta.apk").length());

        // A restore card offers only the store entry.
        assertEquals(1, openMenu(1, 0).getItems().size());
        assertEquals("market://details?id=com.example.gone", choose(1, 0, 0).getDataString());
    }

    @Test
    public void adCountdown() throws Exception {
        launch();
        setAdCounter(0);
        card(0, 2).findViewById(R.id.btnMore).performClick();
        // Right after the click there is no dialog yet. It appears only once the looper runs the
        // ad step.
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        MaterialDialog afterAd = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(6, afterAd.getItems().size());

        // The ad fails to load: the menu opens all the same.
        setAdCounter(0);
        card(0, 2).findViewById(R.id.btnMore).performClick();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the ad cannot load, yet a new dialog must still open. The network
        // is put back afterwards for the later steps.
        shadowOf(network).setActiveNetworkInfo(null);
        idle();
        assertNotSame(afterAd, ShadowDialog.getLatestDialog());
        shadowOf(network).setActiveNetworkInfo(online);

        // The remove_ads preference turns ads off. The counter is set back to 0 and the activity
        // relaunched to check the menu path with that preference in place.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("remove_ads", true).commit();
        setAdCounter(0);
        launch();
        card(0, 0).findViewById(R.id.btnMore).performClick();
        assertNotSame(afterAd, ShadowDialog.getLatestDialog());
    }
}
