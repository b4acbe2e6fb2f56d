// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer, not served by any registry): the player
// callbacks, only the member the app overrides.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** The video played to its end. */
    void onAutoComplete(String url, Object... objects);
}
