/*
 * Runs the watch pairing screen, from the Bluetooth connection through the device-side and cloud
 * bind checks to the final bind, and redraws one layout for the pairing, success, failure, "used"
 * and network-error states. Intent data creates a temporary device entry and sets up the view
 * model, and initView connects after a short delay. Each later step starts from an EventBus event
 * or a LiveData result: connected status asks the watch for a bind request, and the watch's answer
 * leads to a cloud query for the current owner. When the owner allows it, setBind goes to the
 * watch, followed by a cloud bind. mUserPolymorphicDeviceBean gathers the MAC, name, type, ICCID,
 * IMEI and SN along the way, and deviceBindState holds the state that setStateView last drew.
 * Failure and "used" states cancel the bind and drop the Bluetooth link, while success reports
 * usage, stamps the bind time and opens the control page.
 */
package com.landanex.device.newStructure.activity.wear.watch

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.king.bluetooth.fastble.BleManager
import com.landanex.business.enums.EnterEditPersonalType
import com.landanex.business.enums.EnterWatchPairingType
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.bean.MessageEvent
import com.landanex.common.bean.QrCodeInfoBean
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.BluetoothConfigsInfoListUtil
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.EventBusUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.databinding.ActivityWatchConnectionPairingBinding
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.AddSearchResult
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.activity.DeviceWebActivity
import com.landanex.device.massager.util.DeviceUtils
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean
import com.landanex.device.module.conversiondata.business.device.business.wear.watch.S7WearDeviceControl
import com.landanex.device.module.conversiondata.business.device.enums.FootBtnOperateType
import com.landanex.device.module.conversiondata.business.device.event.ConnectionStatusDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.business.device.util.NetWorkTimeUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.AboutDeviceInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BindRequestParamBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceParamsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.RequestSetBindParamBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.newStructure.activity.base.BaseDeviceControlActivity
import com.landanex.device.newStructure.bean.DeviceUniqueBindInfoBean
import com.landanex.device.newStructure.enums.ConnectionPairingStateType
import com.landanex.device.newStructure.enums.WatchPairingStateType
import com.landanex.device.newStructure.util.DevicePageLog
import com.landanex.device.newStructure.viewmodel.wear.watch.S7WatchViewModel
import java.util.Locale

/**
 * Description :S7连接配对页
 *
 */
@Route(path = "/wear/WatchConnectionPairing")
class WatchConnectionPairingActivity : BaseDeviceControlActivity<S7WatchViewModel, ActivityWatchConnectionPairingBinding>() {

	/**
	 * Entry mode read from the "type" extra in initIntentData. The QR-code mode builds the search
	 * result from a QrCodeInfoBean, and any other value reads an AddSearchResult directly.
	 */
	private var enterType: Int = EnterWatchPairingType.ENTER_TYPE_AUTOMATIC_SEARCH.type

	/**
	 * 搜索到的设备对象
	 */
	private var mAddSearchResult: AddSearchResult? = null

	/*二维码信息实体对象*/
	private var mQrCodeInfoBean: QrCodeInfoBean? = null

	/*配对连接状态类型*/
	private var deviceBindState: ConnectionPairingStateType = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING

	/*用户当前配对的设备实体对象*/
	private val mUserPolymorphicDeviceBean by lazy { UserPolymorphicDeviceBean() }

	/**
	 * 点
	 */
	var valueAnimator: ValueAnimator? = null

	/**
	 * 是否用户配对断开设备
	 */
	private var isUserBindDisConnDevice = false

	/**
	 * 网络请求码
	 */
	private val NETWORK_REQUEST_CODE = 10000

	/**
	 * 手表绑定设备状态
	 */
	private var watchPairingState: Int = WatchPairingStateType.WATCH_PAIRING_ALLOW.type

	/**
	 * Frames for the animated dots after the pairing text. startDotAnimator picks one frame by
	 * taking the animated value modulo the frame count.
	 */
	private val dotText = arrayOf(".", "..", "...")
	override fun layoutId() = R.layout.activity_watch_connection_pairing
	/**
	 * Starts the dot animation at once. The connection attempt waits 500 ms and first checks the
	 * network, so an offline start goes straight to the network-error layout and never calls
	 * connDevice.
	 */
	override fun initView(savedInstanceState: Bundle?) {
		customToolBarBean.titleResource = ""
		customToolBarBean.isNeedBackImg = true
		customToolBarBean.leftResource = R.drawable.nav_close_1
		setToolbar(customToolBarBean)
		startDotAnimator()
		ThreadUtils.runOnUiThreadDelayed({
			if (NetworkUtils.isConnected()) {
				connDevice()
			} else {
				deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_NETWORK_ERROR
				setStateView(deviceBindState)
			}
		}, 500)
	}

	override fun initListener() {
		// The three views share one no-repeat click handler, which switches on the id of the
		// clicked view.
		setOnclickNoRepeat(findViewById<ButtonView>(R.id.btnRetry), findViewById<TextView>(R.id.tvErrorRefer), findViewById<TextView>(R.id.tvNetworkSetting)) {
			when (it.id) {
				// Opens a web page whose address comes from getPairingFailed and which has a
				// footer button tagged as a connection-pairing operation.
				R.id.btnRetry -> {
					startActivity(
						Intent(this, DeviceWebActivity::class.java).putExtras(
							"title" to "",
							"h5Url" to getPairingFailed(),
							"isShowTitle" to true,
							"footBtnStr" to getString(R.string.d_cp_15),
							"footBtnOperateType" to FootBtnOperateType.FOOT_OPERATE_CONNECTION_PAIRING.key
						)
					)
				}
				R.id.tvErrorRefer -> {
				}
				R.id.tvNetworkSetting -> {
					// Both branches open system settings for a result under NETWORK_REQUEST_CODE,
					// so onActivityResult checks the network again when the user comes back.
					if (Build.VERSION.SDK_INT > 10) {
						startActivityForResult(Intent(Settings.ACTION_SETTINGS), NETWORK_REQUEST_CODE)
					} else {
						startActivityForResult(Intent(Settings.ACTION_WIRELESS_SETTINGS), NETWORK_REQUEST_CODE)
					}
				}
			}
		}
	}

