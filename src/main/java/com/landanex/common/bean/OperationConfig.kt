package com.landanex.common.bean

/**
 * center/config: operation settings.
 */
data class OperationConfig(var productCheckUrl: String? = null)
