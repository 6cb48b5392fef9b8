/*
 * Checks the start-up paths through the storage permission. With access granted, both tabs and the
 * backup list appear. With access denied, the activity asks for it and leaves the pager empty.
 * Each answer then gives the denied message, the never-ask message or the loaded list. When a
 * reason should be shown first, the rationale dialog leads to the denied message or to the
 * request.
 */
package com.bralavan.uygulamayedekle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithBothTabsAndTheBackupList() {
        launch();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Backup", tabs.getTabAt(0).getText());
        assertEquals("Restore", tabs.getTabAt(1).getText());
        assertEquals("alpha Maps", text(card(0, 0), R.id.txtAppName));
    }

    @Test
    public void dispatcherBranches() {
        shadowOf(app).denyPermissions(STORAGE);
        launch();
        // Denied at launch, the dispatcher requests the permission and init does not run, so the
        // pager has no adapter.
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(((ViewPager) activity.findViewById(R.id.pager)).getAdapter());

        int[] denied = {PackageManager.PERMISSION_DENIED};
        // The rationale flag decides which message a denial gives: set gives permission_denied,
        // cleared gives permission_never_ask.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        activity.onRequestPermissionsResult(0, new String[]{STORAGE}, denied);
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        activity.onRequestPermissionsResult(0, new String[]{STORAGE}, denied);
        assertEquals(app.getString(R.string.permission_never_ask), ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(STORAGE);
        // A grant now runs init, and idle lets the backup list load.
        activity.onRequestPermissionsResult(0, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("alpha Maps", text(card(0, 0), R.id.txtAppName));
    }

    @Test
    public void rationaleLeadsToThePromptOrTheDeniedMessage() {
        shadowOf(app).denyPermissions(STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        launch();
        // With the rationale flag set, launch makes no request; the dialog comes first.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());

        // A second launch shows a new dialog, and its positive button makes the request.
        launch();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
