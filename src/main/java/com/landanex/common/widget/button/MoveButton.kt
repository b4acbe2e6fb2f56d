/*
 * Lets the user drag a button around its parent, while a touch that never moves still counts as a
 * click. Down records where inside the button the finger landed; move and up reposition the button
 * to keep that point under the finger.
 */
package com.landanex.common.widget.button

import android.content.Context
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatButton

class MoveButton(context: Context) : AppCompatButton(context) {

    private var lastX = 0.toFloat()
    private var lastY = 0.toFloat()
    private var isClick = false

    private var rawX = 0.toFloat()
    private var rawY = 0.toFloat()

    private fun updatePosition() {
        val parentOrigin = IntArray(2)
        (parent as? View)?.getLocationOnScreen(parentOrigin)
        // For example, a raw x of 500, a touch offset of 20 and a parent at screen x 100 give x =
        // 380.
        x = rawX - lastX - parentOrigin[0]
        y = rawY - lastY - parentOrigin[1]
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        rawX = event.rawX
        rawY = event.rawY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isClick = true
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Any move event, however small, cancels the click.
                isClick = false
                updatePosition()
            }
            MotionEvent.ACTION_UP -> {
                updatePosition()
                lastX = 0.toFloat()
                lastY = 0.toFloat()
                if (isClick) {
                    performClick()
                }
            }
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true
    }
}
