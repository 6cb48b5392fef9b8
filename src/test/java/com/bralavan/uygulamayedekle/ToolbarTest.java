/*
 * Checks the toolbar's search field and sort items. search sets the query and runs every looper,
 * because the adapter's Filter works on a thread of its own before posting its result. It then
 * returns the backup tab's names. names joins the names the adapter holds now, each followed by a
 * semicolon.
 */
package com.bralavan.uygulamayedekle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.bralavan.uygulamayedekle.adapters.BaseAppListAdapter;
import com.bralavan.uygulamayedekle.models.AppInfo;
import com.bralavan.uygulamayedekle.utils.Helper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class ToolbarTest extends AppTest {

    /** Types into the toolbar's search field and gives the names then shown in the backup tab. */
    private String search(String query) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ((SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.search))).setQuery(query, false);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        idle();
        return names(0);
    }

    private String names(int tab) {
        StringBuilder names = new StringBuilder();
        for (AppInfo app : ((BaseAppListAdapter) list(tab).getAdapter()).getList()) {
            names.append(app.getName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void searchFiltersTheShownTab() {
        launch();
        assertEquals("Zeta Notes;", search("zet"));
        // Queries match package names as well as app names.
        assertEquals("alpha Maps;", search("example.alpha"));
        // An empty query shows all three apps again.
        assertEquals("alpha Maps;Apps Backup;Zeta Notes;", search(""));
    }

    @Test
    public void filterRules() {
        launch();
        // A query of spaces alone also shows everything, and matching ignores case.
        assertEquals("alpha Maps;Apps Backup;Zeta Notes;", search("   "));
        assertEquals("Zeta Notes;", search("NOTES"));
    }

    @Test
    public void sortReordersBothLists() throws Exception {
        // Backup entries a (1 byte) and b (2 bytes) let the restore tab's order be checked
        // alongside the installed apps.
        writeBackup("[{\"name\":\"a\",\"fileSize\":1},{\"name\":\"b\",\"fileSize\":2}]");
        install("Big Game", "com.example.big", "1", 5 * 1024 * 1024, 0);
        launch();
        // Clicking the item whose id is SIZE's ordinal reloads both tabs largest first, so the 5
        // MB game leads and b comes before a.
        shadowOf(activity).clickMenuItem(Helper.SortingType.SIZE.ordinal());
        idle();
        assertEquals("Big Game;alpha Maps;Apps Backup;Zeta Notes;", names(0));
        assertEquals("b;a;", names(1));
    }
}
