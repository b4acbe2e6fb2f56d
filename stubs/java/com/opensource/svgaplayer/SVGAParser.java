// Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, served only by JitPack, not
// by the registries this build uses): "decodes" an animation by naming its source; the completion
// is called on the main thread, as the library does. Only the members the app calls.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final SVGAParser SHARED = new SVGAParser();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        main.post(() -> callback.onComplete(new SVGAVideoEntity(url.toString())));
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        main.post(() -> callback.onComplete(new SVGAVideoEntity(name)));
    }
}