	/**
	 * Builds the address of the pairing-failure help page from two path segments. The first is the
	 * Bluetooth name of the current control, cut at its last hyphen with spaces turned into
	 * underscores; it is empty when there is no control. The second is the app version without its
	 * last part. The Bluetooth name is force-unwrapped, so the control's device info must already
	 * be set, which connectNext does.
	 */
	private fun getPairingFailed(): String {
		val deviceName = (mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
			// The cut index comes from the original name, which is safe because swapping a space
			// for an underscore keeps the length. For example, "AB CD-12" becomes "AB_CD", and "AB
			// CD" with no hyphen becomes "AB_CD".
			if (getDeviceInfo()!!.bluetoothName!!.indexOf("-") != -1) {
				getDeviceInfo()!!.bluetoothName!!.replace(" ", "_").substring(0, getDeviceInfo()!!.bluetoothName!!.lastIndexOf("-"))
			} else {
				getDeviceInfo()!!.bluetoothName!!.replace(" ", "_")
			}
		} ?: ""
		// For example, version "3.4.1" becomes "3.4" after substringBeforeLast and then "3_4".
		val appNameVersion = com.blankj.utilcode.util.AppUtils.getAppVersionName().substringBeforeLast(".").replace(".", "_")
		val pairingFailedUrl = String.format("%s/reconnectionReminder.html", "https://app.vendor.example/h5/wear/$deviceName/$appNameVersion")
		return pairingFailedUrl
	}

	/**
	 * Any network change overwrites deviceBindState, even a success, failure or "used" layout. A
	 * connected network draws the pairing layout and a lost network draws the network-error card.
	 */
	override fun onNetworkStateChanged(isConnected: Boolean) {
		super.onNetworkStateChanged(isConnected)
		// On reconnect the view returns to the pairing layout, and connDevice is called when the
		// page was showing the network error.
		val wasNetworkError = deviceBindState == ConnectionPairingStateType.PAIRING_STATE_TYPE_NETWORK_ERROR
		deviceBindState = if (isConnected) ConnectionPairingStateType.PAIRING_STATE_TYPE_NETWORK_CONNECTION else ConnectionPairingStateType.PAIRING_STATE_TYPE_NETWORK_ERROR
		setStateView(deviceBindState)
		if (isConnected && wasNetworkError) {
			connDevice()
		}
	}

	override fun isRegisterEventBus() = true

	/**
	 * Observes the two view-model results that finish the flow: the cloud's unique-bind lookup and
	 * the cloud bind call.
	 */
	override fun createObserver() {
		(mViewModel as S7WatchViewModel).run {

			deviceUniqueBindInfoRelease.observe(this@WatchConnectionPairingActivity) { resultState ->
				parseState(resultState, {
					// A successful lookup goes to checkCloudBindState, which decides between
					// binding and the "used" state.
					checkCloudBindState(it)
				}, {
					// A failed lookup shows the failure layout. That layout also cancels the bind
					// on the watch and disconnects it. The error message, if there is one, appears
					// in a long, centred toast, and an error report with code 10037 is uploaded.
					deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_FAIL
					setStateView(deviceBindState)
					//提示异常msg
					it.message?.run {
						ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setBgColor(Color.BLACK).setDurationIsLong(true).setTextColor(Color.WHITE)
							.show(this)
					}
					// The device info in this report has only name, MAC and type filled in, with
					// fixed zero or empty placeholders in the other positions. The other error
					// uploads in this class use the same pattern.
					BuriedErrorMsgUtils.uploadS7PairingErrorMsg(
						BuriedErrorMsgType.TYPE_ERROR_10037.type, it.errorMsg,
						BuriedErrorMsgUtils.printMethodPath() + "：${BuriedErrorMsgType.TYPE_ERROR_10037.desc}\"",
						mUserPolymorphicDeviceBean.bluetoothName,
						BuriedErrorMsgUtils.getDeviceInfo(
							mUserPolymorphicDeviceBean.bluetoothName,
							mUserPolymorphicDeviceBean.deviceMac,
							0, "0", "", "",
							mUserPolymorphicDeviceBean.deviceType.toString(),
							"", ""
						)
					)
				})
			}

			// A true result means the cloud bind succeeded.
			liveDataDeviceBind.observe(this@WatchConnectionPairingActivity) {
				if (it.result) {
					//绑定成功
					deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_SUCCESS
					setStateView(deviceBindState)
					// The success layout stays visible for 500 ms before gotoS7WatchControl starts
					// the hand-off to the control page.
					Handler().postDelayed({ gotoS7WatchControl() }, 500)
				} else {
					// A bind that returns result false ends in PAIRING_FAIL and shows the
					// message.
					deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_FAIL
					setStateView(deviceBindState)
					showToast(it.message)
				}
			}
		}
	}

