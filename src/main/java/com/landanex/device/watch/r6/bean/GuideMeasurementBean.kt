/*
 * Holds one mutable Int, pic, which defaults to zero.
 */
package com.landanex.device.watch.r6.bean

class GuideMeasurementBean(var pic: Int = 0)
