package com.landanex.device.watch.r6.activity;

import android.os.Bundle;

import com.landanex.common.bean.CustomToolBarBean;
import com.landanex.device.R;
import com.landanex.device.databinding.ActivityEcg6leadMeasureFailBinding;
import com.landanex.device.watch.r6.base.BaseControllerR6Activity;
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel;

import org.jetbrains.annotations.Nullable;

//标准测量方法页面
public final class StandardMeasureMethodActivity extends BaseControllerR6Activity<BaseR6ControlViewModel, ActivityEcg6leadMeasureFailBinding> {

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The argument list mirrors AboutEcgActivity's toolbar, with ecg_20 as the title.
        setToolbar(new CustomToolBarBean(false,0,null,0,0,0,
                true, null, 0, 0,
                getString(R.string.ecg_20), 0,0, null, 0, 0,
                null, 0, 0, false, 0, 0,
                null, null, null, null, 67107775, null));

    }

    @Override
    public int layoutId() {
        return R.layout.activity_standard_measure_method;
    }

    @Override
    public void createObserver() {
    }

    @Override
    public void initListener() {

    }
}
