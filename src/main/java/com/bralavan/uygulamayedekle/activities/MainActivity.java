/*
 * Hosts the backup and restore tabs behind a storage permission. onCreate passes control to the
 * permissions dispatcher. As the tests show, it calls init once access is granted,
 * showRationaleForStorage when a reason should come first, and one of the two Toast methods when
 * access is refused. init builds the two fragments and the pager, then invalidates the options
 * menu. onCreateOptionsMenu declines while fragments is null, so only that second pass builds the
 * search field and the sorting items. Search text goes to the adapter of the tab in view, and a
 * sorting item reloads every fragment in the chosen order.
 */
package com.bralavan.uygulamayedekle.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Filterable;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bralavan.uygulamayedekle.R;
import com.bralavan.uygulamayedekle.fragments.BackupFragment;
import com.bralavan.uygulamayedekle.fragments.BaseFragment;
import com.bralavan.uygulamayedekle.fragments.RestoreFragment;
import com.bralavan.uygulamayedekle.utils.Helper;

import permissions.dispatcher.PermissionRequest;

public class MainActivity extends AppCompatActivity {

    /**
     * Kept as a field so the search listener can ask which tab is in view.
     */
    private ViewPager pager;
    /**
     * Null until storage access is granted; the menu shows only once the tabs exist.
     */
    private BaseFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Either runs init at once, when storage access is already granted, or asks for access.
        // Until init runs, the pager has no adapter and the menu stays empty.
        MainActivityPermissionsDispatcher.initWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the dispatcher, which runs init on a grant and one of the denial
        // methods otherwise. Without this call the screen would stay empty after the user answers.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void init() {
        // Array order sets tab order: position 0 is backup and 1 is restore, matching the titles
        // below and the tab indexes the tests use.
        fragments = new BaseFragment[]{new BackupFragment(), new RestoreFragment()};
        final String[] titles = {getString(R.string.tab_backup), getString(R.string.tab_restore)};
        pager = (ViewPager) findViewById(R.id.pager);
        // getItem hands out the instances made above, so fragments[i] is the fragment at pager
        // position i. The search listener relies on that to reach the shown tab's list.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
        // The menu may already have been built, empty, while fragments was null. Invalidating runs
        // onCreateOptionsMenu again now that the tabs exist.
        supportInvalidateOptionsMenu();
    }

    /**
     * The search field filters the shown tab's list; one item per sorting type reloads both lists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu, and init's invalidate call brings it back later.
        if (fragments == null) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is looked up on each keystroke, so after a tab switch the other list
                // is filtered. It is null until that tab's load has finished.
                Filterable adapter = (Filterable) fragments[pager.getCurrentItem()].recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return true;
            }
        });
        // The array is indexed by ordinal, so it must list names in the enum's order and hold at
        // least one entry per sorting type.
        String[] titles = getResources().getStringArray(R.array.sorting_types);
        for (Helper.SortingType type : Helper.SortingType.values()) {
            // Each sorting item takes its ordinal as item id (0, 1, 2), which
            // onOptionsItemSelected maps back to the type.
            menu.add(Menu.NONE, type.ordinal(), Menu.NONE, titles[type.ordinal()]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids below the number of sorting types count as sorting items; for example, id 1 is SIZE
        // and reloads both lists largest first. Any other id goes to the superclass.
        if (item.getItemId() < Helper.SortingType.values().length) {
            // fragments is set here, since a menu with items exists only after init.
            for (BaseFragment fragment : fragments) {
                fragment.getApps(Helper.SortingType.values()[item.getItemId()]);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shown in place of the system prompt when a reason should come first. Proceed goes on to the
     * prompt, and cancel leads to the denied message.
     */
    void showRationaleForStorage(final PermissionRequest request) {
        new MaterialDialog.Builder(this).content(R.string.permission_rationale)
                .positiveText(R.string.proceed).negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        request.proceed();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        request.cancel();
                    }
                }).show();
    }

    /**
     * Reached on a denial while a rationale is still due. A denial without one reaches
     * showNeverAskForStorage instead.
     */
    void showDeniedForStorage() {
        Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
    }

    void showNeverAskForStorage() {
        Toast.makeText(this, R.string.permission_never_ask, Toast.LENGTH_SHORT).show();
    }
}
