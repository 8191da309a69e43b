/*
 * Lets the user view and edit body data (height, weight, BMI, max heart rate and max power) and
 * save it to the server. initView loads cached user info into the fields and text views. Each row
 * click opens a lazily built picker whose callback updates the matching field and its text, and
 * shows the submit button. Picking a height or weight recomputes BMI, and a weight pick can also
 * recompute max power. Submit sends the current field values through ApiManager behind a progress
 * dialog and closes the screen on success.
 */
package com.fenlazo.global.app.ui.user

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityUserBodySettingBinding
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.widget.YesoulBottomSheet

class UserBodySettingActivity : BaseActivity() {

    /**
     * When true, each weight pick overwrites userMaxPower with a value recommended from sex and
     * the new weight.
     */
    var isSelectedRecommendMaxPower = false
    private var isSelectedRecommendMaxHeart = false
    /**
     * These fields hold the values last loaded or picked, and submit() sends them as they stand;
     * the defaults apply only until displayUserInfo runs.
     */
    var userBMI: Double = 0.0
    var userIsMale: Boolean = false
    var userHeight: Int = 170
    var userWeight: Double = 60.0
    var userMaxPower = 140
    var userMaxHeartRate = 180
    private var userAge = 10
    /**
     * The list holds "100" to "230", so picker index i maps back to height i + 100; for example,
     * index 70 gives 170 cm. If userHeight is outside that range, indexOf returns -1 for the
     * initial selection.
     */
    private val heightBottomSheet by lazy {
        val listData = ArrayList<String>()
        IntRange(100, 230).forEach {
            listData.add("$it")
        }
        YesoulBottomSheet.build { //初始化
            context { mActivity }  //上下文
            title { "" } //标题
            currentIndex { listData.indexOf(userHeight.toString()) } //默认选中名称
            data { listData } //填充数据
            onValueSelectedListener { { index -> //选择后回调
                viewBinding.layoutActionBar.btnRight.visibility = View.VISIBLE
                userHeight = index + 100
                // Height is passed in metres, so 170 becomes 1.7.
                this@UserBodySettingActivity.userBMI = AppNumValueUtils.calculateBMI(userWeight, userHeight / 100.0)
                viewBinding.tvHeight.text = "$userHeight" + "cm"
                viewBinding.tvBMI.text = AppNumValueUtils.oneDecimalFormat().format(userBMI)
            } }
        }
    }
    /**
     * The list holds whole kilograms from 30 to 150, and the initial selection truncates
     * userWeight, so 60.7 selects "60".
     */
    private val weightBottomSheet by lazy {
        val listData = ArrayList<String>()
        IntRange(30, 150).forEach {
            listData.add("$it")
        }
        YesoulBottomSheet.build { //初始化
            context { mActivity }  //上下文
            title { "" } //标题
            currentIndex { listData.indexOf(userWeight.toInt().toString()) } //默认选中名称
            data { listData } //填充数据
            onValueSelectedListener { { index -> //选择后回调
                viewBinding.layoutActionBar.btnRight.visibility = View.VISIBLE
                // Index 30 gives 60.0 kg, so a pick always stores a whole number of kilograms.
                userWeight = (30 + index).toDouble()
                this@UserBodySettingActivity.userBMI = AppNumValueUtils.calculateBMI(userWeight, userHeight / 100.0)
                viewBinding.tvWeight.text = "${AppNumValueUtils.getUserWeight(userWeight)}kg"
                viewBinding.tvBMI.text = AppNumValueUtils.oneDecimalFormat().format(userBMI)
                // The recommendation uses userIsMale, which is only set by displayUserInfo.
                if (isSelectedRecommendMaxPower) {
                    userMaxPower = AppNumValueUtils.calculateRecommendMaxPower(userIsMale, userWeight)
                    viewBinding.tvFtp.text = "$userMaxPower"
                }
            } }
        }
    }

    /**
     * The range runs from 80 to 999 W, so index i maps to i + 80; for example, index 60 gives 140.
     */
    private val maxPowerBottomSheet by lazy {
        val listData = ArrayList<String>()
        IntRange(80, 999).forEach {
            listData.add("$it")
        }

        YesoulBottomSheet.build { //初始化
            context { mActivity }  //上下文
            title { "" } //标题
            currentIndex { listData.indexOf(userMaxPower.toString()) } //默认选中名称
            data { listData } //填充数据
            onValueSelectedListener { { index -> //选择后回调
                viewBinding.layoutActionBar.btnRight.visibility = View.VISIBLE
                userMaxPower = index + 80
                viewBinding.tvFtp.text = "$userMaxPower" + "w"
            } }
        }
    }