	/**
	 * 检查云端绑定设备相关状态：
	 * 未绑定或已被当前用户绑定时继续绑定流程，被其他用户绑定时提示已被绑定
	 * @param bean 云端绑定信息
	 */
	private fun checkCloudBindState(bean: DeviceUniqueBindInfoBean?) {
		// Decides from the cloud's current owner. A null bean fails. An empty userId means the
		// device is free, so the bind continues. The logged-in user's own id also continues the
		// bind, but logs code 10038. Any other owner shows the "used" layout.
		when {
			bean == null -> {
				deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_FAIL
				setStateView(deviceBindState)
			}
			StringUtils.isEmpty(bean.userId) -> {
				//未绑定，直接走绑定逻辑
				sendBindRequest()
			}
			// The bind is sent before the 10038 report is uploaded, so the report does not hold up
			// the request.
			StringUtils.isNotEmpty(bean.userId) && bean.userId == UserInfoUtils.get().getUserId() -> {
				sendBindRequest()
				BuriedErrorMsgUtils.uploadS7PairingErrorMsg(
					BuriedErrorMsgType.TYPE_ERROR_10038.type, BuriedErrorMsgType.TYPE_ERROR_10038.desc,
					BuriedErrorMsgUtils.printMethodPath() + "：${BuriedErrorMsgType.TYPE_ERROR_10038.desc}\"",
					mUserPolymorphicDeviceBean.bluetoothName,
					BuriedErrorMsgUtils.getDeviceInfo(
						mUserPolymorphicDeviceBean.bluetoothName,
						mUserPolymorphicDeviceBean.deviceMac,
						0, "0", "", "",
						mUserPolymorphicDeviceBean.deviceType.toString(),
						"", ""
					)
				)
			}
			else -> {
				// The "used" layout cancels the bind on the watch and disconnects 300 ms later. It
				// also sets isUserBindDisConnDevice, so that this disconnect is not reported as a
				// Bluetooth failure.
				deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_USED
				// The owner's phone number fills the placeholder in the "used" message, and an
				// empty string is used when it is null.
				setStateView(deviceBindState, bean.phoneNumber ?: "")          //提示已被其他用户绑定
				BuriedErrorMsgUtils.uploadS7PairingErrorMsg(
					BuriedErrorMsgType.TYPE_ERROR_10039.type, BuriedErrorMsgType.TYPE_ERROR_10039.desc,
					BuriedErrorMsgUtils.printMethodPath() + "：${BuriedErrorMsgType.TYPE_ERROR_10039.desc}\"",
					mUserPolymorphicDeviceBean.bluetoothName,
					BuriedErrorMsgUtils.getDeviceInfo(
						mUserPolymorphicDeviceBean.bluetoothName,
						mUserPolymorphicDeviceBean.deviceMac,
						0, "0", "", "",
						mUserPolymorphicDeviceBean.deviceType.toString(),
						"", ""
					)
				)
			}
		}
	}

	/**
	 * Acts on the result code the watch returned to getBindRequest. Only ALLOW leads to the cloud
	 * owner lookup, using the identifiers gathered so far. BOUND fails with report 10040, and any
	 * other code fails with report 10041.
	 */
	private fun checkWatchBindState() {
		when (watchPairingState) {
			WatchPairingStateType.WATCH_PAIRING_ALLOW.type -> {
				(mViewModel as S7WatchViewModel).getDeviceUniqueBindInfo(
					mUserPolymorphicDeviceBean.bluetoothName,
					mUserPolymorphicDeviceBean.deviceType.toString(),
					mUserPolymorphicDeviceBean.iccid,
					mUserPolymorphicDeviceBean.deviceMac,
					mUserPolymorphicDeviceBean.deviceSn,
				)
			}
			// The watch itself refused because it is already bound. Pairing stops here without
			// asking the cloud.
			WatchPairingStateType.WATCH_PAIRING_BOUND.type -> {
				deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_FAIL
				setStateView(deviceBindState)
				BuriedErrorMsgUtils.uploadS7PairingErrorMsg(
					BuriedErrorMsgType.TYPE_ERROR_10040.type, BuriedErrorMsgType.TYPE_ERROR_10040.desc,
					BuriedErrorMsgUtils.printMethodPath() + "：${BuriedErrorMsgType.TYPE_ERROR_10040.desc}\"",
					mUserPolymorphicDeviceBean.bluetoothName,
					BuriedErrorMsgUtils.getDeviceInfo(
						mUserPolymorphicDeviceBean.bluetoothName,
						mUserPolymorphicDeviceBean.deviceMac,
						0, "0", "", "",
						mUserPolymorphicDeviceBean.deviceType.toString(),
						"", ""
					)
				)
			}
			else -> {
				deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_FAIL
				setStateView(deviceBindState)
				BuriedErrorMsgUtils.uploadS7PairingErrorMsg(
					BuriedErrorMsgType.TYPE_ERROR_10041.type, BuriedErrorMsgType.TYPE_ERROR_10041.desc,
					BuriedErrorMsgUtils.printMethodPath() + "：${BuriedErrorMsgType.TYPE_ERROR_10041.desc}\"",
					mUserPolymorphicDeviceBean.bluetoothName,
					BuriedErrorMsgUtils.getDeviceInfo(
						mUserPolymorphicDeviceBean.bluetoothName,
						mUserPolymorphicDeviceBean.deviceMac,
						0, "0", "", "",
						mUserPolymorphicDeviceBean.deviceType.toString(),
						"", ""
					)
				)
			}
		}

	}

	/**
	 * Runs before the views are set up. It fills mAddSearchResult, which is force-unwrapped below,
	 * so a missing "entity" extra stops the activity here.
	 */
	override fun initIntentData() {
		super.initIntentData()
		enterType = intent.getIntExtra("type", EnterWatchPairingType.ENTER_TYPE_AUTOMATIC_SEARCH.type)
		if (enterType == EnterWatchPairingType.ENTER_TYPE_QR_CODE.type) {
			// In QR mode the parcel holds a QrCodeInfoBean. getAddSearchResult turns it into a
			// search result with a fixed Bluetooth name and the protocol list taken from local
			// config.
			mQrCodeInfoBean = intent.getParcelableExtra<QrCodeInfoBean>("entity")
			mAddSearchResult = getAddSearchResult(mQrCodeInfoBean!!)     //填充初始化配置信息
		} else {
			mAddSearchResult = intent.getParcelableExtra<AddSearchResult>("entity")
		}
		//创建临时设备对象
		mViewModel.tempDeviceId = "temp_${mAddSearchResult!!.deviceType}_${mAddSearchResult!!.deviceMac}"
		// The temporary id built just above has the form temp_<deviceType>_<deviceMac>. It is used
		// here to set up the view model's protocol mapping, and exitPairing later removes the
		// matching device entry.
		mViewModel.init(InitProtocolMappingBean(mViewModel.tempDeviceId!!, mAddSearchResult!!.factoryProtocolManagerList), getControlClassName(S7WatchViewModel::class.java))
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// The user is back from network settings. A working connection restarts pairing from the
		// pairing layout, and no connection keeps the network-error card.
		if (requestCode == NETWORK_REQUEST_CODE) {
			if (NetworkUtils.isConnected()) {
				deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING
				setStateView(deviceBindState)
				connDevice()
			} else {
				deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_NETWORK_ERROR
				setStateView(deviceBindState)
			}
		} else if (requestCode == BLE_CONNECT_PERMISSION_REQUEST_CODE) {
			// The user is back from the app-details settings page opened by the permission dialog.
			// If the permission is now granted, the connection goes on; otherwise the page closes.
			if (BleManager.getInstance().isBleConnectPermission) {
				connectNext()
			} else {
				finish()
			}
		}
	}

