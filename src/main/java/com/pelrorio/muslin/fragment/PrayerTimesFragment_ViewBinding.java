/*
 * Butterknife Unbinder for PrayerTimesFragment. The constructor finds the target-name label, the
 * list and the countdown label in the inflated root and assigns them to the fragment's fields. It
 * fails at once if any of them is missing or has the wrong type. unbind nulls all three fields and
 * the stored target.
 */
package com.pelrorio.muslin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorio.muslin.R;

public class PrayerTimesFragment_ViewBinding implements Unbinder {
  private PrayerTimesFragment target;

  @UiThread
  public PrayerTimesFragment_ViewBinding(PrayerTimesFragment target, View source) {
    this.target = target;

    target.tvTargetTime = Utils.findRequiredViewAsType(source, R.id.tv_target_time, "field 'tvTargetTime'", TextView.class);
    target.rcvPrayerTimes = Utils.findRequiredViewAsType(source, R.id.rcv_prayer_times, "field 'rcvPrayerTimes'", RecyclerView.class);
    target.tvTimeCounter = Utils.findRequiredViewAsType(source, R.id.tv_time_counter, "field 'tvTimeCounter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrayerTimesFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call. This guards against
    // clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTargetTime = null;
    target.rcvPrayerTimes = null;
    target.tvTimeCounter = null;
  }
}
