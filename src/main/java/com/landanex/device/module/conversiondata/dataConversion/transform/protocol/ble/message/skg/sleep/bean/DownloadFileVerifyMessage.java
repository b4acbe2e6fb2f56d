/*
 * Builds a synchronous device OTA request whose function code is
 * OTAFunctionType.NOTICE_CHECK_FILE_DATA and which has no parameter bytes. Its reply is parsed
 * without being read.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean;

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTAFunctionType;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DownloadFileVerifyMessage extends BasicMessage<DownloadFileVerifyMessage> {

    @Override
    public void buildCallMode() {
        setCallMode(CallModeType.SYNCHRONOUS_CALL_MODE);
    }

    @Override
    public void buildCmdCode() {
        setCmdCode(CmdCodeType.DEVICE_OTA_CODE);
    }

    @Override
    public void buildFunctionData() {
        setFunctionData(OTAFunctionType.NOTICE_CHECK_FILE_DATA.getCode());
    }

    /**
     * Sets no parameter data, so the request is identified only by its call mode, command code and
     * function code.
     */
    @Override
    public void buildParamData() {

    }


    @NotNull
    @Override
    public DownloadFileVerifyMessage parseParamsData(@Nullable ByteBuffer data) {
        // The reply payload is ignored, so a null or empty buffer is accepted and this same
        // instance is returned.
        return this;
    }
}
