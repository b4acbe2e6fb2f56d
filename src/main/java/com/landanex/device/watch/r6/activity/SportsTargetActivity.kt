/*
 * Lets the user view and edit three daily sports goals (steps, calories and duration), save them
 * through SportsTargetViewModel, and then send them to the watch. On start the stored goal is
 * requested. Its result fills the three text views and two parameter beans: one holds the loaded
 * baseline, and the other is edited by the picker and input dialogs. The step and calorie pickers
 * work on fixed value lists rebuilt by initData, and each picker's selected position is kept in an
 * index field between openings. Saving posts the edited bean; a successful reply resets the
 * baseline and pushes height, weight, sex, age and goals to the device, and leaving with unsaved
 * changes asks whether to save first.
 */
package com.landanex.device.watch.r6.activity

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.KeyBoardUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.widget.XEditText
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.widget.dialog.viewhoder.UnderlineEditViewHolder
import com.landanex.device.R
import com.landanex.device.databinding.ActivityHealthMonitoringBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.bean.SportsTargetParamsBean
import com.landanex.device.watch.r6.bean.UserSportsTargetBean
import com.landanex.device.watch.r6.util.R6CustomDialogUtils
import com.landanex.device.watch.r6.viewholder.SportsTargetDialogViewHolder
import com.landanex.device.watch.r6.viewmodel.SportsTargetViewModel
import java.math.BigDecimal

