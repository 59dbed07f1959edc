/*
 * Modal spinner dialog with an optional title. It uses a CircleProgressBar whose colour cycles
 * through four holo colours. The title is applied in initViews and the bar is looked up in
 * initData, both of which run during onCreate. Once the dialog has been created, setProgress
 * switches the bar to showing a percentage.
 */
package com.pelrorio.muslin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.pelrorio.muslin.R;

public class ProgressDialog extends BaseDialog {

    private CircleProgressBar progressBar;

    private String title;

    public ProgressDialog(Context context) {
        super(context, R.style.CustomDialog);
        setCanceledOnTouchOutside(false);
    }

    public ProgressDialog(Context context, String title) {
        super(context, R.style.CustomDialog);
        setCanceledOnTouchOutside(false);
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_progress;
    }

    @Override
    protected void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText(title);
        // A null or empty title hides the label entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // This field is only assigned once onCreate runs, so calling setProgress before the dialog
        // is first created would dereference null.
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        progressBar.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_red_light);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void setOnKeyListener(DialogInterface.OnKeyListener l) {
        super.setOnKeyListener(l);
    }



    @Override
    public void onClick(View v) {

    }

    /**
     * Converts the pair into a percentage capped at 100. For example, current 250 and max 1000
     * give 250*100/1000 = 25. The product is computed in long before the int cast. If max is 0 and
     * current is not negative, the else branch runs, so there is no division by zero.
     */
    public void setProgress(long current, long max) {
        progressBar.setShowProgressText(true);
        if (current < max) {
            progressBar.setProgress((int) (current * 100 / max));
        } else {
            progressBar.setProgress(100);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
