package com.king.bluetooth.protocol.neck.bean;

import com.king.bluetooth.protocol.neck.util.CmdUtils;

/** Voice prompt and vibration feedback of a neck massager (one byte on the wire). */
public class VoiceVibrateInfo {
    private boolean vibrate;
    private CmdUtils.VoiceModel voiceModel = CmdUtils.VoiceModel.VOICE_MODEL_CLOSE;
    /** The device has several voice levels (else only on/off). */
    private boolean voiceAdjustable;
    private boolean voiceFlag;

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean getVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public CmdUtils.VoiceModel getVoiceModel() {
        return voiceModel;
    }

    public void setVoiceModel(CmdUtils.VoiceModel voiceModel) {
        this.voiceModel = voiceModel;
    }

    public boolean isVoiceAdjustable() {
        return voiceAdjustable;
    }

    public void setVoiceAdjustable(boolean voiceAdjustable) {
        this.voiceAdjustable = voiceAdjustable;
    }

    public boolean isVoiceFlag() {
        return voiceFlag;
    }

    public void setVoiceFlag(boolean voiceFlag) {
        this.voiceFlag = voiceFlag;
    }
}
