// Stand-in for the Tencent X5 web core (com.tencent.smtt, tbssdk; not served by any registry): hands on
// to Android's own web view classes. Only the members the app calls.
package com.tencent.smtt.sdk;

/** A value handed back asynchronously (the system's ValueCallback under the X5 name). */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
