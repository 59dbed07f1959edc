/*
 * Template for custom dialogs. onCreate installs the subclass layout and turns off outside-touch
 * cancelling. It then calls initViews, initData and initListeners in that order, so by the time
 * these hooks run the layout exists and views can be looked up. Subclasses get clicks in their own
 * onClick once setClickListeners registers the views. They can also start activities through the
 * context given to the constructor.
 */
package com.pelrorio.muslin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	
	protected Context context;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// A subclass can turn this back on in a later hook, and CommonDialog does so in initData.
		setCanceledOnTouchOutside(false);
		initViews();
		initData();
		initListeners();
	}
	
	/**
	 * 设置布局文件
	 * @return
	 */
	protected abstract int getLayoutId();
	
	/**
	 * 初始化界面控件 
	 */
	protected abstract void initViews();
	
	/*
	 * 初始化数据
	 */
	protected abstract void initData();
	
	/**
	 * 初始化相关的listener
	 */
	protected abstract void initListeners();
	
	/**
	 * 设置点击事件
	 * @param views 需要设置点击事件的View，可多个
	 */
	protected void setClickListeners(View... views) {
		// Null entries are skipped, so callers may pass a view that findViewById did not find.
		for (View view : views) {
			if (view != null) {
				view.setOnClickListener(this);
			}
		}
	}
	
	/**
	 * 开始某个Activity组件
	 * @param intent
	 */
	protected void startIntent(Intent intent) {
		context.startActivity(intent);
	}
	
	/**
	 * 开始某个Activity组件
	 * @param cls
	 */
	protected void startActivityForClass(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        startIntent(intent);
	}
	
		
}