//运动目标设置
internal class SportsTargetActivity :
    BaseControllerR6Activity<SportsTargetViewModel, ActivityHealthMonitoringBinding>() {

    /**
     * Picker values, filled by initData after each goal load, so they stay empty until the first
     * result arrives.
     */
    private var mStepList: ArrayList<Int> = arrayListOf()  //步数
    private var mCalorieList: ArrayList<Int> = arrayListOf()   //消耗热量

    /**
     * Position in the matching list that the picker opens on; set from the saved goal in initData
     * and from the user's pick in the dialogs.
     */
    private var curStepIndex: Int = 0  //目标步数-当前选中值的角标
    private var curCalorieIndex: Int = 0  //目标消耗热量-当前选中值的角标

    /**
     * Snapshot of the goal last loaded or saved, compared with requestParams to decide whether
     * leaving needs a prompt.
     */
    private var beforeParams: SportsTargetParamsBean = SportsTargetParamsBean()  //初始化用户运动目标bean
    /**
     * Working copy changed by the dialogs and sent on save.
     */
    private var requestParams: SportsTargetParamsBean = SportsTargetParamsBean()   //提交bean

    override fun layoutId() = R.layout.activity_r6_sports_target

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                titleResource = getString(R.string.hm_r6_35)
            )
        )
        // The form stays unfilled until getUserSportsTargetResult delivers; nothing else in this
        // class loads the values.
        mViewModel.getUserSportsTarget()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.getUserSportsTargetResult.observe(this, Observer { resultState ->
            parseState(resultState, {
                val data: UserSportsTargetBean? = it
                // A null success payload leaves the screen and both beans unchanged.
                data?.let { setUserSportsTarget(it) }
            }, {
                showToast(it.errorMsg)
            })
        })

        mViewModel.setUserSportsTargetResult.observe(this, Observer { resultState ->
            parseState(resultState, {
                val data: UserSportsTargetBean? = it
                // Order matters: setUserSportsTarget resets the baseline to the saved values, so a
                // later back press finishes without prompting. Only then is the watch updated,
                // with what the server returned rather than the local edit.
                data?.let {
                    showToast(getString(R.string.c_operating_1))
                    setUserSportsTarget(it)
                    //下发手表
                    downR6Cmd(it)
                }
            }, {
                showToast(it.errorMsg)
            })
        })
    }

    override fun initListener() {
        setOnclickNoRepeat(
            findViewById<RelativeLayout>(R.id.rlStepCount),
            findViewById<RelativeLayout>(R.id.rlCalorie),
            findViewById<RelativeLayout>(R.id.rlDuration),
            findViewById<ButtonView>(R.id.btnSave)
        ) {
            // Each row opens its own editor, and all of them write only to requestParams and the
            // shown text until Save is pressed.
            when (it.id) {
                R.id.rlStepCount -> { //点击  显示选择目标步数弹窗
                    showStepDialog()
                }

                R.id.rlCalorie -> {  //点击  显示选择目标消耗热量弹窗
                    showCalorieDialog()
                }

                R.id.rlDuration -> { //点击  显示选择目标时长
                    showDurationDialog()
                }

                R.id.btnSave -> {  //点击  保存用户运动目标设置
                    saveUserSportsTarget()
                }
            }
        }
    }

    /**
     * 监听返回，数据有变化时提示
     */
    override fun onBackClick() {
        showDataChangeDialog()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first ACTION_DOWN of a back press is handled here, and returning true consumes
        // it; repeated events fall through to the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            showDataChangeDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 设置用户运动目标
     * setUserSportsTarget
     */
    private fun setUserSportsTarget(bean: UserSportsTargetBean) {
        // Shows the values, then copies them into both beans so the beans compare equal until the
        // user edits something.
        findViewById<TextView>(R.id.tvStepCount).text = bean.step.toString()
        findViewById<TextView>(R.id.tvCalorie).text = bean.consumption.toString()
        findViewById<TextView>(R.id.tvDuration).text = bean.duration.toString()

        requestParams.step = bean.step
        requestParams.calorie = bean.consumption
        requestParams.duration = bean.duration

        beforeParams.step = bean.step
        beforeParams.calorie = bean.consumption
        beforeParams.duration = bean.duration

        // Rebuilds the picker lists so the selected indexes follow the newly loaded values.
        initData()
    }

    /**
     * 下发手表
     * downR6Cmd
     */
    private fun downR6Cmd(bean: UserSportsTargetBean) {
        //同步用户身高体重
        mViewModel.setUserConf(
            BigDecimal(UserInfoUtils.get().height.toString()).setScale(
                0,
                BigDecimal.ROUND_HALF_UP
            ).toInt(),  //四舍五入 int
            BigDecimal(UserInfoUtils.get().weight.toString()).setScale(
                0,
                BigDecimal.ROUND_HALF_UP
            ).toInt(),  //四舍五入 int
            UserInfoUtils.get().sex == 1,
            UserInfoUtils.get().age
        )
        // Height and weight were rounded half up to whole numbers above, so 170.5 becomes 171 and
        // 64.4 becomes 64, and sex is passed as true only when it equals 1. Only calories and
        // steps go to the watch in this call; duration is not sent.
        mViewModel.setSportsGoalConf(
            calorieGoal = bean.consumption,
            stepGoal = bean.step
        )
    }

    /**
     * 初始化数据
     * initData
     */
    private fun initData() {
        // Cleared first because initData runs after every load and every save; without this the
        // lists would keep growing with duplicate entries.
        mStepList.clear()
        mCalorieList.clear()

        //2000开始，递增 1000
        var step = 2000
        // stepIndex starts at -1 so the first entry gets index 0. There are 19 steps from 2000 to
        // 20000. For example, a saved step of 5000 gives index 3.
        var stepIndex = -1
        while (step <= 20000) {
            mStepList.add(step)
            stepIndex += 1  //角标
            // A saved step that is not on the 1000 grid matches no entry, so curStepIndex keeps
            // its previous value, which is 0 before any pick.
            if (step == requestParams.step) {  //当前选中值
                curStepIndex = stepIndex
            }
            step += 1000
        }

        //100开始，递增 100
        var calorie = 100
        // Same scheme as steps: 100 to 2000 in steps of 100 gives 20 entries, so a saved 500 gives
        // index 4.
        var calorieIndex = -1
        while (calorie <= 2000) {
            mCalorieList.add(calorie)
            calorieIndex += 1  //角标
            if (calorie == requestParams.calorie) {  //当前选中值
                curCalorieIndex = calorieIndex
            }
            calorie += 100
        }
    }

    /**
     * 保存用户运动目标设置
     * saveUserSportsTarget
     */
    private fun saveUserSportsTarget() {
        // Validity is decided by the bean's own isNotEmpty; on failure nothing is sent and only a
        // toast is shown.
        if (requestParams.isNotEmpty()) {
            mViewModel.setUserSportsTarget(requestParams)
        } else {
            showToast(getString(R.string.hm_r6_45))  //数据不能为空
        }
    }

    /**
     * 选择目标步数弹窗
     * showStepDialog
     */
    private fun showStepDialog() {
        // Opens on curStepIndex, and the callback returns both the chosen index and its value,
        // keeping the index, the bean and the label in step.
        R6CustomDialogUtils.showSportsTargetDialogView(
            title = getString(R.string.hm_r6_34),
            labelStr = getString(R.string.hm_r6_39),
            colorRes = R.color.gray_8A9199,
            context = this,
            dataList = mStepList,
            value = curStepIndex,
            listener = object : SportsTargetDialogViewHolder.IDialogClickListener {
                override fun onClick(index: Int, value: Int, dialog: IDialog) {
                    requestParams.step = value
                    curStepIndex = index  //当前选中值的角标

                    findViewById<TextView>(R.id.tvStepCount).text = value.toString()
                }
            }
        )
    }

    /**
     * 选择目标消耗热量弹窗
     * showCalorieDialog
     */
    private fun showCalorieDialog() {
        // Same flow as the step picker, over mCalorieList and curCalorieIndex.
        R6CustomDialogUtils.showSportsTargetDialogView(
            title = getString(R.string.hm_r6_34),
            labelStr = getString(R.string.hm_r6_40),
            colorRes = R.color.gray_8A9199,
            context = this,
            dataList = mCalorieList,
            value = curCalorieIndex,
            listener = object : SportsTargetDialogViewHolder.IDialogClickListener {
                override fun onClick(index: Int, value: Int, dialog: IDialog) {
                    requestParams.calorie = value
                    curCalorieIndex = index  //当前选中值的角标

                    findViewById<TextView>(R.id.tvCalorie).text = value.toString()
                }
            }
        )
    }

    /**
     * 选择目标时长
     * showDurationDialog
     */
    private fun showDurationDialog() {
        // The currently shown duration is passed in as the dialog's starting text.
        val cStr = findViewById<TextView>(R.id.tvDuration).text.toString()
        R6CustomDialogUtils.showUnderlineEditDialogView(
            ctx = this,
            title = getString(R.string.hm_r6_37),
            tipTitle = getString(R.string.hm_r6_38),
            cString = cStr,
            customViewPost = { iDialog, etContent ->
                etContent.inputType = InputType.TYPE_CLASS_NUMBER  //正整数
                etContent.filters = arrayOf(InputFilter.LengthFilter(3)) //长度最大为3位数

                etContent.postDelayed({
                    // Runs 200 ms later on the edit field's queue: it takes focus, places the
                    // cursor at the end using the length of the shown duration, then opens the
                    // keyboard.
                    etContent.requestFocus()
                    etContent.setSelection(findViewById<TextView>(R.id.tvDuration).text.toString().length)  //光标显示在文字末尾
                    KeyBoardUtils.openKeybord(etContent, this)
                }, 200L)
            },
            listener = object : UnderlineEditViewHolder.IDialogClickListener {
                override fun onClickOk(content: String, dialog: IDialog) {
                    // Input is digits only and at most 3 characters, so content ranges from 0 to
                    // 999. Values outside 1..800 are rejected: "0" and "900" show the range toast,
                    // while "800" is accepted.
                    if (StringUtils.isEmpty(content)) {
                        showToast(getString(R.string.hm_r6_37)) //您还没输入内容
                    } else if (content.toDouble() <= 0 || content.toDouble() > 800) {
                        showToast(getString(R.string.hm_r6_41, "0-800"))  //请输入有效的目标时长-范围
                    } else {
                        // The dialog closes only for a valid value; invalid input keeps it open
                        // for correction.
                        dialog.dismiss()

                        findViewById<TextView>(R.id.tvDuration).text = content
                        // With digits-only input of at most 3 characters, the accepted text here
                        // is a whole number from 1 to 800.
                        requestParams.duration = content.toInt()
                    }
                }

                override fun onClickCancel(content: String, etContent: XEditText, dialog: IDialog) {
                    // Cancel only hides the keyboard; requestParams and the shown duration stay as
                    // they were.
                    KeyBoardUtils.closeKeybord(etContent, this@SportsTargetActivity)
                }
            }
        )
    }

    /**
     * 数据有变化，显示是否保存
     * showDataChangeDialog
     */
    private fun showDataChangeDialog() {
        // The prompt appears only when the edited bean passes isNotEmpty and differs from the
        // baseline by the bean's equals. Otherwise the screen closes at once, which also drops any
        // edits that fail isNotEmpty.
        if (requestParams.isNotEmpty() && beforeParams != requestParams) {
            DialogUtils.showDialogTip(
                this,
                getString(R.string.hm_r6_42),  //数据有变化，是否保存
                "",
                leftText = getString(R.string.hm_r6_43),  //不保存
                rightText = getString(R.string.hm_r6_44),  //保存
                rightTextColor = R.color.text_red,
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    // Choosing this option saves the edited goals and keeps the screen open for the result.
                    override fun onClick(content: String, dialog: IDialog) {
                        dialog.dismiss()
                        saveUserSportsTarget()
                    }
                }
            )
        } else {
            finish()
        }
    }
}
