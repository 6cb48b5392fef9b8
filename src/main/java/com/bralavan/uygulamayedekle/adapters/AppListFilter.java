/*
 * Narrows the adapter's list to apps whose name or package name contains the typed text, ignoring
 * case and surrounding spaces. performFiltering builds matches from the source list given at
 * construction, and publishResults replaces the adapter's live list with them and refreshes the
 * rows.
 */
package com.bralavan.uygulamayedekle.adapters;

import android.widget.Filter;

import com.bralavan.uygulamayedekle.models.AppInfo;

import java.util.ArrayList;
import java.util.Locale;

public class AppListFilter extends Filter {

    private final BaseAppListAdapter mAdapter;
    ArrayList<AppInfo> appInfos;
    ArrayList<AppInfo> filteredappInfos;

    public AppListFilter(BaseAppListAdapter mAdapter, ArrayList<AppInfo> appInfos) {
        this.mAdapter = mAdapter;
        this.appInfos = appInfos;
        this.filteredappInfos = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        final String query = constraint.toString().toLowerCase().trim();

        filteredappInfos.clear();
        final FilterResults results = new FilterResults();
        // An empty query restores every source entry.
        if (constraint.length() == 0) {
            filteredappInfos.addAll(appInfos);
        } else {
            if (appInfos != null && appInfos.size() > 0) {
                for (final AppInfo appInfo : appInfos) {
                    // For example, the query " NOT " becomes "not" and matches an app named
                    // "Notes" or a package name containing "not".
                    if (appInfo.getName().trim().toLowerCase(Locale.getDefault()).contains(query)
                            || appInfo.getPackageName().trim().toLowerCase(Locale.getDefault()).contains(query)) {
                        filteredappInfos.add(appInfo);
                    }
                }
            }

        }
        results.values = filteredappInfos;
        results.count = filteredappInfos.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Copies into the adapter's existing list object, so getList callers see the new contents.
        mAdapter.appInfos.clear();
        mAdapter.appInfos.addAll((ArrayList<AppInfo>) results.values);
        mAdapter.notifyDataSetChanged();
    }
}
