package com.landanex.audio.intface;

/**
 * 音频焦点监听
 *
 */
public interface IAudioFocusListener {

    /**
     * 音频焦点丢失回调（A播放了，B播放导致A停止，是手动操作B播放导致的A停止，包含音乐控制器的暂停操作，这个暂停播放行为不会进行下一首）
     */
    void audioFocusLoss();

    /**
     * 音频焦点瞬间丢失回调（A播放了，B播放导致A停止，不是手动操作，系统处理的，可能会进行下一首）
     */
    void audioFocusLossTransient();

    /**
     * 音频焦点瞬间丢失并且该音频可能会降低当前播放的音频回调（A播放了，B播放导致A停止，一般都是系统处理的，可能会进行下一首）
     */
    void audioFocusLossDuck();

    /**
     * 音频获取到焦点回调
     */
    void audioFocusGrant();
}
