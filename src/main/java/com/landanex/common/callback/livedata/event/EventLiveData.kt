/*
 * Wraps every observer so it gets only values set after it subscribed. setValue raises a shared
 * version counter, and each wrapper remembers the counter at registration and passes a value on
 * only once the counter has moved past that start.
 */
package com.landanex.common.callback.livedata.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 事件 LiveData：观察者只收到注册之后发出的值，不收到注册前最后的那个值
 */
open class EventLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    /**
     * Maps each forever observer to its wrapper, so removeObserver can find the wrapper that was
     * actually registered.
     */
    private val foreverWrappers = HashMap<Observer<in T>, Observer<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val start = version
        super.observe(owner, Observer { if (version > start) observer.onChanged(it) })
    }

    override fun observeForever(observer: Observer<in T>) {
        val start = version
        super.observeForever(foreverWrappers.getOrPut(observer) { Observer<T> { if (version > start) observer.onChanged(it) } })
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper: Observer<in T> = foreverWrappers.remove(observer) ?: observer
        super.removeObserver(wrapper)
    }

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }
}
