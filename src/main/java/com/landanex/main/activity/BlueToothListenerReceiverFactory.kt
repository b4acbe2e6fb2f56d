/*
 * Creates a new BlueToothListenerReceiver on every invocation; the singleton itself holds no
 * state.
 */
package com.landanex.main.activity

import com.landanex.common.receiver.BlueToothListenerReceiver

private object BlueToothListenerReceiverFactory : () -> BlueToothListenerReceiver {
    override fun invoke() = BlueToothListenerReceiver()
}
