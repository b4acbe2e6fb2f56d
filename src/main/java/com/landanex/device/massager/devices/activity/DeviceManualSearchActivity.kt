/*
 * Searches a device list handed in by the caller and opens a follow-up screen for the chosen
 * device. initIntentData reads "totalDeviceList", and onEditorAction filters it locally when the
 * keyboard's search action fires, showing either the matches or an empty layout. A tap launches a
 * camera QR-scan screen for one watch model, and AppointDeviceSearchActivity with device extras
 * for every other device. When a launched screen returns "key_is_close_window" as true, this
 * screen passes the flag back and finishes as well, so the whole chain closes.
 */
package com.landanex.device.massager.devices.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kingja.loadsir.core.LoadService
import com.landanex.business.bean.DeviceChildBean
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.constants.Constants
import com.landanex.common.ext.init
import com.landanex.common.ext.loadServiceInit
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.ext.showLoading
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.KeyBoardUtils
import com.landanex.device.R
import com.landanex.device.databinding.ActivityDeviceManualSearchBinding
import com.landanex.device.massager.adapter.DeviceConditionManualSearchAdapter
import com.landanex.device.massager.devices.viewmodel.DeviceManualSearchViewModel
import com.landanex.device.massager.enums.DeviceCustomIntentPutCode
import com.landanex.device.newStructure.activity.DeviceScanQrCodeActivity

class DeviceManualSearchActivity :
    BaseActivity<DeviceManualSearchViewModel, ActivityDeviceManualSearchBinding>(),
    TextView.OnEditorActionListener {

    /**
     * Stays null when the extra is missing. In that case the filter in onEditorAction also yields
     * null.
     */
    private var totalDeviceList: ArrayList<DeviceChildBean>? = null
    val mBleSearchAdapter: DeviceConditionManualSearchAdapter by lazy {
        DeviceConditionManualSearchAdapter()
    }
    /**
     * The last trimmed query. The load-service retry callback in initView also reads it.
     */
    private var searchContent: String = ""
    /**
     * Wraps the RecyclerView and is assigned in initView.
     */
    private var loadService: LoadService<Any>? = null
    override fun initIntentData() {
        totalDeviceList =
            intent.getParcelableArrayListExtra("totalDeviceList")
    }


    override fun initListener() {
        setOnclickNoRepeat(findViewById<TextView>(R.id.tvCancel)) {
            if (it.id == R.id.tvCancel) {
                finish()
            }
        }
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener(this)
        // clickItem runs only when AntiShakeUtils.isFastClick() returns true.
        mBleSearchAdapter.setOnItemClickListener { adapter, view, position ->
            if (AntiShakeUtils.isFastClick()){
                clickItem(mBleSearchAdapter.getItem(position))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The retry callback shows loading and asks the view model for a list matching
        // searchContent.
        loadService = findViewById<RecyclerView>(R.id.rvDevice).loadServiceInit {
            loadService?.showLoading()
            mViewModel.getConditionDeviceList(searchContent)
        }
        findViewById<RecyclerView>(R.id.rvDevice).init(
            LinearLayoutManager(this),
            mBleSearchAdapter
        )
        // Posting defers showSuccess until after initView returns, so the list starts in its
        // success state.
        Handler(Looper.getMainLooper()).post {
            loadService?.showSuccess()
        }

        // Focusing the search box and opening the keyboard are deferred by 300 ms.
        findViewById<EditText>(R.id.etSearch).postDelayed({
            findViewById<EditText>(R.id.etSearch).requestFocus()
            KeyBoardUtils.openKeybord(
                findViewById<EditText>(R.id.etSearch),
                this@DeviceManualSearchActivity
            )
        }, 300)

    }

    override fun createObserver() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_device_manual_search
    }

    private fun clickItem(bean: DeviceChildBean) {
        // This match returns early, so the scan screen gets no device extras.
        if (bean.bluetoothName.indexOf("SKG WATCH S7")!=-1){
        //S7使用相机扫码
            startActivityForResult(
                Intent(
                    this@DeviceManualSearchActivity,
                    DeviceScanQrCodeActivity::class.java
                ), 0
            )
            return
        }
        val intent = Intent(
            this@DeviceManualSearchActivity,
            AppointDeviceSearchActivity::class.java
        )
        intent.putExtra("entity", bean.openInfo)
        intent.putExtra(
            DeviceCustomIntentPutCode.IS_VAGUE_SEARCH_INTENT_PUT_CODE.nameStr,
            false
        )
        intent.putExtra("name", bean.bluetoothName)
        // Only when the Bluetooth name appears in SAN_MU_4098_BLE_NAME are "type" and "param"
        // added. "param" is true when the product series name starts with "其它系列".
        if (Constants.SAN_MU_4098_BLE_NAME.contains(bean.bluetoothName)) {
            if (bean.productGeneraVersionName.startsWith("其它系列")) {
                intent.putExtra("param", true)
            } else {
                intent.putExtra("param", false)
            }
            intent.putExtra("type", Constants.SAN_MU_4098)
        }
        // Both launches use request code 0, and onActivityResult does not check the code.
        startActivityForResult(intent, 0)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            try {
                // The trimmed query is matched, ignoring case, against four fields. For example,
                // "pro" matches a device named "Neck Pro". An empty query matches every device,
                // because contains("") is true.
                searchContent = findViewById<EditText>(R.id.etSearch).text.toString().trim()
                val tempList = totalDeviceList?.filter {
                    it.brandCategoryName.contains(searchContent, true)
                            || it.productGeneraVersionName.contains(searchContent, true)
                            || it.name.contains(searchContent, true)
                            || it.bluetoothName.contains(searchContent, true)
                }
                // A non-empty result shows the list and hides llSearchEmpty. Otherwise only the
                // empty layout is shown, and the adapter keeps its previous rows.
                if (CollectionUtils.isNotEmpty(tempList)) {
                    mBleSearchAdapter.setList(tempList)
                    loadService?.showSuccess()
                    //显示列表
                    findViewById<RecyclerView>(R.id.rvDevice).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llSearchEmpty).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.llSearchEmpty).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvDevice).visibility = View.GONE
                }
            } catch (e: java.lang.Exception) {
                // A failure only prints the trace, and the views stay as they were.
                e.printStackTrace()
            }
            // Returning true consumes the search action. Any other action returns false and is
            // left to the default handling.
            return true
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyboard is closed 100 ms after destruction, through a runnable posted on the search
        // box.
        findViewById<EditText>(R.id.etSearch).postDelayed({
            KeyBoardUtils.closeKeybord(
                findViewById<EditText>(R.id.etSearch),
                this@DeviceManualSearchActivity
            )
        }, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded for any request code whose returned intent carries the close
        // flag.
        if (data != null && data.getBooleanExtra("key_is_close_window", false)) {
            setResult(RESULT_OK, Intent().putExtra("key_is_close_window", true))
            finish()
        }
    }





}
