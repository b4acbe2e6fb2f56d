package com.landanex.common.aroute.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends the ARouter IProvider, so an implementation can be registered and fetched as an ARouter
 * service under a route path.
 */
public interface IWarningProvider extends IProvider {

     /**
      * 由于push推送的消息数据而跳转到对应详情信息界面(The message data pushed from Push needs to jump to the corresponding details page)
      * @param device  设备类型(Device Type)
      * @param sn sn
      * @param eventId 预警类型(Early warning type)
      * @param ensTime 预警时间(EnsTime)
    */
     void showDetailFromPushMessage(int device, @Nullable String sn, int eventId, long ensTime);

     /**
      * 获取消息盒子的预警模块的界面
      */
     @NotNull
     Fragment getWarningFragment();

}
