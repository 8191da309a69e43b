/*
 * Lists outdoor scene riding courses and starts a chosen one. The list is first filled from a
 * cached copy, and a server fetch then replaces it; pull-to-refresh repeats that fetch. A tap
 * stores the course, checks Bluetooth permission and adapter state, and reaches joinCourse either
 * directly or through the Bluetooth dialog. joinCourse joins the training, opens the video player
 * and closes this screen.
 */
package com.fenlazo.global.app.ui.train

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenlazo.global.app.R
import com.fenlazo.global.app.adapter.RealSceneRidingTypeAdapter
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityRefreshRecyclerBinding
import com.fenlazo.global.app.ui.video.VideoPlayActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.CourseRealTimeRidingResp
import com.fenlazo.global.support.api.resp.CourseRealTimeRidingTypeResp
import com.fenlazo.global.support.dialog.CommonDialog
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.utils.NetUtils

import pub.devrel.easypermissions.EasyPermissions

/**
 * 实景骑行
 */
class RealSceneRidingActivity : BaseActivity() {
    companion object {
        fun newInstance(activity: Activity): Intent {
            return Intent(activity, RealSceneRidingActivity::class.java)
        }
    }

    private val viewBinding by lazy { ActivityRefreshRecyclerBinding.inflate(LayoutInflater.from(mActivity)) }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    /**
     * One list backs the adapter. The cache callback and the server callback both change it in
     * place and then notify the adapter.
     */
    private val data: ArrayList<CourseRealTimeRidingTypeResp> = arrayListOf()
    private val adapter by lazy {
        // The tapped course is saved first so the dialog can join it later. A device with no
        // adapter (null) is treated as Bluetooth off. Without permission, the code only requests
        // it, with request code 1.
        RealSceneRidingTypeAdapter(mActivity, data) { course ->
            this.course = course
            if (EasyPermissions.hasPermissions(mActivity, *bluetoothPermissions)) {
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (bluetoothAdapter?.isEnabled == true) joinCourse(course)
                else bluetoothNoOpenDialog.show()
            } else EasyPermissions.requestPermissions(
                this,
                getString(R.string.permissions_request_bluetooth),
                1,
                *bluetoothPermissions
            )
        }
    }

    override fun initView() {
        setTitle(R.string.real_scene_riding)
        viewBinding.rvContent.layoutManager = LinearLayoutManager(mActivity)
        viewBinding.rvContent.adapter = adapter
        // Cached items are used only while data is still empty. For example, if 5 server items
        // arrive before a cache of 3, the list keeps the 5.
        CacheManager.getInstance().getRealTimeRidingCourseList {
            if (data.isEmpty()) {
                data.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
        // Pull-to-refresh stays enabled, but load-more is turned off.
        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
        viewBinding.smartRefreshLayout.setOnRefreshListener { refreshData() }
        refreshData()
    }

    /**
     * On success, the whole list is replaced and the refresh ends. On failure, the refresh ends
     * with false, a toast shows the message, and the current list stays.
     */
    private fun refreshData() {
        ApiManager.getInstance().getRealTimeRidingCourseList({
            viewBinding.smartRefreshLayout.finishRefresh()
            data.clear()
            data.addAll(it)
            adapter.notifyDataSetChanged()
        }, { _, msg ->
            viewBinding.smartRefreshLayout.finishRefresh(false)
            toast(msg)
        }, mActivity)
    }

    /**
     * Confirm asks the system to turn Bluetooth on, with request code 1. The other button joins
     * the stored course if one is set.
     */
    internal val bluetoothNoOpenDialog by lazy {
        CommonDialog.Builder(mActivity)
            .setTitle(R.string.blue_no_open_title)
            .setMessage(R.string.blue_no_open_msg)
            .setButtonText(R.string.confirm, R.string.enter)
            .setOnClickListener { _, isConfirm ->
                if (isConfirm) {
                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(intent, 1)
                } else course?.let { joinCourse(it) }
            }
            .create()
    }

    internal var course: CourseRealTimeRidingResp? = null
    internal fun joinCourse(course: CourseRealTimeRidingResp) {
        // When there is no network, no join is attempted and only an error dialog appears.
        if (!NetUtils.isNetConnected()) {
            showSingleDialog(R.string.network_error_please_check)
        } else {
            showProgressDialog(R.string.progress_join_train)
            // If the join result has a blank default play URL, an error dialog appears and this
            // screen stays. Otherwise the player opens with the course and the result, and this
            // screen finishes.
            ApiManager.getInstance().joinTraining(course.id, 0, onSuccessListener = {
                dismissProgressDialog()
                if (it.defaultPlayUrl().isBlank()) showSingleDialog(R.string.course_video_url_empty)
                else {
                    VideoPlayActivity.startActivityForOutdoorSceneRiding(
                        mActivity,
                        course,
                        it
                    )
                    finish()
                }
            }, onFailListener = { _, msg ->
                dismissProgressDialog()
                showSingleDialog(msg)
            }, lifecycleOwner = mActivity)
        }
    }

}
