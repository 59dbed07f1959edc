/*
 * A View subclass with no added behaviour, whose two constructors let it be created in code or
 * inflated from an XML layout.
 */
package com.pelrorio.muslin.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
