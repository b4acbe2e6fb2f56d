/*
 * Adapts the server's code/desc/data reply to BaseResponse: success means code 0, so a reply with
 * code 1 counts as failure even when data is present.
 */
package response

import com.landanex.common.network.BaseResponse

/**
 * 和服务端约定好的返回数据：code 为 0 时成功，desc 为说明，data 为数据（外接设备接口）
 */
data class ApiResponse<T>(val code: Int, val desc: String, val data: T) : BaseResponse<T>() {
    override fun isSucces(): Boolean = code == 0
    override fun getResponseData(): T = data
    override fun getResponseCode(): Int = code
    override fun getResponseMsg(): String = desc
}
