// Stand-in for GSYVideoPlayer (not served): the standard player view, over Android's VideoView
// with a title, a back and a full-screen button; only the members the app calls.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Plays the video through Android's VideoView and reports progress every 500 ms. Unlike
 * GSYVideoPlayer, which draws its own control bar, the back and full-screen buttons here are bare
 * image views.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private static final long PROGRESS_PERIOD = 500;

    private final VideoView videoView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private VideoAllCallBack videoAllCallBack;
    private GSYVideoProgressListener progressListener;
    private boolean touchWidget;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (progressListener != null && videoView.isPlaying()) {
                long position = videoView.getCurrentPosition();
                long duration = videoView.getDuration();
                long progress = duration > 0 ? position * 100 / duration : 0;
                progressListener.onProgress(progress, videoView.getBufferPercentage(), position, duration);
            }
            handler.postDelayed(this, PROGRESS_PERIOD);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(96, 96, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(96, 96, Gravity.BOTTOM | Gravity.END));
        videoView.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTick);
            if (videoAllCallBack != null) videoAllCallBack.onAutoComplete(url, titleTextView.getText());
        });
    }

    /** Sets the video and its title; cacheWithPlay is accepted and ignored (no cache). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager.setCurrent(this);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        handler.removeCallbacks(progressTick);
        handler.postDelayed(progressTick, PROGRESS_PERIOD);
    }

    public void onVideoPause() {
        videoView.pause();
    }

    public void onVideoResume() {
        if (url != null) videoView.start();
    }

    public void release() {
        handler.removeCallbacks(progressTick);
        videoView.stopPlayback();
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * The flag is stored and never read, so it changes nothing here. In GSYVideoPlayer it turns
     * the player's touch gestures on or off.
     */
    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }
}
