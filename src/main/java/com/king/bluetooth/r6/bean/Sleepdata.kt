package com.king.bluetooth.r6.bean

/** One stage of a night: type (1 fell asleep, 2 woke up, 3 awake, 4 light, 5 deep, 6 REM) from start to end. */
data class Sleepdata(var type: Int = 0, var start: R6SleepBean.SleepTime = R6SleepBean.SleepTime(), var end: R6SleepBean.SleepTime = R6SleepBean.SleepTime())
