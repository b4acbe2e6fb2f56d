package com.landanex.user.enums

/**
 * 消息盒子的消息类型
 */
enum class MessageBoxTypeEnum(val type: Int) {
    /** 健康助手 */
    TYPE_HEALTH_ASSISTANT(1),

    /** 审核通过 */
    EXAMINATION_PASSED(2),

    /** 互动消息 */
    MESSAGE_INTERACTION(3),

    /** 健康预警 */
    TYPE_HEALTH_WARNING(4),

    /** 新内容 */
    TYPE_NEW_CONTENT(5),

    /** 关怀消息 */
    CARING_MESSAGE(6),

    /** 健康币 */
    TYPE_HEALTH_GOLD_COIN(7),

    /** 帮助与反馈 */
    HELP_FEEDBACK(8),

    /** 系统通知 */
    TYPE_SYSTEM_NOTIFICATION(9)
}
