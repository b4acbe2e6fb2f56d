// Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, served only by JitPack, not
// by the registries this build uses): an image view that holds an animation and its play state, and
// draws nothing of it. Only the members the app calls.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private int loops;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public void startAnimation() {
        animating = videoItem != null;
    }

    public void stopAnimation(boolean clear) {
        animating = false;
        if (clear) videoItem = null;
    }

    public boolean isAnimating() {
        return animating;
    }
}
