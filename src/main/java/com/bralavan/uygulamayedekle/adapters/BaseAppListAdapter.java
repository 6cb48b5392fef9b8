/*
 * Shared base for the backup and restore app lists: a multi-select RecyclerView adapter that
 * inflates one card per app, sets its name and icon, and leaves the remaining fields to a
 * subclass's onBind. It keeps two lists: the live appInfos that rows are drawn from, and a copy
 * made at construction that AppListFilter searches, so filtering never loses entries. Tapping a
 * card's more button goes through AppClickListener. Unless ads are turned off in preferences, it
 * may first show an interstitial ad, then opens a menu of actions chosen by whether the package is
 * installed.
 */
package com.bralavan.uygulamayedekle.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralavan.usefulthings.utils.CLog;
import com.bralavan.usefulthings.utils.NetworkUtil;
import com.bralavan.usefulthings.utils.Prefs;
import com.bralavan.usefulthings.utils.StringsUtil;
import com.bralavan.uygulamayedekle.R;
import com.bralavan.uygulamayedekle.models.AppInfo;
import com.bralavan.uygulamayedekle.utils.Helper;
import com.davidecirillo.multichoicerecyclerview.MultiChoiceAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class BaseAppListAdapter extends MultiChoiceAdapter<BaseAppListAdapter.ViewHolder> implements
        Filterable {

    /**
     * Static, so the countdown of taps before the next ad is shared by every adapter instance;
     * each new instance redraws it in its constructor when ads are on.
     */
    private static int adCounter = 0;
    /**
     * Created only when the remove_ads preference is false; otherwise these stay null and the
     * click path skips ads through the same preference check.
     */
    private InterstitialAd interstitial;
    private Random rndAdCounter;
    private AdRequest adRequest;
    /**
     * Snapshot of the list given at construction. AppListFilter always filters from it, so earlier
     * filters never shrink later results. It stays null when a null list is passed.
     */
    private ArrayList<AppInfo> parentAppInfos;
    public Context context;
    /**
     * Live list the rows come from; the filter rewrites it in place.
     */
    public List<AppInfo> appInfos;

    public BaseAppListAdapter(Context context, List<AppInfo> appInfos) {
        this.context = context;
        this.appInfos = appInfos;

        if (!Prefs.with(context).readBoolean("remove_ads")) {
            this.interstitial = new InterstitialAd(context);
            this.interstitial.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
            this.rndAdCounter = new Random();

            setNewAdRequest();
        }

        if (appInfos != null) {
            this.parentAppInfos = new ArrayList<>(appInfos);
        }
    }

    /**
     * nextInt(15) gives 0 to 14 taps before an ad. For example, a draw of 2 lets two taps act at
     * once (2 to 1, then 1 to 0), and the third tap loads the ad. A fresh AdRequest is built with
     * each draw.
     */
    private void setNewAdRequest() {
        adCounter = rndAdCounter.nextInt(15);
        adRequest = new AdRequest.Builder().build();
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on each call, each sharing the same source snapshot.
        return new AppListFilter(this, parentAppInfos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.card_play_store,
                viewGroup,
                false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AppInfo appInfo = appInfos.get(position);
        super.onBindViewHolder(holder, position);

        holder.txtAppName.setText(appInfo.getName());
        // getApplicationIcon throws when the package isn't installed, as with restore entries for
        // missing apps, so any failure falls back to a stock icon.
        try {
            holder.imgIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(appInfo.getPackageName()));
        } catch (Exception e) {
            holder.imgIcon.setImageResource(R.drawable.ic_android_flying);
        }

        // A new listener on every bind, so it acts on the app now shown in this recycled row.
        holder.btnMore.setOnClickListener(new AppClickListener(appInfo));

        // The subclass fills the version, size and installation fields last.
        onBind(holder, appInfo, position);
    }

    public abstract void onBind(ViewHolder holder, final AppInfo item, int position);

    /**
     * Shrinks the icon to 80% about its center when a row is selected, and shows the tick only
     * after that 100 ms shrink ends. Deselecting grows the icon back and hides the tick at once.
     * Fill-after keeps the icon at the final scale once each animation ends.
     */
    @Override
    protected void setActive(View v, boolean state) {
        final ImageView imgIcon = v.findViewById(R.id.imgIcon);
        final ImageView tickImage = v.findViewById(R.id.btnCheck);

        // Pivot values are pixel offsets at half the icon's width and height, using integer
        // division, so a 45 px width pivots at 22.
        ScaleAnimation selectAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                imgIcon.getWidth() / 2, imgIcon.getHeight() / 2);
        selectAnimation.setFillAfter(true);
        selectAnimation.setFillEnabled(true);
        selectAnimation.setDuration(100);

        ScaleAnimation deselectAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                imgIcon.getWidth() / 2, imgIcon.getHeight() / 2);
        deselectAnimation.setFillAfter(true);
        deselectAnimation.setFillEnabled(true);
        deselectAnimation.setDuration(100);

        if (state) {
            imgIcon.startAnimation(selectAnimation);
            selectAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tickImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            imgIcon.startAnimation(deselectAnimation);
            tickImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the live list itself, so it reflects the current filter.
     */
    public List<AppInfo> getList() {
        return appInfos;
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, not the snapshot.
        return appInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgIcon)
        ImageView imgIcon;

        @BindView(R.id.btnCheck)
        ImageView btnCheck;

        @BindView(R.id.cardView)
        CardView cardView;

        @BindView(R.id.btnMore)
        ImageView btnMore;

        @BindView(R.id.txtAppName)
        TextView txtAppName;

        @BindView(R.id.txtPackageVersion)
        TextView txtPackageVersion;

        @BindView(R.id.txtFileSize)
        TextView txtFileSize;

        @BindView(R.id.txtInstallationInfo)
        TextView txtInstallationInfo;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Handles the more button for one app, holding back the action menu behind an ad when the
     * countdown has reached zero.
     */
    private class AppClickListener implements View.OnClickListener {

        private AppInfo appInfo;

        AppClickListener(AppInfo appInfo) {
            this.appInfo = appInfo;
        }

        @Override
        public void onClick(View v) {

            // With ads off or no network, the action runs at once and the countdown is left
            // untouched.
            if (!Prefs.with(context).readBoolean("remove_ads")) {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // At zero the action waits until the ad is closed or fails to load, and the
                    // countdown is re-drawn only then.
                    if (adCounter == 0) {
                        interstitial.loadAd(adRequest);
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                if (interstitial.isLoaded()) {
                                    interstitial.show();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                setNewAdRequest();
                                performAction();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                setNewAdRequest();
                                performAction();
                            }
                        });
                    } else {
                        adCounter--;
                        performAction();
                    }

                    CLog.d(adCounter);
                } else
                    performAction();
            } else
                performAction();

        }

        /**
         * Installed packages get the backup menu, whose positions map in order to save, share the
         * package, uninstall, launch, share a store link as text, and open the store page, so this
         * order must match the backup_menu array. Missing packages get the restore menu, where
         * every choice opens the store page.
         */
        private void performAction() {
            if (Helper.isPackageInstalled(context, appInfo.getPackageName())) {
                new MaterialDialog.Builder(context).title(R.string.choose_action)
                        .items(R.array.backup_menu).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                        switch (which) {
                            case 0:
                                Helper.saveApplication(context, appInfo);
                                break;
                            case 1:
                                Helper.shareApplication(context, appInfo);
                                break;
                            case 2:
                                Helper.uninstallApplication(context, appInfo);
                                break;
                            case 3:
                                Helper.startApplication(context, appInfo);
                                break;
                            case 4:
                                // Shares plain text pointing to the package's store details page,
                                // built from its package name.
                                StringsUtil.shareText(context, context.getString(R.string
                                                .app_name), "http://play.google.com/store/apps/details?id=" +
                                        appInfo.getPackageName(), context.getString(R.string.share_with));
                                break;
                            case 5:
                                Helper.openApplicationInMarket(context, appInfo);
                                break;
                            default:
                                break;
                        }

                    }
                }).show();
            } else {
                new MaterialDialog.Builder(context).title(R.string.choose_action)
                        .items(R.array.restore_menu).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The position is ignored: any item opens the store entry.
                        Helper.openApplicationInMarket(context, appInfo);
                    }
                }).show();
            }
        }
    }
}
