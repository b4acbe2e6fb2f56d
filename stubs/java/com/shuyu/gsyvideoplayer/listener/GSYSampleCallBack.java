// Stand-in for GSYVideoPlayer (not served): the empty VideoAllCallBack the app extends.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onAutoComplete(String url, Object... objects) {
    }
}
