package com.landanex.device.module.conversiondata.business.device.business.inter

/*******************************************************************************************
 *                                                                                         *
 * description 穿戴设备控制基类                                                                  *
 *                                                                                         *
 *******************************************************************************************/

interface IBaseWearWatchDeviceControl : IBaseWearDeviceControl{

    //获取智能表盘列表
    fun getDials()

    //安装智能表盘
    fun installDial(strInfoList:String)

    //删除智能表盘
    fun deleteDial(StrInfoList:String)

    //设置表盘排序
    fun setWatchDialOrder(StrInfoList:String)

    //设置表盘
    fun setDial(strInfoList:String)

}
