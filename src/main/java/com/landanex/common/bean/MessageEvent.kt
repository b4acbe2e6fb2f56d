package com.landanex.common.bean

/**
 * EventBus 事件: code is a MessageEventCode's code, data what goes with it.
 */
class MessageEvent(val code: Int, val data: Any?)
