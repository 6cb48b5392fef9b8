/*
 * Loads the app list with the task flag set to true and hides the floating button on this screen.
 */
package com.bralavan.uygulamayedekle.fragments;

import android.view.View;

import com.bralavan.uygulamayedekle.utils.Helper;

public class RestoreFragment extends BaseFragment {

    public void getApps(Helper.SortingType sortingType) {
        fab.setVisibility(View.GONE);
        new LoadAppsAsyncTask(true, sortingType).execute();
    }
}
