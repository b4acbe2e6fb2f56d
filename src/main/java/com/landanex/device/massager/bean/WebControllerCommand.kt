/*
 * Pairs a command string with one parameter string; both are mutable.
 */
package com.landanex.device.massager.bean

data class WebControllerCommand(var command:String, var parameter:String)
