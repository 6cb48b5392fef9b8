/*
 * Fills the backup list's item fields that BaseAppListAdapter leaves to subclasses: the version
 * label, the readable file size and the first install time.
 */
package com.bralavan.uygulamayedekle.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.bralavan.uygulamayedekle.R;
import com.bralavan.uygulamayedekle.models.AppInfo;
import com.bralavan.uygulamayedekle.utils.Helper;

import java.util.List;

public class AppListBackupAdapter extends BaseAppListAdapter {

    public AppListBackupAdapter(Context context, List<AppInfo> appInfos) {
        super(context, appInfos);
    }

    @Override
    public void onBind(ViewHolder holder, final AppInfo item, int position) {

        // Cleared when blank so no bare "V" is shown; "1.2.3" shows as "V1.2.3".
        if (!TextUtils.isEmpty(item.getVersionName())) {
            holder.txtPackageVersion.setText(String.format("V%s", item.getVersionName()));
        } else {
            holder.txtPackageVersion.setText(null);
        }

        holder.txtFileSize.setText(Helper.readableFileSize(item.getFileSize()));
        // The format_date resource receives the raw first-install value as its only argument.
        holder.txtInstallationInfo.setText(context.getString(R.string.format_date, item
                .getFirstInstallTime()));

    }

}
