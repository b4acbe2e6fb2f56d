package com.landanex.business.bean

/**
 * 在线咨询横幅的一项（接口返回，界面不读取其字段）
 */
class ConsultingInfoBean