	/**
	 * 封装接收eventBus传递的通知
	 * @param event MessageEvent
	 */
	override fun receiveEvent(event: MessageEvent) {
		// Handles the device-side replies that move pairing forward. Each payload is cast to the
		// type its event code implies.
		super.receiveEvent(event)
		val eventData = event.data
		when (event.code) {
			// On success, the parameter reply copies ICCID, IMEI and SN into the shared bean and
			// pushes the bean back into the control.
			MessageEventCode.EVENT_CODE_DEVICE_PARAMS_INFO.code -> {
				//设备参数信息
				val data = eventData as CommonDataEvent<DeviceParamsBean>
				// The cloud owner lookup below runs whether or not the reply succeeded, using
				// whatever identifiers the bean holds at that moment.
				if (data.isSuccess) {
					//获取成功后需要更新当前设备临时bean数据
					mUserPolymorphicDeviceBean.iccid = data.data!!.data.iccid
					mUserPolymorphicDeviceBean.imei = data.data!!.data.imei
					mUserPolymorphicDeviceBean.deviceSn = data.data!!.data.sn
					((mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
						setDeviceInfo(mUserPolymorphicDeviceBean)
					})
				}
				(mViewModel as S7WatchViewModel).getDeviceUniqueBindInfo(
					mUserPolymorphicDeviceBean.bluetoothName,
					mUserPolymorphicDeviceBean.deviceType.toString(),
					mUserPolymorphicDeviceBean.iccid,
					mUserPolymorphicDeviceBean.deviceMac,
					mUserPolymorphicDeviceBean.deviceSn,
				)
			}
			// The watch's answer to getBindRequest. Its result code decides the next step in
			// checkWatchBindState.
			MessageEventCode.EVENT_CODE_GET_BIND_REQUEST.code -> {
				val data = eventData as CommonDataEvent<AboutDeviceInfoBean>
				if (data.isSuccess) {
					// watchPairingState has to be set before checkWatchBindState runs, because
					// that method only reads this field. The identifier fields are converted with
					// toString, so a null value becomes the text "null".
					watchPairingState = data.data!!.data.result
					//获取成功后需要更新当前设备临时bean数据
					mUserPolymorphicDeviceBean.iccid = data.data!!.data.iccid.toString()
					mUserPolymorphicDeviceBean.imei = data.data!!.data.imei.toString()
					mUserPolymorphicDeviceBean.deviceSn = data.data!!.data.sn.toString()
					((mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
						setDeviceInfo(mUserPolymorphicDeviceBean)
					})
					checkWatchBindState()
				} else {
					// A failed bind-request reply goes straight to the failure layout, which
					// cancels the bind and disconnects.
					deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_FAIL
					setStateView(deviceBindState)
				}
			}
			MessageEventCode.EVENT_CODE_SET_BIND.code -> {
				// Once the watch accepts setBind, the cloud bind runs with the gathered
				// identifiers, and null name, SN or ICCID are sent as empty strings. Its result
				// comes back through liveDataDeviceBind.
				if ((eventData as CommonDataEvent<AboutDeviceInfoBean>).isSuccess) {
					(mViewModel as S7WatchViewModel).bindDeviceV2(
						mUserPolymorphicDeviceBean.deviceMac,
						mUserPolymorphicDeviceBean.bluetoothName ?: "",
						mUserPolymorphicDeviceBean.deviceType,
						mUserPolymorphicDeviceBean.deviceSn ?: "",
						mUserPolymorphicDeviceBean.iccid ?: ""
					)
				} else {
					deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_FAIL
					setStateView(deviceBindState)
				}
			}
			MessageEventCode.EVENT_CODE_SET_CANCEL_BIND.code -> {
				val data = eventData as CommonDataEvent<AboutDeviceInfoBean>
			}
			// Protocol-level errors are only logged as JSON and do not change the layout.
			MessageEventCode.EVENT_CODE_PROTOCOL_MODULE_COMMON_ERROR.code -> {
				val data = eventData as CommonDataEvent<String>
				DevicePageLog.d(GsonUtils.toJson(data.data))
			}
			// Connection status is what starts the bind sequence. An event without data is
			// ignored.
			MessageEventCode.EVENT_CODE_GET_CONNECT_STATUS.code -> {
				val connectionStatusDataEvent = eventData as ConnectionStatusDataEvent
				if (connectionStatusDataEvent.data == null) return
				val status = connectionStatusDataEvent.data!!.data.connectState
				when {
					// Once the Bluetooth link is up, the first bind step is to ask the watch for a
					// bind request.
					status == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key -> {
						getBindRequest()
					}
					status == DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key -> {
						// A status of 0 on the disconnect event marks a disconnect the code treats
						// as deliberate.
						val isActiveDisConnected = connectionStatusDataEvent.data!!.data.status == 0
						// The failure layout is shown only when neither this page (the "used"
						// state) nor the deliberate-disconnect status caused the drop.
						if (!isUserBindDisConnDevice && !isActiveDisConnected) {
							//非用户主动断开蓝牙
							deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_BLE_CONN_FAIL
							setStateView(deviceBindState)
							BuriedErrorMsgUtils.uploadNewConnErrorMsg(
								BuriedErrorMsgType.TYPE_ERROR_10043.type, "蓝牙断开 -->isActiveDisConnected：$isActiveDisConnected",
								BuriedErrorMsgUtils.printMethodPath() + "：${BuriedErrorMsgType.TYPE_ERROR_10043.desc}\"",
								mUserPolymorphicDeviceBean.bluetoothName,
								BuriedErrorMsgUtils.getDeviceInfo(
									mUserPolymorphicDeviceBean.bluetoothName,
									mUserPolymorphicDeviceBean.deviceMac,
									0, "0", "", "",
									mUserPolymorphicDeviceBean.deviceType.toString(),
									"", ""
								)
							)
						}
					}
					// A connection error is logged and uploaded as 10042 before the failure layout
					// is drawn.
					status == DeviceConnectStateCode.DEVICE_CODE_CONNECT_STATE_ERROR.key -> {
						//蓝牙连接失败
						CommonLogUtil.e("蓝牙连接失败-->failCode：${connectionStatusDataEvent.data!!.data.status}---message：${connectionStatusDataEvent.data!!.data.message}")
						BuriedErrorMsgUtils.uploadNewConnErrorMsg(
							BuriedErrorMsgType.TYPE_ERROR_10042.type,
							"蓝牙连接失败-->failCode：${connectionStatusDataEvent.data!!.data.status}---message：${connectionStatusDataEvent.data!!.data.message}",
							BuriedErrorMsgUtils.printMethodPath() + "：${BuriedErrorMsgType.TYPE_ERROR_10042.desc}\"",
							mUserPolymorphicDeviceBean.bluetoothName,
							BuriedErrorMsgUtils.getDeviceInfo(
								mUserPolymorphicDeviceBean.bluetoothName,
								mUserPolymorphicDeviceBean.deviceMac,
								0, "0", "", "",
								mUserPolymorphicDeviceBean.deviceType.toString(),
								"", ""
							)
						)
						deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_BLE_CONN_FAIL
						setStateView(deviceBindState)
					}
				}
			}
		}
	}

