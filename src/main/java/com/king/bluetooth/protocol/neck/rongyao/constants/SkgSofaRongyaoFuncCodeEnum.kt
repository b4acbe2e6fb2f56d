/*
 * Maps each named function of a massage chair or sofa controller to a one-byte function code, and
 * maps a received integer back to its constant. Each constant holds only its code. Callers send
 * `code`, or pass a received value to `fromInt`, which returns null for anything unlisted. The
 * codes have gaps (for example 0x28, 0x2E, 0x34–0x35, 0x42, 0x47–0x49, 0x51–0x55, 0x57–0x64, 0x67,
 * 0x74, 0x80–0x90, 0x97–0xA0, 0xA3–0xA4), and those values decode to null.
 */
package com.king.bluetooth.protocol.neck.rongyao.constants

/**
 * `code` is the wire value and lies in 0x00..0xFF for every constant; no two constants share a
 * code, so reverse lookup is unambiguous.
 */
enum class SkgSofaRongyaoFuncCodeEnum(val code: Int) {
    /**
     * Code 0x00 is a named constant, so `fromInt(0)` returns this entry rather than null.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_NOT_USE(0x00),   // 无用
    SKG_CHAIR_RONGYAO_FUNC_CODE_ON(0x01),        // 开机
    SKG_CHAIR_RONGYAO_FUNC_CODE_PAUSE(0x02),     // 暂停
    SKG_CHAIR_RONGYAO_FUNC_CODE_END(0x03),       // 结束
    SKG_CHAIR_RONGYAO_FUNC_CODE_OFF(0x04),       // 关机
    SKG_CHAIR_RONGYAO_FUNC_CODE_BROADCAST_BLE_SUCCESS(0x05),   // 广播蓝牙成功
    SKG_CHAIR_RONGYAO_FUNC_CODE_CONTINUE(0x06),  // 继续
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASTER_CHOICE(0x07),           // 大师选择
    SKG_CHAIR_RONGYAO_FUNC_CODE_ENERGY_WAKE(0x08),             // 活力唤醒
    SKG_CHAIR_RONGYAO_FUNC_CODE_RHYTHM_RELAX(0x09),            // 律动舒缓
    SKG_CHAIR_RONGYAO_FUNC_CODE_MERIDIAN_STRETCH(0x0A),        // 经络舒展
    SKG_CHAIR_RONGYAO_FUNC_CODE_SEDENTARY_RELAX(0x0B),         // 久坐舒缓
    SKG_CHAIR_RONGYAO_FUNC_CODE_SLEEP_RELAX(0x0C),             // 睡前舒缓
    SKG_CHAIR_RONGYAO_FUNC_CODE_NECK_MASSAGE(0x0D),            // 颈部按摩
    SKG_CHAIR_RONGYAO_FUNC_CODE_NECK_RELAX(0x0E),              // 颈部舒缓
    SKG_CHAIR_RONGYAO_FUNC_CODE_NECK_COMFORT(0x0F),            // 颈部调理
    SKG_CHAIR_RONGYAO_FUNC_CODE_WAIST_MASSAGE(0x10),           // 腰部按摩
    SKG_CHAIR_RONGYAO_FUNC_CODE_WAIST_RELAX(0x11),             // 腰部舒缓
    SKG_CHAIR_RONGYAO_FUNC_CODE_WAIST_COMFORT(0x12),           // 腰部调理
    /**
     * The backrest angle steps follow code = 0x12 + n, so angle 1 is 0x13 and angle 15 is 0x21;
     * keep the run contiguous if steps are added.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_1(0x13),            // 靠背角度1
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_2(0x14),            // 靠背角度2
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_3(0x15),            // 靠背角度3
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_4(0x16),            // 靠背角度4
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_5(0x17),            // 靠背角度5
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_6(0x18),            // 靠背角度6
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_7(0x19),            // 靠背角度7
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_8(0x1A),            // 靠背角度8
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_9(0x1B),            // 靠背角度9
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_10(0x1C),           // 靠背角度10
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_11(0x1D),           // 靠背角度11
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_12(0x1E),           // 靠背角度12
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_13(0x1F),           // 靠背角度13
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_14(0x20),           // 靠背角度14
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_15(0x21),           // 靠背角度15
    /**
     * Strength levels follow code = 0x21 + n (level 1 is 0x22, level 6 is 0x27); 0x28 is skipped
     * before the width codes start.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_STRENGTH_1(0x22),      // 按摩力度1
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_STRENGTH_2(0x23),      // 按摩力度2
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_STRENGTH_3(0x24),      // 按摩力度3
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_STRENGTH_4(0x25),      // 按摩力度4
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_STRENGTH_5(0x26),      // 按摩力度5
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_STRENGTH_6(0x27),      // 按摩力度6
    SKG_CHAIR_RONGYAO_FUNC_CODE_WIDTH_WIDE(0x29),              // 宽度宽
    SKG_CHAIR_RONGYAO_FUNC_CODE_WIDTH_MIDDLE(0x2A),            // 宽度中
    SKG_CHAIR_RONGYAO_FUNC_CODE_WIDTH_NARROW(0x2B),            // 宽度窄
    SKG_CHAIR_RONGYAO_FUNC_CODE_MOVEMENT_UP(0x2C),             // 运行上升
    SKG_CHAIR_RONGYAO_FUNC_CODE_MOVEMENT_DOWN(0x2D),           // 运行下降
    SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_PARTIAL(0x2F),          // 手动部分按摩
    SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_FULL(0x30),             // 手动全身按摩
    SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_POINT(0x31),            // 手动指压按摩
    /**
     * Off and on are adjacent codes (0x32, 0x33), so the on code is the off code plus one.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_VOICE_BROADCAST_OFF(0x32),     // 语音播报关
    SKG_CHAIR_RONGYAO_FUNC_CODE_VOICE_BROADCAST_ON(0x33),      // 语音播报开
    SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_KNEADING(0x36),         // 手动揉捏
    SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_KNEAD(0x37),            // 手动捶打
    SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_PAT(0x38),              // 手动拍打
    SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_KNOCK(0x39),            // 手动敲击
    SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_TAP(0x3A),              // 手动轻叩
    SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_PUSH_ROLL(0x3B),        // 手动推擦
    SKG_CHAIR_RONGYAO_FUNC_CODE_DOWN_BACK_PRESS(0x3C),         // 向下背部组合 按下关闭
    SKG_CHAIR_RONGYAO_FUNC_CODE_UP_BACK_PRESS(0x3D),           // 向上背部组合 按下打开
    SKG_CHAIR_RONGYAO_FUNC_CODE_GET_BLUETOOTH_NAME(0x3E),      // 获取蓝牙名称
    SKG_CHAIR_RONGYAO_FUNC_CODE_GET_BLUETOOTH_CONNECTED_STATUS(0x3F),  // 获取蓝牙配对
    SKG_CHAIR_RONGYAO_FUNC_CODE_SHOULDER_CHECK_CANCEL(0x40),           // 肩背检测取消
    SKG_CHAIR_RONGYAO_FUNC_CODE_SHOULDER_CHECK_CONFIRM(0x41),          // 肩背检测确定
    SKG_CHAIR_RONGYAO_FUNC_CODE_DEMO_MODE_CLOSE(0x43),                 // 展演模式关闭

    SKG_CHAIR_RONGYAO_FUNC_CODE_DOWN_BACK_SHORT_PRESS(0x44),    // 向下背部组合 短打关闭
    SKG_CHAIR_RONGYAO_FUNC_CODE_UP_BACK_SHORT_PRESS(0x45),      // 向上背部组合 短打打开
    SKG_CHAIR_RONGYAO_FUNC_CODE_GET_SOFA_BLUETOOTH_NAME(0x46),  // 获取沙发蓝牙名称

    /**
     * Reset and the three zero-gravity modes occupy 0x4A–0x4D, right after the 0x47–0x49 gap.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_RESET(0x4A),                       // 归零模式
    SKG_CHAIR_RONGYAO_FUNC_CODE_ZERO_G_1(0x4B),                    // 零重力模式1
    SKG_CHAIR_RONGYAO_FUNC_CODE_ZERO_G_2(0x4C),                    // 零重力模式2
    SKG_CHAIR_RONGYAO_FUNC_CODE_ZERO_G_3(0x4D),                    // 零重力模式3

    SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_STRONG(0x4E),                       // 气夹强档
    SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_MIDDLE(0x4F),                       // 气夹中档
    SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_WEAK(0x50),                         // 气夹弱档
    /**
     * Air-clamp off is 0x56, separated from the strong/middle/weak run at 0x4E–0x50 by the
     * unlisted 0x51–0x55.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_OFF(0x56),                          // 气夹关闭

    SKG_CHAIR_RONGYAO_FUNC_CODE_END_SHOULDER_ADJUST(0x65),         // 结束肩背调校
    SKG_CHAIR_RONGYAO_FUNC_CODE_SHOULDER_REDETECT(0x66),           // 肩背调校检测


    /**
     * Duration codes follow code = 0x67 + minutes / 5; for 30 minutes that is 0x67 + 6 = 0x6D.
     * Only multiples of 5 from 5 to 60 have a constant.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_5(0x68),              // 按摩时间5分钟
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_10(0x69),             // 按摩时间10分钟
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_15(0x6A),             // 按摩时间15分钟
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_20(0x6B),             // 按摩时间20分钟
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_25(0x6C),             // 按摩时间25分钟
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_30(0x6D),             // 按摩时间30分钟
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_35(0x6E),             // 按摩时间35分钟
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_40(0x6F),             // 按摩时间40分钟
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_45(0x70),             // 按摩时间45分钟
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_50(0x71),             // 按摩时间50分钟
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_55(0x72),             // 按摩时间55分钟
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_60(0x73),             // 按摩时间60分钟


    /**
     * Heat levels follow code = 0x74 + level, so level 2 is 0x76.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_1(0x75),             // 加热档位1
    SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_2(0x76),             // 加热档位2
    SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_3(0x77),             // 加热档位3

    /**
     * Each zone's off code is its on code plus 4: all 0x78→0x7C, waist 0x79→0x7D, haunch
     * 0x7A→0x7E, leg 0x7B→0x7F.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_ALL_ON(0x78),        // 加热全部开启
    SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_WAIST_ON(0x79),      // 加热腰背开启
    SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_HAUNCH_ON(0x7A),     // 加热臀部开启
    SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_LEG_ON(0x7B),        // 加热腿部开启
    SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_ALL_OFF(0x7C),       // 加热全部关闭
    SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_WAIST_OFF(0x7D),     // 加热腰背关闭
    SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_HAUNCH_OFF(0x7E),    // 加热臀部关闭
    SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_LEG_OFF(0x7F),       // 加热腿部关闭

    /**
     * Speed levels follow code = 0x90 + level (speed 1 is 0x91, speed 6 is 0x96).
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_SPEED_1(0x91),    // 按摩动作速度1
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_SPEED_2(0x92),    // 按摩动作速度2
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_SPEED_3(0x93),    // 按摩动作速度3
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_SPEED_4(0x94),    // 按摩动作速度4
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_SPEED_5(0x95),    // 按摩动作速度5
    SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_SPEED_6(0x96),    // 按摩动作速度6

    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_DOWN(0xA1),          // 向下靠背控制
    SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_UP(0xA2),            // 向上靠背控制

    /**
     * CORE_UP (0xA6) is declared before CORE_DOWN (0xA5), so declaration order and `ordinal` do
     * not follow code order here; compare entries by `code`, not by position.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_CORE_UP(0xA6),            // 向上运芯
    SKG_CHAIR_RONGYAO_FUNC_CODE_CORE_DOWN(0xA5),          // 向下运芯

    SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_OFF(0xA7),        // 座椅音乐关闭
    SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_ON(0xA8),         // 座椅音乐开启
    /**
     * Chair music volume follows code = 0xA8 + level (volume 1 is 0xA9, volume 5 is 0xAD), so
     * volume level 0 would collide with the music-on code.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_VOLUME_1(0xA9),   // 座椅音乐音量1
    SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_VOLUME_2(0xAA),   // 座椅音乐音量2
    SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_VOLUME_3(0xAB),   // 座椅音乐音量3
    SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_VOLUME_4(0xAC),   // 座椅音乐音量4
    SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_VOLUME_5(0xAD),   // 座椅音乐音量5

    SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_OFF(0xAE),         // 手机音乐关闭
    /**
     * Phone music volume follows code = 0xAE + level (volume 1 is 0xAF, volume 5 is 0xB3); 0xAE is
     * the off code, and there is no separate phone music on code.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_VOLUME_1(0xAF),    // 手机音乐音量1
    SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_VOLUME_2(0xB0),    // 手机音乐音量2
    SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_VOLUME_3(0xB1),    // 手机音乐音量3
    SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_VOLUME_4(0xB2),    // 手机音乐音量4
    SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_VOLUME_5(0xB3),    // 手机音乐音量5

    /**
     * 0xFF is the highest code and the only one marking a failed operation; its value is 255, not
     * -1.
     */
    SKG_CHAIR_RONGYAO_FUNC_CODE_FAILED(0xFF); // 操作失败


    companion object {
        /**
         * Returns the constant whose `code` equals `value`, or null when none matches. Matching is
         * on the exact Int, so a byte must be widened unsigned first: a received byte 0xA5
         * converted with `toInt()` becomes -91 and yields null, whereas `toInt() and 0xFF` gives
         * 165 and yields CORE_DOWN. Every code at or above 0x80 is affected this way.
         */
        fun fromInt(value: Int): SkgSofaRongyaoFuncCodeEnum? {
            // `values()` builds a fresh array on every call, and the scan is linear in declaration
            // order. With unique codes, the first match is the only possible match.
            return SkgSofaRongyaoFuncCodeEnum.values().firstOrNull { it.code == value }
        }
    }
}
