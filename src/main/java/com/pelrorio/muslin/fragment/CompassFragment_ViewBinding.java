/*
 * Butterknife Unbinder for CompassFragment. The constructor finds compassImg and testText in the
 * inflated root and assigns them to the fragment's fields. It fails if either view is missing or
 * has the wrong type. unbind clears both fields.
 */
package com.pelrorio.muslin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrorio.muslin.R;

public class CompassFragment_ViewBinding implements Unbinder {
  private CompassFragment target;

  @UiThread
  public CompassFragment_ViewBinding(CompassFragment target, View source) {
    this.target = target;

    target.compassImg = Utils.findRequiredViewAsType(source, R.id.compassImg, "field 'compassImg'", ImageView.class);
    target.testText = Utils.findRequiredViewAsType(source, R.id.testText, "field 'testText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompassFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.compassImg = null;
    target.testText = null;
  }
}
