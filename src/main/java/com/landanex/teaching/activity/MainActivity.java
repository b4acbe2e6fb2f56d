/*
 * Shows a single TeachingFragment inside content_frame and sets up the system bars through
 * ImmersionBar. The status bar is white with dark icons and the navigation bar is transparent.
 * Content is fitted clear of system windows, and ImmersionBar's keyboard handling is off. The
 * listener and observer hooks do nothing.
 */
package com.landanex.teaching.activity;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.landanex.common.base.activity.BaseActivity;
import com.landanex.common.base.viewmodel.BaseViewModel;
import com.landanex.teaching.R;
import com.landanex.teaching.databinding.ActivityMainBinding;
import com.landanex.teaching.fragment.TeachingFragment;

import org.jetbrains.annotations.Nullable;

public final class MainActivity extends BaseActivity<BaseViewModel, ActivityMainBinding> {

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The fragment is added rather than replaced, and commit() only schedules the transaction,
        // so the fragment is not yet attached when initView returns.
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame,
                TeachingFragment.Companion.newInstance()).commit();

        ImmersionBar.with(this)
                .keyboardEnable(false)
                .transparentNavigationBar()
                .statusBarColor(com.landanex.common.R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    @Override
    public void initListener() {

    }

    @Override
    public void createObserver() {

    }

}
