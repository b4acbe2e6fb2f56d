// Stand-in for com.kingja.loadsir:loadsir (LoadSir, not served by any registry): only the members the app uses.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.kingja.loadsir.callback.Callback;
import java.util.HashMap;
import java.util.Map;

/**
 * Puts a FrameLayout (the load layout) in the target's place, holding the target; showCallback lays
 * the callback's page over the target, showSuccess shows the target again. A tap on a page calls
 * the reload listener.
 */
public class LoadService<T> {
    private final View target;
    private final FrameLayout loadLayout;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Transport> transports = new HashMap<>();
    private Class<? extends Callback> current;
    private View page;

    LoadService(View target, Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() {
        if (page != null) loadLayout.removeView(page);
        page = null;
        current = null;
        target.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> callback) {
        Callback instance;
        try {
            // Any Callback class with a no-argument constructor is built here by reflection, a
            // fresh instance on each call; real LoadSir shows only callbacks first registered
            // through its builder and throws IllegalArgumentException for one that was not.
            instance = callback.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + callback, e);
        }
        if (page != null) loadLayout.removeView(page);
        page = instance.setCallback(target, loadLayout.getContext(), onReloadListener).getRootView(loadLayout);
        Transport transport = transports.get(callback);
        if (transport != null) transport.order(loadLayout.getContext(), page);
        target.setVisibility(View.INVISIBLE);
        loadLayout.addView(page);
        current = callback;
    }

    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        transports.put(callback, transport);
        if (callback == current && page != null) transport.order(loadLayout.getContext(), page);
        return this;
    }
}
