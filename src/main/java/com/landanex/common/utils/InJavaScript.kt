/*
 * Bridges JavaScript in a WebView to the hosting screen. Most exposed methods wrap their call in a
 * ComWebViewBean whose type string names the action, put any arguments in its data, state, url,
 * title or other fields, and pass it to the jsImp callback without waiting for an answer. Methods
 * that must hand a value back to the page pass a bean to jsReturnImp and return its string, or
 * answer directly from param, CacheUtil or the package manager. Both callbacks and param are fixed
 * by the constructor, so a host wanting returned values must use the four-argument form. Android
 * calls @JavascriptInterface methods on a WebView background thread, so the callbacks run off the
 * main thread.
 */
package com.landanex.common.utils

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AppUtils
import com.landanex.common.bean.ComWebViewBean

/**
 *h5交互
 */
@SuppressLint("JavascriptInterface")
open class InJavaScript {
    /**
     * Optional map given at construction; getUserInfo only serializes it and never changes it.
     */
    private var param: HashMap<String, String>? = null

    private var mContext: AppCompatActivity? = null

    /**
     * Receives every one-way message. It is typed as Any because setRefreshState sends a bare
     * Boolean rather than a ComWebViewBean.
     */
    private var jsImp: ((Any) -> Unit)? = null
    /**
     * Stays null unless the four-argument constructor is used. In that case every value-returning
     * method that relies on it returns null to the page, except queryAppIsInstallByPackageName,
     * which turns null into "".
     */
    private var jsReturnImp: ((Any) -> String?)? = null

    /**
     * One-way form: only jsImp is wired, so getUserBasicData, the audio getters and
     * handleNotPromptingAnymore all return null.
     */
    constructor(context: AppCompatActivity, param: HashMap<String, String>? = null, jsImp: (Any) -> Unit) {
        this.param = param
        this.mContext = context
        this.jsImp = jsImp
    }

    /**
     * Full form: jsReturnImp answers synchronously for methods whose result the page reads
     * directly.
     */
    constructor(
        context: AppCompatActivity,
        param: HashMap<String, String>? = null,
        jsImp: (Any) -> Unit,
        jsReturnImp: (Any) -> String?,
    ) {
        this.param = param
        this.mContext = context
        this.jsImp = jsImp
        this.jsReturnImp = jsReturnImp
    }

    /**
     * 退出h5
     */
    @JavascriptInterface
    open fun goBack() {
        // Closes the page through the ActivityUtils singleton rather than through mContext or
        // jsImp, so the host callback is not told about the exit.
        ActivityUtils.getInstance().finishActivity()
    }


    @JavascriptInterface
    public fun getUserInfo(): String {
        // Answers from param without involving the host. For example, a map {"token":"a"} reaches
        // the page as the JSON text {"token":"a"}.
        return GsonUtils.toJson(param)
    }

    /**
     * 跳转设备
     */
    @JavascriptInterface
    public fun gotoConnectPage() {
        jsImp?.invoke(ComWebViewBean(type = "gotoConnectPage"))
    }

    /**
     * 跳转控制
     */
    @JavascriptInterface
    public fun gotoControlPage(state: String) {
        // The argument goes into the bean's state field, not data, so the receiver must read state
        // for this type.
        jsImp?.invoke(ComWebViewBean(type = "gotoControlPage", state = state))
    }

    /**
     * 跳转首页
     */
    @JavascriptInterface
    public fun gotoHomePage() {
        jsImp?.invoke(ComWebViewBean(type = "gotoHomePage"))
    }

    /**
     * 去社区
     */
    @JavascriptInterface
    public fun gotoCommunityPage() {
        jsImp?.invoke(ComWebViewBean(type = "gotoCommunityPage"))
    }

