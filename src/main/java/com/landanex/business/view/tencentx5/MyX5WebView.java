/*
 * Extends the X5 WebView with an optional scroll listener that receives every scroll offset
 * change. It also adds a slide switch: when sliding is off, the height is measured against a very
 * large AT_MOST bound, so the view can grow to its content's height instead of the parent's.
 */
package com.landanex.business.view.tencentx5;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;

public class MyX5WebView extends WebView {

    public ScrollInterface mScrollInterface;
    private boolean isSlide=true;

    public MyX5WebView(@NonNull Context context) {
        super(context);
    }

    public MyX5WebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyX5WebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The method is static on WebView, so it turns contents debugging on or off for every WebView
     * in the process, not just this one.
     */
    public void setDeBug(boolean iSDebug){
        WebView.setWebContentsDebuggingEnabled(iSDebug);
    }

    public void setOnCustomScrollChangeListener(ScrollInterface scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isSlide){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else {
            // 不滑动时按内容全高测量
            int maxHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, maxHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calling super first lets the WebView update its own scroll state before the listener is
        // told.
        super.onScrollChanged(l, t, oldl, oldt);

        // No listener is set until setOnCustomScrollChangeListener is called, so the null check
        // keeps scrolling working without one.
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollInterface{
        void onSChanged(int l, int t, int oldl, int oldt);

    }
}