    /**
     * The range runs from 155 to 210 bpm; for example, index 25 gives 180.
     */
    private val maxHeartBottomSheet by lazy {
        val listData = ArrayList<String>()
        IntRange(155, 210).forEach {
            listData.add("$it")
        }
        YesoulBottomSheet.build { //初始化
            context { mActivity }  //上下文
            title { "" } //标题
            currentIndex { listData.indexOf(userMaxHeartRate.toString()) } //默认选中名称
            data { listData } //填充数据
            onValueSelectedListener { { index -> //选择后回调
                viewBinding.layoutActionBar.btnRight.visibility = View.VISIBLE
                userMaxHeartRate = index + 155
                viewBinding.tvHeartMax.text = "$userMaxHeartRate" + "bpm"
            } }
        }
    }

    /**
     * The binding is inflated on first use with mActivity, and onSetContentView installs its root
     * as the screen content.
     */
    internal val viewBinding: ActivityUserBodySettingBinding by lazy {
        ActivityUserBodySettingBinding.inflate(LayoutInflater.from(mActivity))
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout()
    }

    override fun initView() {
        setTitle(R.string.body_information)
        setViewsClickListener(viewBinding.btnHeight, viewBinding.btnWeight, viewBinding.btnBMI, viewBinding.btnHeartMax,
            viewBinding.btnFtp, viewBinding.layoutActionBar.btnRight)
        viewBinding.layoutActionBar.btnRight.setText(R.string.submit)//submit //提交
        // The fields are filled only when this callback delivers the user info, so a submit before
        // that sends the default values.
        CacheManager.getInstance().getUserInfo {
            displayUserInfo(it)
        }
    }

    /**
     * Copies the server values into the fields so that a submit without edits sends them back
     * unchanged. Weight and BMI are shown with one decimal.
     */
    private fun displayUserInfo(resp: UserResp) {
        userMaxHeartRate = resp.heartBeatThreshold
        userMaxPower = resp.powerThreshold
        userBMI = resp.bmi
        userHeight = resp.height
        userWeight = resp.wt
        userIsMale = resp.isMale
        val decimalFormat = AppNumValueUtils.oneDecimalFormat()
        viewBinding.tvHeight.text = resp.height.toString() + "cm"
        viewBinding.tvWeight.text = decimalFormat.format(resp.wt) + "kg"
        viewBinding.tvBMI.text = decimalFormat.format(resp.bmi)
        viewBinding.tvHeartMax.text = resp.heartBeatThreshold.toString() + "bpm"
        viewBinding.tvFtp.text = "${resp.powerThreshold}w"
    }

    private fun submit() {
        showProgressDialog(R.string.progress_save)
        // Fields that this screen does not edit are passed as null. Both threshold-default flags
        // are false, and the current max power and max heart rate are sent explicitly. The first
        // lambda handles success and the second handles failure.
        ApiManager.getInstance().updateUserProfile(nickName = null, filePath = null, isMale = null, height = this.userHeight, weight = this.userWeight, birthday = null, isPowerThresholdDefault = false, isHeartThresholdDefault = false,
            userMaxPower = this.userMaxPower, userMaxHeartRate = this.userMaxHeartRate, bmi = this.userBMI, bfr = null, photoUrl = null, {
                dismissProgressDialog()
                // Confirming the success dialog closes the screen.
                showSingleDialog(R.string.body_information, R.string.save_success) {_, _ ->
                    finish()
                }
            }, { code, msg ->
                dismissProgressDialog()
                // The failure dialog shows the message passed to the callback; code is not used.
                showSingleDialog(getString(R.string.save_fail), msg)
            }, mActivity)

    }

    /**
     * Routes the clicks registered in initView. The BMI row is registered but does nothing, since
     * BMI is derived from height and weight.
     */
    override fun onViewClick(v: View) {
        when (v) {
            viewBinding.btnHeight -> {
                heightBottomSheet.show()
            }
            viewBinding.btnWeight -> {
                weightBottomSheet.show()
            }
            viewBinding.btnBMI -> {
                // 不能修改
            }
            viewBinding.btnHeartMax -> {
                maxHeartBottomSheet.show()
            }
            viewBinding.btnFtp -> {
                maxPowerBottomSheet.show()
            }
            viewBinding.layoutActionBar.btnRight -> {
                submit()
            }
        }
    }

    companion object {
        /**
         * Builds the Intent that callers use to open this screen.
         */
        fun newInstance(activity: Activity): Intent {
            return Intent(activity, UserBodySettingActivity::class.java)
        }
    }
}
