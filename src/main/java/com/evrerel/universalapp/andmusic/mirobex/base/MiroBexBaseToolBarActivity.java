/*
 * Base activity that places each screen's layout inside a shared frame and sets up the support
 * toolbar. onCreate attaches any presenter, pushes the activity on ActivityStack, records
 * isCollapsingToolbar(), passes intent extras to handleIntentExtras and, for a nonzero
 * getLayoutId(), calls setContentView(int) then initView(). setContentView(int) loads the
 * collapsing or plain frame and hands the inflated child to the overridden setContentView(View).
 * That override hides the bottom and network-error areas, adds the child under layout_root and
 * configures the action bar. onDestroy reverses the presenter and stack steps.
 */
package com.evrerel.universalapp.andmusic.mirobex.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.speaker.AppResources;
import app.music.ui.LifecyclePresenter;
import app.util2.ActivityStack;
import app.util2.Logger2;

import com.evrerel.universalapp.andmusic.base.BaseMusicView;
import com.evrerel.universalapp.andmusic.mvplibrary.view.AbstractMvpAppCompatActivity;

/**
*@Description 
*Activity基类
*1、初始化toolbar，可选择CollapsingToolbarLayout
**/
public abstract class MiroBexBaseToolBarActivity<V extends BaseMusicView, P extends LifecyclePresenter<V>> extends AbstractMvpAppCompatActivity<V, P> implements View.OnClickListener {


    /**
     * Filled by setContentView(View) (rootLayout, toolbar, bottomLayout, netExceptionView) or by
     * the toolbar init methods (title and icons; the toolbarLine field only by
     * initToolBarWithTitle and its Old variant), and each stays null before that call.
     */
    public ViewGroup rootLayout;
    public TextView titleText;
    public Toolbar toolbar;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView toolbarLine;
    public LinearLayout netExceptionView;
    public FrameLayout bottomLayout;

    // 默认ToolBar
    private boolean useCollapsing = false;


    /**
     * 处理Intent携带的参数
     * @param extras
     */
    public abstract void handleIntentExtras(Bundle extras);

    /**
     * Read once in onCreate, before the layout is set, to choose between the collapsing and the
     * plain frame.
     */
    public abstract boolean isCollapsingToolbar();

    /**
     * Activity对应的布局.
     */
    public abstract int getLayoutId();

    /**
     * Sends every layout-id call, including the one in onCreate, through setBaseContent, so the
     * child always sits inside a frame; useCollapsing must already be set by then.
     */
    @Override
    public void setContentView(int layoutId) {
        setBaseContent(layoutId,useCollapsing);
    }

	/**
	 * 初始化Activity的布局view.
	 */
    public abstract void initView();
    
    /**
     * Runs at the end of setContentView(View). If the frame lacks a toolbar view, the action bar
     * must come from the theme or the calls below throw; title, home and logo are all hidden, so
     * only a custom view from initCustomToolBar shows.
     */
    @SuppressLint({ "ResourceAsColor", "RestrictedApi" })
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initActionBar() {
        toolbar = (Toolbar) findViewById(AppResources.IdRes.toolbar);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

	}

    /**
     * 设置公共的Collapsing布局
     * @param layoutId 子activity的布局明
     * @param isC 是否使用Collapsing toolbar, 默认false，不使用
     */
    public void setBaseContent(int layoutId,boolean isC){
        if(isC){
            super.setContentView(app.speaker.AppResources.LayoutRes.activity_base_layout_collapsing_toolbar);
        }else{
            super.setContentView(app.speaker.AppResources.LayoutRes.activity_base_linear_other);
        }
        // The child is inflated without a parent, then passed to this class's setContentView(View)
        // override, which adds it under layout_root instead of replacing the window content.
        View view  = View.inflate(this,layoutId,null);
        setContentView(view);
    }
    public void setUseCollapsing(boolean isC){
        useCollapsing = isC;
    }

    /**
     * 设置Toolbar 内容view
     * @param titleLayoutId
     */
    public void initCustomToolBar(int titleLayoutId){
        // Uses the action bar configured by initActionBar, so call this only after the layout is
        // set. The custom view fills the bar in both directions, and its left_iv, when present,
        // taps through onClick to goBack.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View cutsomView = View.inflate(this, titleLayoutId, null);
        getSupportActionBar().setCustomView(cutsomView, params);

        titleText = findViewById(AppResources.IdRes.title_tv);
        TextView toolbarLine = findViewById(AppResources.IdRes.toolbar_line);
        leftIcon = findViewById(AppResources.IdRes.left_iv);
        if (leftIcon != null) {
            leftIcon.setOnClickListener(this);
        }
    }

