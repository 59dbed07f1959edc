/*
 * Confirmation dialog built from strings passed to the constructor. initData writes the title,
 * content and button labels into dialog_common_layout and applies the given icon visibility. It
 * hides each button whose label is null. Button clicks reach onClick through BaseDialog's shared
 * listener. onClick runs the matching caller listener, if one was given, and always dismisses the
 * dialog afterwards.
 */
package com.pelrorio.muslin.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrorio.muslin.R;

public class CommonDialog extends BaseDialog {
	
	private String title;
	
	private String content;
	
	private String cancelText;
	
	private String submitText;
	
	private View.OnClickListener submitListener;
	
	private View.OnClickListener cancelListener;
	
	private int visibilityFlag;
	/**
	 * Passed straight to View.setVisibility, so it should be VISIBLE, INVISIBLE or GONE.
	 */
	private int iconVisibility;

	public CommonDialog(Context context, String title, String content,
						String cancelText, String submitText, View.OnClickListener submitListener,
						View.OnClickListener cancelListener, int visibilityFlag, int iconVisibility) {
		super(context, R.style.CustomDialog);
		setCanceledOnTouchOutside(false);
		this.title = title;
		this.content = content;
		this.cancelText = cancelText;
		this.submitText = submitText;
		this.submitListener = submitListener;
		this.cancelListener = cancelListener;
		this.visibilityFlag=visibilityFlag;
		this.iconVisibility = iconVisibility;
	}

	
	@Override
	protected int getLayoutId() {
		return R.layout.dialog_common_layout;
	}

	@Override
	protected void initViews() {
		
	}
	
	@Override
	protected void initData() {
		ImageView icon = (ImageView) findViewById(R.id.dialog_iv);
		
		TextView titleView = (TextView) findViewById(R.id.dialog_tv_title);
		TextView contentView = (TextView) findViewById(R.id.dialog_tv_content);
		
		TextView cancelView = (TextView) findViewById(R.id.dialog_tv_cancel);
		TextView submitView = (TextView) findViewById(R.id.dialog_tv_submit);

		icon.setVisibility(iconVisibility);
		titleView.setText(title);
		contentView.setText(content);
		
		cancelView.setText(cancelText);
		// A null label hides that button. For example, a null cancelText leaves a dialog with only
		// the submit button.
		cancelView.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
		submitView.setText(submitText);
		submitView.setVisibility(submitText == null ? View.GONE : View.VISIBLE);

		// Runs after BaseDialog.onCreate has called setCanceledOnTouchOutside(false), so this
		// later call wins. An outside tap then dismisses the dialog without calling either
		// listener.
		setCanceledOnTouchOutside(true);

		// set click listeners
		setClickListeners(cancelView, submitView);
	}
	
	@Override
	protected void initListeners() {
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.dialog_tv_cancel:
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
				// Dismissal comes after the callback, so the listener runs while the dialog is
				// still showing.
				this.dismiss();
				break;
			case R.id.dialog_tv_submit:
				if (submitListener != null) {
					submitListener.onClick(v);
				}
				this.dismiss();
				break;
			default:
				this.dismiss();
				break;
		}
		
	}
	
}
