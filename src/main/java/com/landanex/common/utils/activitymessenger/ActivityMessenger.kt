/*
 * Kotlin extension helpers for intents. putExtras packs key/value pairs into a Bundle with
 * bundleOf. The startActivity variants build an explicit intent for the reified target class.
 * extraAct returns a property delegate that reads one extra from the activity's intent and caches
 * it.
 */
package com.landanex.common.utils.activitymessenger

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Intent extras in the ActivityMessenger style: `Intent.putExtras("key" to value)`,
 * `startActivity<Target>("key" to value)` and `val x by extraAct<T>("key", default)`.
 */
fun Intent.putExtras(vararg params: Pair<String, Any?>): Intent {
    // With no pairs the intent's extras are left as they are; bundleOf throws
    // IllegalArgumentException for a value type a Bundle cannot hold.
    if (params.isNotEmpty()) putExtras(bundleOf(*params))
    return this
}

inline fun <reified TARGET : Activity> Activity.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(Intent(this, TARGET::class.java).putExtras(*params))

inline fun <reified TARGET : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    // If the fragment has no activity (not attached), nothing is started.
    activity?.let { it.startActivity(Intent(it, TARGET::class.java).putExtras(*params)) }
}

/** The activity's intent extra extraName (defaultValue when absent), read on first use. */
fun <T> Activity.extraAct(extraName: String, defaultValue: T? = null): ActivityExtras<T> =
    ActivityExtras(extraName, defaultValue)

class ActivityExtras<T>(private val extraName: String, private val defaultValue: T?) : ReadWriteProperty<Activity, T> {

    private var extra: T? = null

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        // Only a non-null value is cached: an absent extra with a null default is looked up again
        // on every read, and setting null makes the next read go back to the intent.
        if (extra == null) {
            // The cast is unchecked, so an extra of a different type fails with a
            // ClassCastException where the value is used, not here.
            extra = (thisRef.intent?.extras?.get(extraName) as T?) ?: defaultValue
        }
        return extra as T
    }

    override fun setValue(thisRef: Activity, property: KProperty<*>, value: T) {
        extra = value
    }
}
