// Stand-in for com.kingja.loadsir:loadsir (LoadSir, not served by any registry): only the members the app uses.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.io.Serializable;

/** A status page (loading, error, empty ...) that LoadService lays over its target. */
public abstract class Callback {

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }

    /** The layout of the status page. */
    protected abstract int onCreateView();

    private Context context;
    private OnReloadListener onReloadListener;

    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /** The page, inflated into (not attached to) parent; a tap reloads unless onReloadEvent takes it. */
    public View getRootView(ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        root.setOnClickListener(v -> {
            if (!onReloadEvent(context, v) && onReloadListener != null) onReloadListener.onReload(v);
        });
        return root;
    }

    /** Return true to keep a tap on the page from reloading. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
