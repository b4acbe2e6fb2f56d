// Stand-in for com.kingja.loadsir:loadsir (LoadSir, not served by any registry): only the members the app uses.
package com.kingja.loadsir.core;

import android.view.View;
import com.kingja.loadsir.callback.Callback;

/** Wraps a view in a LoadService that can lay status pages over it. */
public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService<>((View) target, onReloadListener);
    }
}
