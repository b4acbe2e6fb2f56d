// Stand-in for the Tencent X5 web core (com.tencent.smtt, tbssdk; not served by any registry): hands on
// to Android's own web view classes. Only the members the app calls.
package com.tencent.smtt.export.external.extension.interfaces;

import android.graphics.drawable.Drawable;

/** The X5 core's own view extras; the stand-in's WebView has none (getX5WebViewExtension() is null). */
public interface IX5WebViewExtension {
    void setHorizontalScrollBarEnabled(boolean enabled);

    void setVerticalScrollBarEnabled(boolean enabled);

    void setVerticalTrackDrawable(Drawable drawable);
}
