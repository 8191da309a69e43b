/*
 * Lets the user pick heart-rate or power free riding, checks Bluetooth permission and adapter
 * state, then joins a training and opens FreeRidingActivity. Both buttons go through start, which
 * stores the mode in isPower so the later join callback can pass it on.
 */
package com.fenlazo.global.app.ui.train

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityFreeTrainMainBinding
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.dialog.CommonDialog

import pub.devrel.easypermissions.EasyPermissions

class FreeTrainMainActivity : BaseActivity() {
    companion object {
        fun newInstance(activity: Activity): Intent {
            return Intent(activity, FreeTrainMainActivity::class.java)
        }
    }

    private val viewBinding by lazy { ActivityFreeTrainMainBinding.inflate(LayoutInflater.from(mActivity)) }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        setTitle(R.string.free_riding)
        viewBinding.btnHeart.setOnClickListener(mOnClickListener)
        viewBinding.btnPower.setOnClickListener(mOnClickListener)
    }

    /**
     * Built on first show. Confirm asks the system to turn Bluetooth on, with request code 1. The
     * other button joins the training anyway.
     */
    private val bluetoothNoOpenDialog by lazy {
        CommonDialog.Builder(mActivity)
            .setTitle(R.string.blue_no_open_title)
            .setMessage(R.string.blue_no_open_msg)
            .setButtonText(R.string.confirm, R.string.enter)
            .setOnClickListener { _, isConfirm ->
                if (isConfirm) {
                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(intent, 1)
                } else jumpToFreeRidingActivity()
            }
            .create()
    }

    private fun jumpToFreeRidingActivity() {
        showProgressDialog(R.string.progress_join_train, false)
        // On success, the returned trainingId and the stored isPower go to FreeRidingActivity, and
        // this screen finishes. On failure, the message is shown in a dialog.
        ApiManager.getInstance().joinTraining(1000000, 0, onSuccessListener = {
            dismissProgressDialog()
            mActivity.startActivity(
                FreeRidingActivity.newInstance(
                    mActivity,
                    isPower,
                    it.trainingId
                )
            )
            finish()
        }, onFailListener = { _, msg ->
            dismissProgressDialog()
            showSingleDialog(msg)
        }, lifecycleOwner = mActivity)
    }

    /**
     * The join path reads this field rather than taking it as an argument, so start must set it
     * first.
     */
    private var isPower: Boolean = false

    /**
     * With permission, the training is joined at once if the adapter exists and is on; otherwise
     * the dialog appears. Without permission, the code only requests it, with request code 1.
     */
    private fun start(isPower: Boolean) {
        this.isPower = isPower
        if (EasyPermissions.hasPermissions(mActivity, *bluetoothPermissions)) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter?.isEnabled == true) {
                jumpToFreeRidingActivity()
            } else bluetoothNoOpenDialog.show()
        } else EasyPermissions.requestPermissions(
            this,
            getString(R.string.permissions_request_bluetooth),
            1,
            *bluetoothPermissions
        )
    }

    /**
     * The heart button sets isPower to false and the power button sets it to true.
     */
    override fun onViewClick(v: View) {
        when (v) {
            viewBinding.btnHeart -> start(false)
            viewBinding.btnPower -> start(true)
        }
    }

}