	/**
	 * Sticky events can arrive from other pages, such as the help web page or the personal-info
	 * page. Each one is removed after it is handled, so it is not delivered again when the page is
	 * next registered.
	 */
	override fun receiveStickyEvent(event: MessageEvent) {
		super.receiveStickyEvent(event)
		when (event.code) {
			MessageEventCode.EVENT_CODE_EXIT_PAIRING.code -> {
				exitPairing()
			}
			MessageEventCode.EVENT_CODE_SET_REQUEST_CLOUD_BIND.code -> {
				sendBindRequest()
			}
			MessageEventCode.EVENT_CODE_RETRY_CONNECTION_PAIRING.code -> {             //重新连接配对
				retry()
			}
			MessageEventCode.EVENT_CODE_SET_REQUEST_CLOUD_BIND_TIME_OUT.code -> {
				deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_FAIL
				setStateView(deviceBindState)
				BuriedErrorMsgUtils.uploadS7PairingErrorMsg(
					BuriedErrorMsgType.TYPE_ERROR_10041.type, BuriedErrorMsgType.TYPE_ERROR_10041.desc,
					BuriedErrorMsgUtils.printMethodPath() + "：${BuriedErrorMsgType.TYPE_ERROR_10041.desc}\"",
					mUserPolymorphicDeviceBean.bluetoothName,
					BuriedErrorMsgUtils.getDeviceInfo(
						mUserPolymorphicDeviceBean.bluetoothName,
						mUserPolymorphicDeviceBean.deviceMac,
						0, "0", "", "",
						mUserPolymorphicDeviceBean.deviceType.toString(),
						"", ""
					)
				)
			}
			else -> {

			}
		}
		// The event is removed even when its code is not handled above.
		EventBusUtil.removeStickyEvent(event)
	}


