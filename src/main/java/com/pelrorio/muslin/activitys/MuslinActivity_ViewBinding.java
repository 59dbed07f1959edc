/*
 * Connects MuslinActivity's annotated fields to views found by id under a given root and wires the
 * right title button to onShare. The one-argument constructor searches the whole window's decor
 * view. unbind clears every field and the click listener, and may be called only once; a second
 * call throws IllegalStateException.
 */
package com.pelrorio.muslin.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrorio.muslin.R;
import com.rey.material.widget.ImageButton;

public class MuslinActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the bindings as cleared.
   */
  private MuslinActivity target;

  /**
   * Held apart from target.ivRight so the click listener can still be removed after the field is
   * nulled.
   */
  private View ivRightView;

  @UiThread
  public MuslinActivity_ViewBinding(MuslinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MuslinActivity_ViewBinding(final MuslinActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type; the string
    // names the field in that error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageButton.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    target.tvCompass = Utils.findRequiredViewAsType(source, R.id.tv_compass, "field 'tvCompass'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onShare'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageButton.class);
    ivRightView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MuslinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvHome = null;
    target.tvCalendar = null;
    target.tvCompass = null;
    target.ivRight = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
