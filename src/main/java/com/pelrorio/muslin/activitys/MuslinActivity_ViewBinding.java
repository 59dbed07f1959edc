package com.pelrorio.muslin.activitys;

import android.support.annotation.am;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a;
import butterknife.internal.d;

import com.pelrorio.muslin.R;
import com.rey.material.widget.ImageButton;

public class MuslinActivity_ViewBinding implements Unbinder {
  private MuslinActivity target;

  private View ivRightView;

  @am
  public MuslinActivity_ViewBinding(MuslinActivity target) {
    // Binding against the decor view reaches every view in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @am
  public MuslinActivity_ViewBinding(final MuslinActivity target, View source) {
    this.target = target;

    target.ivLeft = d.b(source, R.id.iv_left, "field 'ivLeft'", ImageButton.class);
    target.tvLeftTitle = d.b(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = d.b(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHome = d.b(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvCalendar = d.b(source, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    target.tvCompass = d.b(source, R.id.tv_compass, "field 'tvCompass'", TextView.class);
    View view;
    // The view is kept so its click listener can be removed when bindings are cleared.
    view = d.a(source, R.id.iv_right, "field 'ivRight' and method 'onShare'");
    target.ivRight = d.c(view, R.id.iv_right, "field 'ivRight'", ImageButton.class);
    ivRightView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onShare();
      }
    });
  }

  @Override
  @i
  public void a() {
    MuslinActivity target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvHome = null;
    target.tvCalendar = null;
    target.tvCompass = null;
    target.ivRight = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
