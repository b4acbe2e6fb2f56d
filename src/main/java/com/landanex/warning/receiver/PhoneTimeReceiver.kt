/*
 * Branches on the incoming action, singling out ACTION_TIME_TICK, which Android delivers each
 * minute only to receivers registered at runtime.
 */
package com.landanex.warning.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PhoneTimeReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when(intent?.action){
            Intent.ACTION_TIME_TICK->{
            }
        }
    }

}
