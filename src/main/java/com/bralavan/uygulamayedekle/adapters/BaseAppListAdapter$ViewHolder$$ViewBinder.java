/*
 * Binds BaseAppListAdapter.ViewHolder's view fields to views found by id in an inflated card, and
 * clears them again on unbind. bind returns an InnerUnbinder whose constructor does every lookup
 * at once. Each lookup is required, so a card lacking any of the eight ids, or holding a view of
 * another type, fails there. unbind nulls the same fields and may run only once.
 */
package com.bralavan.uygulamayedekle.adapters;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bralavan.uygulamayedekle.R;

public class BaseAppListAdapter$ViewHolder$$ViewBinder<T extends BaseAppListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BaseAppListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field text names the field in the message raised when a lookup fails.
      target.btnMore = finder.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ImageView.class);
      target.imgIcon = finder.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
      target.btnCheck = finder.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", ImageView.class);
      target.txtAppName = finder.findRequiredViewAsType(source, R.id.txtAppName, "field 'txtAppName'", TextView.class);
      target.txtPackageVersion = finder.findRequiredViewAsType(source, R.id.txtPackageVersion, "field 'txtPackageVersion'", TextView.class);
      target.txtFileSize = finder.findRequiredViewAsType(source, R.id.txtFileSize, "field 'txtFileSize'", TextView.class);
      target.txtInstallationInfo = finder.findRequiredViewAsType(source, R.id.txtInstallationInfo, "field 'txtInstallationInfo'", TextView.class);
      target.cardView = finder.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws because target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnMore = null;
      target.imgIcon = null;
      target.btnCheck = null;
      target.txtAppName = null;
      target.txtPackageVersion = null;
      target.txtFileSize = null;
      target.txtInstallationInfo = null;
      target.cardView = null;

      this.target = null;
    }
  }
}
