// Stand-in for com.kingja.loadsir:loadsir (LoadSir, not served by any registry): only the members the app uses.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

/** Lets the caller change a status page's view (for instance its text). */
public interface Transport {
    void order(Context context, View view);
}