    /**
     * 去商城
     */
    @JavascriptInterface
    public fun gotoTechniqueMall(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "gotoTechniqueMall", data = data))
    }

    /**
     * 跳转更多设备页面
     */
    @JavascriptInterface
    public fun gotoMoreDevicePage() {
        jsImp?.invoke(ComWebViewBean(type = "gotoMoreDevicePage"))
    }

    /**
     * 跳转到我的设备列表
     */
    @JavascriptInterface
    public fun gotoDeviceList() {
        jsImp?.invoke(ComWebViewBean(type = "gotoDeviceList"))
    }

    /**
     * 跳转发现页面
     */
    @JavascriptInterface
    public fun gotoDiscoverPage() {
        jsImp?.invoke(ComWebViewBean(type = "gotoDiscoverPage"))
    }

    /**
     * 跳转到个人中心
     */
    @JavascriptInterface
    public fun gotoMinePage() {
        jsImp?.invoke(ComWebViewBean(type = "gotoMinePage"))
    }


    /**
     * 跳转外部浏览器
     */
    @JavascriptInterface
    public fun openMobileBrowser(data: String) {
        // The type sent is "gotoMobileBrowser", not the method name. The receiver matches on this
        // string, so renaming the method does not change what it handles.
        jsImp?.invoke(ComWebViewBean(type = "gotoMobileBrowser", data = data))
    }

    /**
     * 跳转课程页面
     */
    @JavascriptInterface
    public fun gotoCoursePage() {
        jsImp?.invoke(ComWebViewBean(type = "gotoCoursePage"))
    }

    /**
     * 健康报告
     */
    @JavascriptInterface
    public fun gotoHealthReportPage() {
        jsImp?.invoke(ComWebViewBean(type = "gotoHealthReportPage"))
    }



    /**
     * 跳转课程
     */
    @JavascriptInterface
    public fun gotoCourseActionPage(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "gotoCourseActionPage", data = data))
    }

    /**
     * 开始课程动作页面
     */
    @JavascriptInterface
    public fun startCourseActionPage(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "startCourseActionPage", data = data))
    }

    /**
     * 客户服务
     */
    @JavascriptInterface
    public fun contactCustomer() {
        // Sends "contactCustomerService", which differs from the method name the page calls.
        jsImp?.invoke(ComWebViewBean(type = "contactCustomerService"))
    }

    /**
     * 意见反馈
     */
    @JavascriptInterface
    public fun gotoUserFeedBackPage() {
        jsImp?.invoke(ComWebViewBean(type = "gotoUserFeedBackPage"))
    }

    /**
     * 跳转慢病记录页面
     */
    @JavascriptInterface
    public fun chronicDiseaseRecord(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "gotoChronicDiseaseRecord", data = data))
    }

    /**
     * 更新用户数据
     */
    @JavascriptInterface
    public fun updateUserProfile() {
        jsImp?.invoke(ComWebViewBean(type = "updateUserProfile"))
    }

    /**
     * 获取设备模块ID
     */
    @JavascriptInterface
    public fun getDeviceModuleIDs(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "getDeviceModuleIDs", data = data))
    }


    /**
     * 跳转Webview
     */
    @JavascriptInterface
    public fun gotoWebview(url: String, title: String) {
        // Keeps url and title in separate bean fields, so the receiver does not have to parse them
        // out of data.
        jsImp?.invoke(ComWebViewBean(type = "gotoWebview", title = title, url = url))
    }

    /**
     * 跳转重新测试页面
     */
    @JavascriptInterface
    public fun gotoAgainTestPage(state: String) {
        // Like gotoControlPage, the argument travels in state.
        jsImp?.invoke(ComWebViewBean(type = "gotoAgainTestPage", state = state))
    }

    /**
     * 跳转全部预警列表页面
     */
    @JavascriptInterface
    public fun gotoAllWarnListPage(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "gotoAllWarnListPage", data = data))
    }

    /**
     * 跳转其他测试页面
     */
    @JavascriptInterface
    public fun gotoOthersTestPage(state1: String) {
        // The parameter name differs, but the value still lands in the state field.
        jsImp?.invoke(ComWebViewBean(type = "gotoOthersTestPage", state = state1))
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public fun getUserBasicData(): String? {
        // Blocks the JavaScript call until jsReturnImp returns, and the page receives that string
        // or null.
        return jsReturnImp?.invoke(ComWebViewBean(type = "getUserBasicData"))
    }


    /**
     * 获取用户设备信息
     */
    @JavascriptInterface
    public fun getUserDeviceInfo(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "getUserDeviceInfo", data = data))
    }

    /**
     * app跳转app
     */
    @JavascriptInterface
    public fun gotoAppPage(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "gotoAppPage", data = data))
    }

    /**
     * 跳转微信小程序
     */
    @JavascriptInterface
    public fun gotoWXMiniProgram(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "gotoWXMiniProgram", data = data))
    }

    /**
     * h5发送消息给app
     */
    @JavascriptInterface
    public fun h5ToApp(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp", data = data))
    }

    /**
     * h5发送消息
     */
    @JavascriptInterface
    public fun postMessage(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "postMessage", data = data))
    }

    /**
     * 调用ltpd app
     */
    @JavascriptInterface
    public fun callLtpdApp(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "callLtpdApp", data = data))
    }


    /**
     * 下载文件
     */
    @JavascriptInterface
    public fun downloadData(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "downloadData", data = data))
    }

    /**
     * 改变状态栏
     */
    @JavascriptInterface
    public fun changeStatusBar(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "changeStatusBar", data = data))
    }

    /**
     * 跳转S7手表消息推送权限页面
     */
    @JavascriptInterface
    public fun goToS7WatchPushMessageAuthorityPage(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "goToS7WatchPushMessageAuthorityPage", data = data))
    }

    /**
     * 是否已安装ltpd应用
     */
    @JavascriptInterface
    public fun canCallLtpdApp(): String {
        // Checked locally against a fixed package name. The result is "1" or "0" as text, not a
        // boolean, so the page compares strings.
        return if (AppUtils.isAppInstalled("com.mld.mulan")) "1" else "0"
    }

    /**
     * 截图
     */
    @JavascriptInterface
    public fun screenshots(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "screenshots", data = data))
    }


    /**
     * 查询app是否已安装
     */
    @JavascriptInterface
    public fun queryAppIsInstallByPackageName(data: String): String? = jsReturnImp?.invoke(ComWebViewBean(type = "queryAppIsInstallByPackageName", data = data)) ?: ""

    /**
     * 跳转app
     */
    @JavascriptInterface
    public fun goToAppByPackageName(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "goToAppByPackageName", data = data))
    }

    /**
     * 获取当前的设备名称列表
     */
    @JavascriptInterface
    public fun getConnectedDeviceList() {
        jsImp?.invoke(ComWebViewBean(type = "getConnectedDeviceList"))
    }

    /**
     * 获取当前设备文件名列表
     */
    @JavascriptInterface
    public fun getDeviceFileList() {
        jsImp?.invoke(ComWebViewBean(type = "getDeviceFileList"))
    }

    /**
     * 保存日志
     */
    @JavascriptInterface
    public fun saveLog(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "saveLog", data = data))
    }

    /**
     * 查询系统服务授权状态
     */
    @JavascriptInterface
    public fun getSystemServicesAuthorizationStatus(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "getSystemServicesAuthorizationStatus", data = data))
    }


    /**
     * 获取定位
     */
    @JavascriptInterface
    public fun getLocation() {
        jsImp?.invoke(ComWebViewBean(type = "getLocation"))
    }

    /**
     * 获取网络状态
     */
    @JavascriptInterface
    public fun getNetworkInformation() {
        jsImp?.invoke(ComWebViewBean(type = "getNetworkInformation"))
    }

    @JavascriptInterface
    public fun setEnabledGoBack(param: Boolean) {
        // The Boolean travels in isEnabled, not in data.
        jsImp?.invoke(ComWebViewBean(type = "setEnabledGoBack", isEnabled = param))
    }

    /**
     * 获取个性化推荐开关
     */
    @JavascriptInterface
    public fun getPersonalizedRecommendationsSwitch(): String? {
        // Read straight from CacheUtil, so the page sees the cached value without any host
        // callback.
        return CacheUtil.personalizedRecommendationsSwitch
    }

    @JavascriptInterface
    public fun shareToThirdPlatform(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "shareToThirdPlatform", data = data))
    }

    @JavascriptInterface
    fun hydrogelBuy(){
        jsImp?.invoke(ComWebViewBean(type = "hydrogelBuy"))
    }

    @JavascriptInterface
    fun showRecordCard(){
        // The page calls showRecordCard, but the receiver sees "gotoPainScore".
        jsImp?.invoke(ComWebViewBean(type = "gotoPainScore"))
    }

    @JavascriptInterface
    fun r6Electrocardiogram(){
        jsImp?.invoke(ComWebViewBean(type = "r6Electrocardiogram"))
    }

    @JavascriptInterface
    fun triggerEventWithFunctionCode(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "triggerEventWithFunctionCode", data = data))
    }
    @JavascriptInterface
    fun startWebview( url:String,title: String,type: String) {
        // The third argument is parsed as an integer. For example, "2" becomes operationType 2,
        // while "abc" or "" becomes 0. The type "startWebView" is distinct from the "gotoWebview"
        // sent by gotoWebview.
        jsImp?.invoke(ComWebViewBean(type="startWebView",title = title,url=url, operationType = type.toIntOrNull() ?: 0))
    }

      /**h5抛出错误
     * @param str
     */
    @JavascriptInterface
    fun throwError(str: String) {
        // The bean's fields come from the page's JSON, then type is overwritten, so the receiver
        // always sees "throwError" whatever type the page supplied.
        val mComWebViewBean = GsonUtils.fromJson(str, ComWebViewBean::class.java)
        mComWebViewBean.type = "throwError"
        jsImp?.invoke(mComWebViewBean)
    }

      /**h5打开视频播放
     * @param str
     */
    @JavascriptInterface
    fun playVideo(str: String) {
        // Same pattern as throwError: fields come from the JSON, and type is forced to
        // "gotoPlayVideo" after parsing.
        val mComWebViewBean = GsonUtils.fromJson(str, ComWebViewBean::class.java)
        mComWebViewBean.type = "gotoPlayVideo"
        jsImp?.invoke(mComWebViewBean)
    }

    @JavascriptInterface
    public fun musicDownloadToDevice(data: String) {
        // Starting, stopping and querying the music transfer to the device are three separate type
        // strings sent one way. Any outcome must reach the page by other means.
        jsImp?.invoke(ComWebViewBean(type= "musicDownloadToDevice",data = data))
    }

    @JavascriptInterface
    public fun stopMusicDownloadToDevice(data: String) {
        jsImp?.invoke(ComWebViewBean(type= "stopMusicDownloadToDevice",data = data))
    }

    @JavascriptInterface
    public fun musicDownloadToDeviceFlag() {
        jsImp?.invoke(ComWebViewBean(type= "musicDownloadToDeviceFlag"))
    }

    @JavascriptInterface
    public fun consoleLogHook(data: String) {
        jsImp?.invoke(ComWebViewBean(type= "consoleLogHook",data = data))
    }

    @JavascriptInterface
    public fun keepAlive(data: String) {
        // One-way ping carrying the page's data unchanged.
        jsImp?.invoke(
            ComWebViewBean(
                type = "keepAlive",
                data = data
            )
        )
    }
      /**
    * 音频播放
    */
    @JavascriptInterface
    public fun h5ToApp_audio_play(data: String) {
        // The h5ToApp_audio_* methods share one pattern: commands go one way through jsImp, while
        // the state, info, play-list and volume queries return through jsReturnImp.
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_play",data = data))
    }

    /**
    *获取播放状态
    */
    @JavascriptInterface
    public fun appToH5_audio_state(): String? {
        // Returns the host's answer synchronously, or null when jsReturnImp was not supplied.
        return jsReturnImp?.invoke(ComWebViewBean(type = "appToH5_audio_state"))
    }

    /**
    *获取播放信息
    */
    @JavascriptInterface
    public fun h5ToApp_audio_info(): String? {
        return jsReturnImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_info"))
    }

    /**
    *获取当前播放列表
    */
    @JavascriptInterface
    public fun h5ToApp_audio_getPlayList(data: String): String? {
        // The bean carries only the type, so the receiver builds the list from its own state.
        return jsReturnImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_getPlayList"))
    }

    /**
    *设置当前播放列表
    */
    @JavascriptInterface
    public fun h5ToApp_audio_setPlayList(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_setPlayList",data = data))
    }
      /**
    *暂停播放
    */
    @JavascriptInterface
    public fun h5ToApp_audio_pause(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_pause",data = data))
    }

    /**
    *设置播放定时
    */
    @JavascriptInterface
    public fun h5ToApp_audio_setTimeout(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_setTimeout",data = data))
    }

        /**
    *获取音乐刷新music url
    */
    @JavascriptInterface
    public fun h5ToApp_audio_refreshUrl(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_refreshUrl",data = data))
    }

        /**
    *设置播放方式
    */
    @JavascriptInterface
    public fun h5ToApp_audio_repeatMode(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_repeatMode",data = data))
    }

        /**
    *设置播放拓展
    */
    @JavascriptInterface
    public fun h5ToApp_audio_ext(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_ext",data = data))
    }

        /**
    *播放seek
    */
    @JavascriptInterface
    public fun h5ToApp_audio_seek(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_seek",data = data))
    }

        /**
    *播放prev
    */
    @JavascriptInterface
    public fun h5ToApp_audio_prev(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_prev",data = data))
    }

        /**
    *播放next
    */
    @JavascriptInterface
    public fun h5ToApp_audio_next(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_next",data = data))
    }

        /**
    *签到提醒
    */
    @JavascriptInterface
    public fun checkInReminder(str: Boolean) {
        // The Boolean is turned into "true" or "false" text in data, so the receiver parses a
        // string.
        jsImp?.invoke(ComWebViewBean(type = "checkInReminder",data = str.toString()))
    }

        /**
        * 处理h5不再提示
        */
    @JavascriptInterface
    public fun handleNotPromptingAnymore(data: String): String? {
        // One of the few calls whose result the page reads back; the host decides the returned
        // string from data.
        return jsReturnImp?.invoke(ComWebViewBean(type = "handleNotPromptingAnymore", data = data))
    }

       /**
    *设置计划提醒时间
    */
    @JavascriptInterface
    public fun setPlanRemindTime(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "setPlanRemindTime",data = data))
    }

    /**
    *deauthorization
    */
    @JavascriptInterface
    public fun deauthorization() {
        jsImp?.invoke(ComWebViewBean(type = "deauthorization"))
    }
    /**
    *warning index data refresh
    */
    @JavascriptInterface
    public fun warningIndexDataRefresh() {
        jsImp?.invoke(ComWebViewBean(type = "warningIndexDataRefresh"))
    }

      /**
    *音量get
    */
    @JavascriptInterface
    public fun h5ToApp_audio_volume_get(): String? {
        // Synchronous volume query; the returned text is whatever jsReturnImp produces.
        return jsReturnImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_volume_get"))
    }

    /**
    * 音量set
    */
    @JavascriptInterface
    public fun h5ToApp_audio_volume_set(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_volume_set",data = data))
    }

    /**
    *音频销毁
    */
    @JavascriptInterface
    public fun h5ToApp_audio_destroy() {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_destroy"))
    }

    /**
    * 自动播放
    */
    @JavascriptInterface
    public fun h5ToApp_audio_isAutoPlay(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_isAutoPlay",data = data))
    }

    /**
    * 停止播放
    */
    @JavascriptInterface
    public fun h5ToApp_audio_stop(data: String) {
        jsImp?.invoke(ComWebViewBean(type = "h5ToApp_audio_stop",data = data))
    }

    /**
     * h5刷新状态回调
     */
    @JavascriptInterface
    public fun setRefreshState(str: Boolean) {
        // Passes the raw Boolean instead of a bean. A jsImp receiver must check the runtime type
        // before casting to ComWebViewBean, or this call will fail there.
        jsImp?.invoke(str)
    }

}