    /**
     * 保持字体缩放为默认值
     */
    @Override
    public Resources getResources() {

        Resources resources = super.getResources();
        // A system font scale such as 1.3 is replaced by a default Configuration, so text is drawn
        // at scale 1 whatever the user's setting; at scale 1 nothing changes.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void setToolBarColor(Context context,int colorResId){
        // colorResId is a color resource id resolved through ContextCompat, not a packed ARGB
        // value.
        toolbar.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context,colorResId));
    }

    public Context getActivityContext(){
        return MiroBexBaseToolBarActivity.this;
    }

    @Override
    public void onClick(View view) {
        // left_iv, wired by the toolbar init methods, finishes via goBack; net_exception, wired in
        // setContentView(View), goes to the onNetExceptionClick hook.
        if (view.getId() == AppResources.IdRes.left_iv) {
            goBack();
        }else if(view.getId() == AppResources.IdRes.net_exception){
            onNetExceptionClick();
        }
    }

    /**
     * Empty here, so a tap on the network-error view does nothing unless a subclass overrides
     * this.
     */
    public void onNetExceptionClick(){

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the new scale is not 1, the default font scale is re-applied before the framework
        // handles the change.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getMvpPresenter() != null) {
            getMvpPresenter().attachLifecycle(this);
        }
        // Removed again in onDestroy, pairing each add with one removal.
        ActivityStack.getInstance().addActivity(this);
        //在setContentView(R.layout.activity_main);之前添加

        setUseCollapsing(isCollapsingToolbar());

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Extras are handled before the layout is built, so getLayoutId() and initView() can
        // already use whatever handleIntentExtras set.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            handleIntentExtras(extras);
        }
        // A zero layout id skips both setContentView and initView, so no frame is loaded.
        if(getLayoutId() != 0){
            setContentView(getLayoutId());
            initView();
        }

    }


    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getMvpPresenter() != null) {
            getMvpPresenter().detachLifecycle();
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item finishes the activity, but the event still goes to super, and super's
        // result is returned.
        if (id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 绑定默认的toolbar 带有返回按钮
     */
    public void initToolBarWithTitle() {
        // Adds right_iv and the toolbarLine field to the lookups initCustomToolBar makes; the
        // right icon asks ActivityStack to finishAll, while the left one only finishes this
        // activity.
        initCustomToolBar(AppResources.LayoutRes.andmusic_layout_custom_tool_bar_with_title);
        TextView toolbarLine = findViewById(AppResources.IdRes.toolbar_line);
        titleText = findViewById(AppResources.IdRes.title_tv);
        leftIcon = findViewById(AppResources.IdRes.left_iv);
        rightIcon = findViewById(AppResources.IdRes.right_iv);
        this.toolbarLine = toolbarLine;
        if (leftIcon != null) {
            leftIcon.setOnClickListener(this);
        }

        if (rightIcon != null) {
            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	ActivityStack.getInstance().finishAll();
                }
            });
        }

    }
    /**
     * 绑定老版本图标的toolbar 带有返回按钮
     */
    public void initToolBarWithTitleOld() {
        // Differs from initToolBarWithTitle only in the title layout and in giving right_iv no
        // click listener.
        initCustomToolBar(AppResources.LayoutRes.andmusic_layout_custom_tool_bar_with_title_old);
        TextView toolbarLine = findViewById(AppResources.IdRes.toolbar_line);
        titleText = findViewById(AppResources.IdRes.title_tv);
        leftIcon = findViewById(AppResources.IdRes.left_iv);
        rightIcon = findViewById(AppResources.IdRes.right_iv);
        this.toolbarLine = toolbarLine;
        if (leftIcon != null) {
            leftIcon.setOnClickListener(this);
        }

    }



    public void goBack() {
        finish();
    }

    /**
     * 隐藏toolbar
     */
    public void hideToolBar() {
        Logger2.logError("hideToolBar");
        // toolbar is null until setContentView(View) has run, so call this only after the layout
        // is set.
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(View view) {
        // The frame must contain layout_bottom, since it is hidden without a null check;
        // net_exception is optional and, when present, starts hidden and sends taps to onClick.
        bottomLayout = findViewById(AppResources.IdRes.layout_bottom);
        bottomLayout.setVisibility(View.GONE);
        netExceptionView = findViewById(AppResources.IdRes.net_exception);
        if(netExceptionView != null) {
            netExceptionView.setVisibility(View.GONE);
            netExceptionView.setOnClickListener(this);
        }

        rootLayout = findViewById(AppResources.IdRes.layout_root);
        // Without layout_root the child view is dropped and initActionBar never runs, which leaves
        // the action bar unconfigured.
        if(rootLayout == null){
            return;
        }
        rootLayout.addView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        initActionBar();
    }


}
