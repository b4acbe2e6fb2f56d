/*
 * Provides dp-to-pixel conversion in several call forms, plus a one-line way to register for an
 * activity result with separate success and cancel callbacks.
 */
package com.landanex.business

import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * dp 转 px
 */
fun getDp(value: Number): Float {
    // Uses the system display metrics rather than an activity's, e.g. 16 dp at a density of 3.0
    // gives 48 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

fun Float.getDp(): Float = getDp(this)

fun Int.getDp(): Float = getDp(this)

/**
 * Without JvmName this getter would compile to getDp(float) and clash on the JVM with
 * Float.getDp() above; the same holds for Int.
 */
@get:JvmName("floatDp")
val Float.dp: Float
    get() = getDp(this)

@get:JvmName("intDp")
val Int.dp: Float
    get() = getDp(this)

/**
 * 注册页面跳转结果回调：RESULT_OK 走 ok（带返回的 Intent），其他结果走 cancel
 */
fun Fragment.registerForIntentResult(ok: (Intent?) -> Unit, cancel: () -> Unit): ActivityResultLauncher<Intent> {
    // Like any registerForActivityResult call, this must run before the fragment is started, as a
    // field initializer or in onCreate; otherwise AndroidX throws IllegalStateException.
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any result code other than RESULT_OK, including the user backing out, goes to cancel,
        // and the returned Intent is dropped in that case.
        if (it.resultCode == AppCompatActivity.RESULT_OK) ok(it.data) else cancel()
    }
}

fun AppCompatActivity.registerForIntentResult(ok: (Intent?) -> Unit, cancel: () -> Unit): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == AppCompatActivity.RESULT_OK) ok(it.data) else cancel()
    }
}