	/**
	 * The back or close button asks for confirmation before it leaves pairing.
	 */
	override fun onBackClick() {
		// The dialog opens only when isFastClick() returns true. Otherwise the tap is ignored.
		if (!AntiShakeUtils.isFastClick()) {
			return
		}
		DialogUtils.showDialogTip(this,
			content = getString(R.string.d_cp_13),
			isCancelable = false,
			leftText = getString(R.string.c_dialog_3),
			leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
				override fun onClick(content: String, dialog: IDialog) {
				}
			},
			rightText = getString(R.string.d_cp_14),
			rightTextColor = R.color.text_red,
			rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
				// Only the right-hand button acts, and it tears the pairing down through
				// exitPairing.
				override fun onClick(content: String, dialog: IDialog) {
					exitPairing()
				}
			})
	}


	/**
	 * 退出配对页
	 */
	private fun exitPairing() {
		(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
			// The cancel-bind command goes to the watch first, while the link is still up, so that
			// the watch can receive it.
			setCancelBind()
		}
		// Keeps 300 ms between setCancelBind and disConnDevice, the same gap that setStateView
		// uses for the USED and FAIL states. The rest is posted to the main thread, and finish()
		// runs only after the disconnect call.
		ThreadUtils.runOnUiThreadDelayed({
			(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
				disConnDevice(null)
			}
			// Removes the entry registered under the temporary id in initIntentData. Without this,
			// a stale temp_ device would stay in the business manager.
			DeviceBusinessManager.removeDeviceById(mViewModel.tempDeviceId)       //临时对象删除
			finish()
		}, 300)
	}

	/**
	 * 失败重试
	 */
	private fun retry() {
		// Restarts the whole flow from the Bluetooth connection, not from the step that failed.
		deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING
		setStateView(deviceBindState)
		connDevice()
	}

	/**
	 * Redraws the shared layout for a pairing state. parames is used only by the "used" state,
	 * where it fills the message placeholder.
	 */
	private fun setStateView(type: ConnectionPairingStateType, parames: String = "") {
		// Setting the flags to 0 clears every paint flag on tvErrorRefer, such as underline or
		// anti-alias, before any state sets its text.
		findViewById<TextView>(R.id.tvErrorRefer).paint.flags = 0
		findViewById<TextView>(R.id.tvErrorRefer).paint.isAntiAlias = false
		when (type) {

			// These three states share the in-progress layout: animation and dots visible, the
			// retry button and network card hidden.
			ConnectionPairingStateType.PAIRING_STATE_TYPE_NETWORK_CONNECTION,
			ConnectionPairingStateType.PAIRING_STATE_TYPE_WAIT_CONFIRM,
			ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING -> {
				// Clears the flag set by the "used" state, so Bluetooth drops during a new attempt
				// are reported again.
				isUserBindDisConnDevice = false
				findViewById<CardView>(R.id.cvNetworkError).visibility = View.INVISIBLE
				findViewById<ButtonView>(R.id.btnRetry).visibility = View.INVISIBLE
				findViewById<TextView>(R.id.tvErrorMsg).text = getString(R.string.d_cp_5)
				findViewById<TextView>(R.id.tvErrorRefer).text = getString(R.string.d_cp_6)
				findViewById<TextView>(R.id.tvErrorRefer).visibility = View.VISIBLE
				findViewById<LottieAnimationView>(R.id.la_aw).visibility = View.VISIBLE
				findViewById<TextView>(R.id.tvDot).visibility = View.VISIBLE
				findViewById<ImageView>(R.id.ivCover).setImageDrawable(getDrawable(R.drawable.img_watch_pairing_450))
			}
			// Device bound by another account. The owner's number is shown, and the link is torn
			// down.
			ConnectionPairingStateType.PAIRING_STATE_TYPE_USED -> { //被其他用户绑定 R.string.d_cp_8
				findViewById<CardView>(R.id.cvNetworkError).visibility = View.INVISIBLE
				findViewById<TextView>(R.id.tvErrorMsg).text = getString(R.string.d_cp_8)
				findViewById<TextView>(R.id.tvErrorRefer).text = String.format(getString(R.string.d_cp_9), parames)
				findViewById<TextView>(R.id.tvErrorRefer).visibility = View.VISIBLE
				findViewById<ButtonView>(R.id.btnRetry).visibility = View.INVISIBLE
				findViewById<LottieAnimationView>(R.id.la_aw).visibility = View.INVISIBLE
				findViewById<TextView>(R.id.tvDot).visibility = View.GONE
				findViewById<ImageView>(R.id.ivCover).setImageDrawable(getDrawable(R.drawable.img_watch_paired_450))
				// This must be set before the disconnect below, so that the disconnect event that
				// follows does not redraw the screen as a Bluetooth failure.
				isUserBindDisConnDevice = true
				(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
					setCancelBind()
				}
				// Posting through the retry button puts 300 ms between the cancel-bind command and
				// the disconnect. The safe call skips the disconnect if the view cannot be found.
				findViewById<ButtonView>(R.id.btnRetry)?.postDelayed({
					(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
						disConnDevice(null)
					}
				}, 300)
			}
			// Success shows only the message and the success icon, with all retry and error
			// controls hidden.
			ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_SUCCESS -> {
				findViewById<CardView>(R.id.cvNetworkError).visibility = View.INVISIBLE
				findViewById<TextView>(R.id.tvErrorMsg).text = getString(R.string.d_cp_16)
				findViewById<TextView>(R.id.tvErrorRefer).visibility = View.INVISIBLE
				findViewById<ButtonView>(R.id.btnRetry).visibility = View.INVISIBLE
				findViewById<LottieAnimationView>(R.id.la_aw).visibility = View.INVISIBLE
				findViewById<TextView>(R.id.tvDot).visibility = View.GONE
				findViewById<ImageView>(R.id.ivCover).setImageDrawable(getDrawable(R.drawable.icon_success_red_160))
			}
			// A Bluetooth failure shows the retry button but sends no cancel-bind, because the
			// link is already down or was never up.
			ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_BLE_CONN_FAIL -> { //蓝牙连接失败
				findViewById<CardView>(R.id.cvNetworkError).visibility = View.INVISIBLE
				findViewById<TextView>(R.id.tvErrorMsg).text = getString(R.string.d_cp_3)
				findViewById<TextView>(R.id.tvErrorRefer).text = getString(R.string.d_cp_4)
				findViewById<TextView>(R.id.tvErrorRefer).visibility = View.GONE
				findViewById<ButtonView>(R.id.btnRetry).visibility = View.VISIBLE
				findViewById<LottieAnimationView>(R.id.la_aw).visibility = View.INVISIBLE
				findViewById<TextView>(R.id.tvDot).visibility = View.GONE
				findViewById<ImageView>(R.id.ivCover).setImageDrawable(getDrawable(R.drawable.img_watch_pair_failed_450))
			}
			// A bind failure shows the same layout as a Bluetooth failure, and also cancels the
			// bind and disconnects after 300 ms. It leaves isUserBindDisConnDevice unchanged.
			ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_FAIL -> {
				findViewById<CardView>(R.id.cvNetworkError).visibility = View.INVISIBLE
				findViewById<TextView>(R.id.tvErrorMsg).text = getString(R.string.d_cp_3)
				findViewById<TextView>(R.id.tvErrorRefer).text = getString(R.string.d_cp_4)
				findViewById<TextView>(R.id.tvErrorRefer).visibility = View.GONE
				findViewById<ButtonView>(R.id.btnRetry).visibility = View.VISIBLE
				findViewById<LottieAnimationView>(R.id.la_aw).visibility = View.INVISIBLE
				findViewById<TextView>(R.id.tvDot).visibility = View.GONE
				findViewById<ImageView>(R.id.ivCover).setImageDrawable(getDrawable(R.drawable.img_watch_pair_failed_450))
				(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
					setCancelBind()
				}
				findViewById<ButtonView>(R.id.btnRetry)?.postDelayed({
					(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
						disConnDevice(null)
					}
				}, 300)
			}
			// Shows the network card with its settings entry. The cover image is left as the
			// previous state drew it.
			ConnectionPairingStateType.PAIRING_STATE_TYPE_NETWORK_ERROR -> {
				findViewById<CardView>(R.id.cvNetworkError).visibility = View.VISIBLE
				findViewById<TextView>(R.id.tvErrorMsg).text = getString(R.string.d_cp_10)
				findViewById<TextView>(R.id.tvErrorRefer).text = getString(R.string.d_cp_11)
				findViewById<TextView>(R.id.tvErrorRefer).visibility = View.VISIBLE
				findViewById<ButtonView>(R.id.btnRetry).visibility = View.INVISIBLE
				findViewById<LottieAnimationView>(R.id.la_aw).visibility = View.INVISIBLE
				findViewById<TextView>(R.id.tvDot).visibility = View.GONE
			}
			else -> {
			}
		}
	}

	/**
	 * 携带手机型号向设备发起绑定请求
	 */
	private fun getBindRequest() {
		(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
			// The watch receives the phone model as JSON, and its answer comes back as
			// EVENT_CODE_GET_BIND_REQUEST.
			val bean = BindRequestParamBean(
				model = SystemUtil.getSystemModel()
			)
			getBindRequest(GsonUtils.toJson(bean))
		}
	}

	/**
	 * Sends the server settings and the user id to the watch. If the profile is incomplete, it
	 * first routes to the personal-info page, where the EVENT_CODE_SET_REQUEST_CLOUD_BIND sticky
	 * event leads back to this method.
	 */
	private fun sendBindRequest() {
		if (isEmptyUserInfo()) {
			//跳转到引导个人信息填写页面
			RouteUtil.toCompletePersonalHealthInfoPage(EnterEditPersonalType.ENTER_TYPE_S7_WATCH.code)
		} else {
			//获取总服务器配置
			val serviceIp = ParamsUtils.get().appDomainUrl
			// All values come from the global ParamsUtils configuration and are read again on each
			// call.
			val servicePort = ParamsUtils.get().appPort
			val bloodPressureApi = ParamsUtils.get().appBloodPressureApi
			val ecqApi = ParamsUtils.get().appEcqApi
			val watchApi = ParamsUtils.get().appWatchApi
			// The domain, port, blood-pressure API and ECG API must all be non-empty. watchApi is
			// sent as it is, without this check. The port is sent as an Int.
			if (StringUtils.isNotEmpty(serviceIp) && StringUtils.isNotEmpty(servicePort) && StringUtils.isNotEmpty(bloodPressureApi) && StringUtils.isNotEmpty(ecqApi)) {
				(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
					setBind(
						GsonUtils.toJson(
							RequestSetBindParamBean(
								serviceIp,
								servicePort.toInt(),
								bloodPressureApi,
								ecqApi,
								UserInfoUtils.get().getUserId(),
								watchApi
							)
						)
					)
				}
			} else {
				deviceBindState = ConnectionPairingStateType.PAIRING_STATE_TYPE_PAIRING_FAIL
				setStateView(deviceBindState)
			}
		}
	}

	private fun connDevice() {
		// Does nothing when intent data gave no search result.
		if (mAddSearchResult != null) {
			// Android's BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions are requested first. If
			// the user refuses, the dialog's left button closes the page through the finish
			// callback.
			if (!BleManager.getInstance().isBleConnectPermission) {
				requestBleConnectPermission({ connectNext() }, { finish() })
			} else {
				connectNext()
			}
		}
	}


	/**
	 * Copies the search result into the shared bean, gives it to the control and starts the
	 * Bluetooth connection. The result arrives as EVENT_CODE_GET_CONNECT_STATUS.
	 */
	private fun connectNext() {
		mAddSearchResult?.run {
			//设备基本信息
			mUserPolymorphicDeviceBean.factoryProtocolManagerList = factoryProtocolManagerList
			mUserPolymorphicDeviceBean.bluetoothName = this.bleName
			mUserPolymorphicDeviceBean.deviceType = this.deviceType
			mUserPolymorphicDeviceBean.deviceMac = this.deviceMac
			//配置业务控制
			(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
				// Allows 2 reconnect attempts while pairing. onDestroy sets this back to 0.
				setReConnectCount(2)
				setDeviceInfo(mUserPolymorphicDeviceBean)
			}
			(mViewModel.mDeviceControl as S7WearDeviceControl?)?.connDevice(null)
		}
	}

	/**
	 * 设置绑定成功状态
	 */
	private fun gotoS7WatchControl() {
		(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
			// Runs only when the control still holds device info. It records the model, reports
			// usage, caches the new MAC and then fetches the network time.
			getDeviceInfo()?.run {
				DeviceHelper.nowDeviceModel = this.deviceModel ?: ""
				(mViewModel as S7WatchViewModel).deviceUseTimeReport(this.deviceMac, this.deviceId.toString(), this.deviceType.toString(), this.bluetoothName, this.deviceModel)
				//记录新绑定设备的mac
				DeviceHelper.setCacheNewConnectedBluetoothMac(this.deviceMac)
				// Both callbacks end in handleBindSuccess. A failed time fetch falls back to the
				// phone clock, so a network error cannot stop the hand-off.
				NetWorkTimeUtil.getNetTime(object :
					NetWorkTimeUtil.GetNetTimeCallBack {
					override fun onSuccess(timeLong: Long) {
						handleBindSuccess(timeLong, this@run.deviceMac)
					}

					override fun onError(error: String?) {
						handleBindSuccess(System.currentTimeMillis(), this@run.deviceMac)
					}

				})
			}
		}
	}

	/**
	 * Stores the bind time on the control as bindSuccessUtc, runs the control's post-connect step,
	 * opens the control page for the bound device if one is found, and closes with RESULT_OK.
	 */
	private fun handleBindSuccess(timeLong: Long, deviceMac: String) {
		DeviceBusinessLog.d("S7WatchPairingActivity handleBindSuccess", "timeLong:$timeLong")
		(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
			//更新绑定的系统时间 utc
			bindSuccessUtc = timeLong
		}
		(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
			onAfterConnected()
		}
		//跳转到设备控制页
		val userDeviceBean = DeviceHelper.getBoundDevice(deviceMac)
		// If no bound device matches this MAC, the page is not opened, but the activity still
		// reports success and closes.
		if (userDeviceBean != null) {
			DeviceUtils.gotoWearControllerPage(this, userDeviceBean)
		}
		// The extra key_is_close_window=true is returned with RESULT_OK for the caller to read.
		setResult(Activity.RESULT_OK, Intent().putExtra("key_is_close_window", true))
		finish()
	}

	/**
	 * Stops the dot animation and sets the control's reconnect count back to 0, which undoes the
	 * value of 2 set in connectNext.
	 */
	override fun onDestroy() {
		stopDotAnimator()
		(mViewModel.mDeviceControl as S7WearDeviceControl?)?.run {
			setReConnectCount(0)
		}
		super.onDestroy()
	}

	private fun getAddSearchResult(qrCodeInfoBean: QrCodeInfoBean): AddSearchResult {
		// The fixed Bluetooth name is used both as the search-result name and as the key for the
		// config lookup below, and the MAC comes from the QR code.
		val addSearchResult = AddSearchResult("SKG WATCH S7", qrCodeInfoBean.deviceMac, 0, null)
		addSearchResult.deviceType = qrCodeInfoBean.deviceType
		// The device type is upper-cased with the default locale before the lookup. If no config
		// matches, the protocol list keeps its initial value.
		val bean = BluetoothConfigsInfoListUtil.getBluetoothConfigsInfo(addSearchResult.bleName, addSearchResult.deviceType.uppercase(Locale.getDefault()))
		if (bean != null) {
			addSearchResult.factoryProtocolManagerList = bean.factoryProtocolManagerList
		}
		return addSearchResult
	}

	/*开启点动画*/
	private fun startDotAnimator() {
		// The animator is created only once, so later calls just restart it.
		if (valueAnimator == null) {
			// Counts from 0 to 3 over 2000 ms and repeats without end.
			valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(2000)
			valueAnimator?.run {
				valueAnimator?.repeatCount = ValueAnimator.INFINITE
				valueAnimator?.addUpdateListener {
					// Values 0, 1 and 2 give ".", ".." and "...". The end value 3 wraps to "."
					// through the modulo, so indexing never goes out of range.
					val value = (it.animatedValue as Int)
					findViewById<TextView>(R.id.tvDot).text = dotText[value % dotText.size]
				}
			}
		}
		valueAnimator?.start()
	}

	private fun stopDotAnimator() {
		valueAnimator?.cancel()
	}

	/**
	 * 蓝牙权限
	 */
	private val bleConnectPermission: Array<String> = arrayOf(
		android.Manifest.permission.BLUETOOTH_SCAN,
		android.Manifest.permission.BLUETOOTH_CONNECT
	)
	/**
	 * Kept different from NETWORK_REQUEST_CODE so that onActivityResult can tell a return from app
	 * settings apart from a return from network settings.
	 */
	private val BLE_CONNECT_PERMISSION_REQUEST_CODE = 1985

	/**
	 * 蓝牙连接权限申请
	 * @param allowCallback Function0<Unit> 允许回调
	 * @param requestPermissionCallback Function0<Unit> 权限请求回调
	 */
	private fun requestBleConnectPermission(allowCallback: () -> Unit, requestPermissionCallback: () -> Unit) {
		// Requests both Bluetooth permissions together. Each outcome other than a full grant leads
		// to the same two-button dialog.
		XXPermissions.with(this).permission(bleConnectPermission)
			.request(object : OnPermissionCallback {
				override fun onGranted(permissions: List<String>, all: Boolean) {
					// all is false when only some of the permissions were granted, and that case
					// shows the partial-grant message.
					if (all) {
						allowCallback.invoke()
					} else {
						showPermissionsDialog(getString(R.string.c_permiss_14), BLE_CONNECT_PERMISSION_REQUEST_CODE, requestPermissionCallback)
					}
				}

				override fun onDenied(permissions: List<String>, never: Boolean) {
					super.onDenied(permissions, never)
					// Both branches show the same denial message, whether or not the user chose
					// never to be asked again.
					if (never) {
						showPermissionsDialog(getString(R.string.c_permiss_15), BLE_CONNECT_PERMISSION_REQUEST_CODE, requestPermissionCallback)
					} else {
						showPermissionsDialog(getString(R.string.c_permiss_15), BLE_CONNECT_PERMISSION_REQUEST_CODE, requestPermissionCallback)
					}
				}
			})
	}

	/**
	 * Shows a permission dialog. The left button runs the given callback, which finishes the page
	 * when called from connDevice. The right button opens this app's system details page.
	 */
	private fun showPermissionsDialog(content: String, requestCode: Int, requestPermissionCallback: () -> Unit) {
		DialogUtils.showDialogTip(
			this,
			content = content,
			leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
				override fun onClick(content: String, dialog: IDialog) {
					requestPermissionCallback.invoke()
				}
			},
			rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
				override fun onClick(content: String, dialog: IDialog) {
					val intent = Intent()
					intent.run {
						action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
						// The package: URI points the settings screen at this app.
						data = Uri.parse("package:${AppUtils.getInstance(this@WatchConnectionPairingActivity).packageName}")
					}
					// Starts the settings screen for a result under requestCode, so the BLUETOOTH
					// permission case in onActivityResult checks the permission again when the
					// user returns.
					startActivityForResult(intent, requestCode)
				}
			}
		)
	}
}
