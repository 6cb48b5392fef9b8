/*
 * Loads the app list through the base class's task, passing false and the chosen sort order, then
 * turns the floating button into a save button that collects the selected rows and passes them to
 * BackupUtil.Backup.
 */
package com.bralavan.uygulamayedekle.fragments;

import android.view.View;

import com.bralavan.usefulthings.utils.CLog;
import com.bralavan.uygulamayedekle.R;
import com.bralavan.uygulamayedekle.adapters.AppListBackupAdapter;
import com.bralavan.uygulamayedekle.models.AppInfo;
import com.bralavan.uygulamayedekle.utils.BackupUtil;
import com.bralavan.uygulamayedekle.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class BackupFragment extends BaseFragment {

    public void getApps(Helper.SortingType sortingType) {
        new LoadAppsAsyncTask(false , sortingType).execute();
        fab.setImageResource(R.drawable.ic_save);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before any adapter is attached does nothing.
                if(recyclerView.getAdapter()!=null){
                    List<AppInfo> appsList = ((AppListBackupAdapter)recyclerView.getAdapter()).getList();
                    List<AppInfo> checkedApps = new ArrayList<>();
                    // Selected positions index the adapter's current list, so positions 0 and 3
                    // pick the first and fourth apps shown.
                    for(int i : recyclerView.getSelectedItemList()){
                        checkedApps.add(appsList.get(i));
                        CLog.d(appsList.get(i).getName());
                    }
                    BackupUtil.Backup(getActivity(), checkedApps);
                }
            }
        });
    }
}
