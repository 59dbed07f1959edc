package com.pelrorio.muslin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

/**
 * Base fragment, hold common method
 * 
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected View rootView;

	protected Context context;

	protected Fragment fragment;
	
	/**
	 * initView runs here, before onCreateView, so subclasses must not touch bound views in
	 * initView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preCreate();
		initContext();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		int layoutId = getLayoutId();
		// A layout id of 0 skips inflation, binding and the init hooks, and returns a null view.
		if(layoutId != 0){
			// A null parent means the root's layout params from XML are ignored.
			rootView = inflater.inflate(layoutId, null);
			// Binding happens before initData so subclasses can use the annotated fields there.
			ButterKnife.bind(this, rootView);
			
			initData();
			initListeners();
		}
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// refreshData runs on every resume, including the first one after creation.
		refreshData();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
	
	@Override
	public void onClick(View v) {}
	
	/**
	 * 初始化上下文之前执行的方法，如初始化参数
	 */
	protected void preCreate(){}
	
	/**
	 * 初始化界面控件 
	 */
	protected abstract void initView();
	
	/**
	 * 设置布局文件
	 * @return
	 */
	protected abstract int getLayoutId();
	
	
	/*
	 * 初始化数据
	 */
	protected abstract void initData();
	
	/**
	 * Init listeners, for views bind operations
	 */
	protected abstract void initListeners();
	
	/**
	 * Refresh data when fragment resume
	 */
	protected abstract void refreshData();
		
	/**
	 * Use this function to set onClick listener to views to process click events, this will lead the
	 * views use same listener, reduce duplicated in setOnclickListener operations.
	 * @param views
	 * @see View.OnClickListener
	 */
	protected void setClickListeners(View... views) {
		for (View view : views) {
			if (view != null) {
				view.setOnClickListener(this);
			}
		}
	}

	/**
	 * Set views enabled
	 * @param views
	 */
	protected void enableViews(View... views) {
		for(View v : views) {
			if (v != null) {
				v.setEnabled(true);
			}
		}
	}
	
	/**
	 * Set views disabled
	 * @param views
	 */
	protected void disableViews(View... views) {
		for (View view : views) {
			if (view != null) {
				view.setEnabled(false);
			}
		}
	}
	
	/**
	 * Show view(s)
	 * @param views
	 */
	protected void showViews(View... views) {
		for(View v : views) {
			if (v != null) {
				v.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Hide view(s), layout space maintains
	 * @param views
	 */
	protected void invisibleViews(View... views) {
		for(View v : views) {
			if (v != null) {
				v.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Hide view(s), layout space release
	 * @param views
	 */
	protected void goneViews(View... views) {
		for(View v : views) {
			if (v != null) {
				v.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Start intent for Activity
	 * @param intent
	 */
	protected void startIntent(Intent intent) {
		startActivity(intent);
	}
	
	/**
	 * Start activty by special class
	 * @param context
	 * @param cls
	 */
	protected void startActivityForClass(Context context,Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        startIntent(intent);
	}
	
	/**
	 * Start activty for special class with result request
	 * @param context
	 * @param cls
	 * @param requestCode
	 */
	protected void startActivityForClassResult(Context context,Class<?> cls,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        startActivityForResult(intent, requestCode);
	}
	
	/**
	 * init context for classes which extends BaseFragment
	 */
	private void initContext() {
		// getActivity is read in onCreate and stored; it can be null if the fragment is not
		// attached.
		context = getActivity();
		fragment = this;
		initView();
	}
	
}
