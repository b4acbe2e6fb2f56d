package com.landanex.device.module.conversiondata.dataConversion.bean

/** The dial ids of a dial command to the watch. */
data class WatchDialOrderBean(var dials: ArrayList<String> = arrayListOf())
