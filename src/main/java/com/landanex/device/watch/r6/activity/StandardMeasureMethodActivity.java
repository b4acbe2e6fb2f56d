/*
 * Shows the standard measurement method page for the R6 watch. Extending BaseControllerR6Activity
 * ties it to the R6 controller view model, although the page itself reads no data and only sets
 * the toolbar title.
 */
package com.landanex.device.watch.r6.activity;

import android.os.Bundle;

import com.landanex.common.bean.CustomToolBarBean;
import com.landanex.device.R;
import com.landanex.device.databinding.ActivityStandardMeasureMethodBinding;
import com.landanex.device.watch.r6.base.BaseControllerR6Activity;
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel;

import org.jetbrains.annotations.Nullable;

//标准测量方法页面
public final class StandardMeasureMethodActivity extends BaseControllerR6Activity<BaseR6ControlViewModel, ActivityStandardMeasureMethodBinding> {

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        CustomToolBarBean customToolBarBean = new CustomToolBarBean();
        // The title comes from a string resource, so it follows the device locale.
        customToolBarBean.setTitleResource(getString(R.string.ecg_20));
        setToolbar(customToolBarBean);

    }

    @Override
    public int layoutId() {
        return R.layout.activity_standard_measure_method;
    }

    /**
     * Empty because the page observes no LiveData.
     */
    @Override
    public void createObserver() {
    }

    /**
     * Empty because the page handles no clicks.
     */
    @Override
    public void initListener() {

    }
}
