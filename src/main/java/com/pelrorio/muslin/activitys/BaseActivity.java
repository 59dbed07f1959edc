/*
 * Base screen that fixes the order in which a subclass's setup hooks run and applies the
 * status-bar styling and analytics session tracking. onCreate calls preInit, initState and
 * initContentView, then the status-bar setup and view binding, and finally initView, initListeners
 * and initData, so views from getLayoutId are bound before subclasses use them. onResume calls
 * refreshData before the analytics session resumes. It also offers null-skipping helpers for
 * batches of views, helpers that start activities by class, and an optional double-press-to-exit
 * back handler driven by doubleBackToExit and lastBackPressTime.
 */
package com.pelrorio.muslin.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pelrorio.muslin.R;
import com.pelrorio.muslin.utils.DisplayUtils;
import com.pelrorio.muslin.utils.ToastDialogUtils;
import com.pelrorio.muslin.view.StatusBarView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener {
    protected static final String TAG = BaseActivity.class.getSimpleName();

    protected Activity activity;
    protected Context context;
    protected int state;

    protected View contentView;
    /**
     * When true, back must be pressed twice within EXIT_INTERVAL ms to leave; initState resets it
     * to false, so a subclass turns it on in initSubState.
     */
    protected boolean doubleBackToExit;
    /**
     * Time in ms of the previous back press; it starts at 0, so the first press always shows the
     * toast.
     */
    protected long lastBackPressTime;

    private final static int EXIT_INTERVAL = 2000;// 2s退出

    /**
     * Used as the status-bar color on Lollipop and later.
     */
    int statusBarColor = Color.parseColor("#f3e6c8");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;
        this.context = this;

        preInit();
        // Runs before initContentView, so flags set in initSubState are ready before the layout is
        // inflated.
        initState();
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must come before ButterKnife.bind, which looks up views in the content view set here.
        initContentView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Translucent status is cleared so the window paints the solid statusBarColor behind
            // the bar.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(statusBarColor);
        }else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below Lollipop the bar color cannot be set directly, so a colored view of status-bar
            // height is added to the decor instead.
            initStatusBar();
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Asks for dark status-bar icons over the light bar color; the flag exists only from
            // API 23, hence the check.
            setLightStatusBar(getWindow(), true);
        }

        ButterKnife.bind(this);

        initView();
        initListeners();
        initData();
    }

    public void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, so other system-UI
        // flags already on the window are kept.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initStatusBar(){
        ViewGroup vg = (ViewGroup)getWindow().getDecorView();
        int count=vg.getChildCount();
        // Reuses a StatusBarView already at the end of the decor's children, so repeated calls
        // recolor it instead of stacking new views.
        if (count > 0 && vg.getChildAt(count-1) instanceof StatusBarView) {
            vg.getChildAt(count-1).setBackgroundColor(ContextCompat.getColor(this, R.color.blue3));
        } else {
            vg.addView(createStatusBarView(ContextCompat.getColor(this, R.color.blue3)));
        }
        // Takes the inflated layout from the content frame and gives it fitsSystemWindows padding
        // so its content starts below the added bar; this needs initContentView to have set a
        // layout.
        ViewGroup rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ViewCompat.setFitsSystemWindows(rootView, true);
        rootView.setClipToPadding(true);
    }

    private StatusBarView createStatusBarView(int color) {
        StatusBarView statusBarView = new StatusBarView(this);
        // Height comes from DisplayUtils so the added view matches the system status bar.
        int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first right after onCreate, so data loaded in
        // initData may be refreshed at once.
        refreshData();
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 预初始化 执行完毕后执行initView()和initData()
     */
    protected void preInit() {

    }

    /**
     * 初始化变量
     */
    protected void initState() {
        doubleBackToExit = false;
        initSubState();
    }

    protected void initSubState() {
    }

    /**
     * 初始化界面元素setContentView
     */
    protected void initContentView() {
        if (getLayoutId() != 0) {
            // Only a non-zero layout id is inflated; with 0 the subclass is left to set its own
            // content.
            contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            contentView.setFitsSystemWindows(true);
            setContentView(contentView);
        }
    }

    /**
     * 初始化具体的元素
     */
    protected void initView() {
    }

    /**
     * 给元素添加监听，如点击，拖动等
     */
    protected void initListeners() {
    }

    /**
     * 组件数据绑定
     */
    protected void initData() {

    }

    /**
     * 刷新数据
     */
    protected void refreshData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Each of these helpers skips null entries, so views absent from a layout can be passed
     * without checks.
     */
    protected void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null)
                view.setOnClickListener(this);
        }
    }

    protected void enableViews(View... views) {
        for (View view : views) {
            if (view != null)
                view.setEnabled(true);
        }
    }

    protected void disableViews(View... views) {
        for (View view : views) {
            if (view != null)
                view.setEnabled(false);
        }
    }

    protected void showViews(View... views) {
        for (View view : views) {
            if (view != null)
                view.setVisibility(View.VISIBLE);
        }
    }

    protected void invisibleViews(View... views) {
        for (View view : views) {
            if (view != null)
                view.setVisibility(View.INVISIBLE);
        }
    }

    protected void goneViews(View... views) {
        for (View view : views) {
            if (view != null)
                view.setVisibility(View.GONE);
        }
    }

    protected void startIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * Builds an explicit intent for the class and launches it through startIntent, so an override
     * of startIntent also applies here.
     */
    protected void startActivityForClass(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        startIntent(intent);
    }

    protected void startActivityForClassResult(Context context, Class<?> cls,
                                               int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        startActivityForResult(intent, requestCode);
    }

    protected abstract int getLayoutId();

    @Override
    public void onBackPressed() {
        if (doubleBackToExit) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at t=0 shows the toast, a press at t=1500 exits, but a press at
            // t=2500 shows the toast again, since every press updates lastBackPressTime.
            if (currentTime - lastBackPressTime > EXIT_INTERVAL) {
                ToastDialogUtils.showShortToast(context, R.string.click_again_to_exit);
            } else {
                super.onBackPressed();
            }
            lastBackPressTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }
}
