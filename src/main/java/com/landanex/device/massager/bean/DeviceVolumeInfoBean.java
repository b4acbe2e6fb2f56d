/*
 * Mutable holder for a massager's voice model and its voice, multi-gear voice and vibration flags,
 * read and written only through plain getters and setters.
 */
package com.landanex.device.massager.bean;

import com.landanex.device.module.conversiondata.business.device.constants.WearConstants;

/** Voice and vibration settings of a massager as the screens show them. */
public class DeviceVolumeInfoBean {
    /**
     * A new instance starts with the closed voice model and all three flags false.
     */
    private int voiceModel = WearConstants.VoiceModel.VOICE_MODEL_CLOSE;
    private boolean voice;
    private boolean voiceMultiGear;
    private boolean vibrate;

    public int getVoiceModel() { return voiceModel; }
    public void setVoiceModel(int v) { voiceModel = v; }
    public boolean isVoice() { return voice; }
    public void setVoice(boolean v) { voice = v; }
    public boolean isVoiceMultiGear() { return voiceMultiGear; }
    public void setVoiceMultiGear(boolean v) { voiceMultiGear = v; }
    public boolean isVibrate() { return vibrate; }
    public void setVibrate(boolean v) { vibrate = v; }
}
