/*
 * Gives both tabs a shared list screen. onCreateView inflates the layout and keeps the list and
 * floating button in fields, then onViewCreated starts the first load, sorted by name, through the
 * subclass's getApps. LoadAppsAsyncTask builds the list off the main thread, either from the saved
 * backup or from the installed packages, and sorts it. Back on the main thread it puts a restore
 * or backup adapter on recyclerView. Each load replaces the adapter that was there before.
 */
package com.bralavan.uygulamayedekle.fragments;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralavan.uygulamayedekle.R;
import com.bralavan.uygulamayedekle.adapters.AppListBackupAdapter;
import com.bralavan.uygulamayedekle.adapters.AppListRestoreAdapter;
import com.bralavan.uygulamayedekle.models.AppInfo;
import com.bralavan.uygulamayedekle.utils.BackupUtil;
import com.bralavan.uygulamayedekle.utils.Helper;
import com.davidecirillo.multichoicerecyclerview.MultiChoiceRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A tab's app list with its floating button; the list loads once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Public so MainActivity and the tests can reach the shown tab's adapter. It is null until
     * onCreateView runs.
     */
    public MultiChoiceRecyclerView recyclerView;
    protected FloatingActionButton fab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Rows are laid out in a vertical linear list. A RecyclerView with no layout manager shows
        // no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        fab = view.findViewById(R.id.fab);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts here, after recyclerView is set, because onPostExecute writes to
        // it.
        getApps(Helper.SortingType.NAME);
    }

    /**
     * Called on first view creation, and again from the sorting menu with the order to apply.
     */
    public abstract void getApps(Helper.SortingType sortingType);

    /**
     * Reads the backup (restore) or the installed apps that are not system apps (backup), sorts
     * them and puts the matching adapter on the list.
     */
    class LoadAppsAsyncTask extends AsyncTask<Void, Void, List<AppInfo>> {

        private final boolean restore;
        private final Helper.SortingType sortingType;
        /**
         * Captured when the task is made, on the main thread, so doInBackground never calls
         * getActivity itself. It is null if the fragment is not attached at that moment.
         */
        private final Context context = getActivity();

        LoadAppsAsyncTask(boolean restore, Helper.SortingType sortingType) {
            this.restore = restore;
            this.sortingType = sortingType;
        }

        @Override
        protected List<AppInfo> doInBackground(Void... params) {
            List<AppInfo> apps = new ArrayList<>();
            if (restore) {
                // A null result, which the tests show for a missing or malformed backup.json,
                // leaves the list empty instead of failing.
                List<AppInfo> backup = BackupUtil.Restore();
                if (backup != null) {
                    apps = backup;
                }
            } else {
                PackageManager packageManager = context.getPackageManager();
                for (PackageInfo info : packageManager.getInstalledPackages(0)) {
                    ApplicationInfo app = info.applicationInfo;
                    // Only packages without FLAG_SYSTEM are listed.
                    if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        // Size is the length in bytes of the APK at sourceDir. The label comes
                        // from loadLabel.
                        apps.add(new AppInfo(app.loadLabel(packageManager).toString(), info.packageName,
                                info.versionName, new File(app.sourceDir).length(), info.firstInstallTime));
                    }
                }
            }
            Collections.sort(apps, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo a, AppInfo b) {
                    // SIZE and DATE compare b to a, so they put the largest or newest first. NAME
                    // and any other case sort A to Z ignoring case, so "alpha Maps" comes before
                    // "Zeta Notes". By size, 3145728 bytes comes before 1536.
                    switch (sortingType) {
                        case SIZE:
                            return Long.valueOf(b.getFileSize()).compareTo(a.getFileSize());
                        case DATE:
                            return Long.valueOf(b.getFirstInstallTime()).compareTo(a.getFirstInstallTime());
                        default:
                            return a.getName().compareToIgnoreCase(b.getName());
                    }
                }
            });
            return apps;
        }

        @Override
        protected void onPostExecute(List<AppInfo> apps) {
            // The restore flag picks the adapter type, and either one receives the sorted list as
            // it is.
            recyclerView.setAdapter(restore ? new AppListRestoreAdapter(context, apps)
                    : new AppListBackupAdapter(context, apps));
        }
    }
}
