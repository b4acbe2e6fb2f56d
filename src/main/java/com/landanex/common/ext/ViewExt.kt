/*
 * Click and list helpers for views. clickNoRepeat wraps an action in a listener gated by one
 * file-level timestamp, and the setOnclickNoRepeat and setOnclick overloads put such listeners on
 * several nullable views. The init extensions set up a RecyclerView or a ViewPager2 of fragments
 * and return the view for chaining.
 */
package com.landanex.common.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * Every listener that clickNoRepeat installs shares this timestamp, so an accepted click on one
 * view also blocks clicks on any other such view for the interval.
 */
private var lastClickTime = 0L

/**
 * 防止重复点击事件 默认0.5秒内不可重复点击
 * @param interval 时间间隔 默认0.5秒
 * @param action 执行方法
 */
fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // Zero means no click has been accepted yet. Example with interval 500: after a click
        // accepted at 1000, a click at 1400 (400 apart) is dropped and one at 1500 passes.
        if (lastClickTime != 0L && (currentTime - lastClickTime < interval)) {
            return@setOnClickListener
        }
        lastClickTime = currentTime
        action(it)
    }
}

/**
 * 设置防止重复点击事件
 * @param views 需要设置点击事件的view
 * @param interval 时间间隔 默认0.5秒
 * @param onClick 点击触发的方法
 */
fun setOnclickNoRepeat(vararg views: View?, interval: Long = 500, onClick: (View) -> Unit) {
    views.forEach {
        it?.clickNoRepeat(interval = interval) { view ->
            onClick.invoke(view)
        }
    }
}

/**
 * JvmName avoids a clash, because a vararg parameter compiles to the same View[] as this Array
 * one.
 */
@JvmName("setOnclickNoRepeatArray")
fun setOnclickNoRepeat(views: Array<out View?>, interval: Long = 500, onClick: (View) -> Unit) {
    setOnclickNoRepeat(*views, interval = interval, onClick = onClick)
}

/**
 * 设置点击事件
 * @param views 需要设置点击事件的view
 * @param onClick 点击触发的方法
 */
fun setOnclick(vararg views: View?, onClick: (View) -> Unit) {
    views.forEach {
        it?.setOnClickListener { view ->
            onClick.invoke(view)
        }
    }
}

@JvmName("setOnclickArray")
fun setOnclick(views: Array<out View?>, onClick: (View) -> Unit) {
    setOnclick(*views, onClick = onClick)
}

/**
 * 绑定普通的Recyclerview
 */
fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    layoutManager = layoutManger
    setHasFixedSize(true)
    adapter = bindAdapter
    isNestedScrollingEnabled = isScroll
    return this
}

/**
 * ViewPager2 加载 Fragment 列表
 */
fun ViewPager2.init(
    activity: FragmentActivity,
    fragments: ArrayList<Fragment>,
    isUserInputEnabled: Boolean = true
): ViewPager2 {
    //是否可滑动
    this.isUserInputEnabled = isUserInputEnabled
    //设置适配器
    adapter = object : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int) = fragments[position]
        override fun getItemCount() = fragments.size
    }
    return this
}
