/*
 * Fills the restore list's items. Size and version are hidden, and the installation line says in
 * green that the backed-up package is already installed, or in red that it is not.
 */
package com.bralavan.uygulamayedekle.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bralavan.uygulamayedekle.R;
import com.bralavan.uygulamayedekle.models.AppInfo;
import com.bralavan.uygulamayedekle.utils.Helper;

import java.util.List;

public class AppListRestoreAdapter extends BaseAppListAdapter {


    public AppListRestoreAdapter(Context context, List<AppInfo> appInfos) {
        super(context, appInfos);
    }

    @Override
    public void onBind(ViewHolder holder, final AppInfo item, int position) {
        // Hidden on every bind because restore entries don't show them.
        holder.txtFileSize.setVisibility(View.GONE);
        holder.txtPackageVersion.setVisibility(View.GONE);

        if (Helper.isPackageInstalled(context, item.getPackageName())) {

            holder.txtInstallationInfo.setText(R.string.package_already_installed);
            holder.txtInstallationInfo.setTextColor(ContextCompat.getColor(context, R.color.md_light_green_500));

        } else {
            holder.txtInstallationInfo.setText(R.string.package_not_installed);
            holder.txtInstallationInfo.setTextColor(ContextCompat.getColor(context, R.color.md_red_400));

            // Only rows for missing packages get a click listener here, and it opens the package's
            // store entry through Helper.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.openApplicationInMarket(context, item);
                }
            });
        }
    }
}
