/*
 * Shows a static page about R6 ECG measurement. It uses a plain BaseViewModel and takes its
 * content from the layout resource, so its only runtime work is setting the toolbar title.
 */
package com.landanex.device.watch.r6.activity;

import android.os.Bundle;

import com.landanex.common.base.activity.TopBarBaseActivity;
import com.landanex.common.base.viewmodel.BaseViewModel;
import com.landanex.common.bean.CustomToolBarBean;
import com.landanex.device.R;
import com.landanex.device.databinding.ActivityR6AboutEcgBinding;

import org.jetbrains.annotations.Nullable;

/**
 * @Description R6关于ECG测量
 */
public final class AboutEcgActivity extends TopBarBaseActivity<BaseViewModel, ActivityR6AboutEcgBinding> {

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // A fresh toolbar bean is filled with the localized title before it is handed to
        // setToolbar.
        CustomToolBarBean customToolBarBean = new CustomToolBarBean();
        customToolBarBean.setTitleResource(getString(R.string.ecg_56));
        setToolbar(customToolBarBean);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_r6_about_ecg;
    }

    /**
     * Empty because the page observes no data.
     */
    @Override
    public void createObserver() {

    }

    /**
     * Empty because the page has no listeners to attach.
     */
    @Override
    public void initListener() {

    }
}
