/*
 * An unbind command that inherits the 0xA0 command framing and whose payload step only writes a
 * log line.
 */
package com.king.bluetooth.protocol.neck.rongyao.message;

import com.landanex.common.utils.CommonLogUtil;

import kotlin.NotImplementedError;

/**
 *
 * 主动发起解绑动作
 */
public final class UnBindMessage extends CommonCommandMessage {

    @Override
    public void buildDatas() {
        // This sets no data, so the frame's payload stays at the BasicMessage default.
        CommonLogUtil.INSTANCE.d("UnBindMessage");
    }

    @Override
    public void parseDatas(int index) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
