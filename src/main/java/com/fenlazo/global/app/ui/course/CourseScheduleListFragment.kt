/*
 * Shows one day's live course schedule in a pull-to-refresh list and sends each tap to a course
 * detail page, a live video player or a message, depending on the current time. A refresh, first
 * started by lazyLoadData through autoRefresh, calls getCourseLiveListV4 for courseDate, replaces
 * data, sorts it with liveCourseComparator and reloads courseLiveListAdapter. Row callbacks from
 * the adapter call onLivingBtnClick or add or remove a reminder, and CourseLiveRemindEvent
 * messages on RxBus update the matching entries in data. For courses with a smart equipment id,
 * joinTrain is reached only after Bluetooth permission and adapter checks. The view binding is
 * usable only between getContentView and onDestroyView.
 */
package com.fenlazo.global.app.ui.course

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlazo.global.app.R
import com.fenlazo.global.app.adapter.CourseScheduleLabelAdapter
import com.fenlazo.global.app.base.BaseFragment
import com.fenlazo.global.app.databinding.FragRefreshRecyclerViewBinding
import com.fenlazo.global.app.ui.main.LiveFragment
import com.fenlazo.global.app.ui.video.VideoPlayActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.dialog.CommonDialog
import com.fenlazo.global.support.event.CourseLiveRemindEvent
import com.fenlazo.global.support.reactivex.RxBus
import com.fenlazo.global.support.reactivex.registerInBus
import com.fenlazo.global.support.utils.AppUtils
import com.fenlazo.global.support.utils.YesoulSystem
import io.reactivex.android.schedulers.AndroidSchedulers
import pub.devrel.easypermissions.EasyPermissions
import java.util.Collections

/**
 * 课程直播列表（课表）
 **/
class CourseScheduleListFragment : BaseFragment() {

    companion object {
        fun newInstance(courseDate: Long, size: Int): CourseScheduleListFragment {
            val fragment = CourseScheduleListFragment()
            val bundle = Bundle()
            bundle.putLong("courseDate", courseDate)
            bundle.putInt("pos", size)
            fragment.setArguments(bundle)
            // courseDate and pos go into the arguments bundle; pos is also set directly on the instance.
            fragment.pos = size
            // Callers pass courseDate in milliseconds as a Long; it is forwarded unchanged to the
            // list request.
            return fragment;
        }
    }

    /**
     * Filled from the arguments in initView and used as the date parameter of every list request.
     */
    private var courseDate: Long = 0

    /**
     * Read back in initView, where the bundle value wins over the field; only the value 6 switches
     * load-more off.
     */
    var pos = 0

    private var _viewBinding: FragRefreshRecyclerViewBinding? = null

    /**
     * Throws if read before getContentView or after onDestroyView, because _viewBinding is null
     * outside that window.
     */
    private val viewBinding get() = _viewBinding!!

    private val bluetoothPermissions = arrayOf(
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Holds the last sorted server list; the RxBus handler scans it to update reminder flags
     * without reloading.
     */
    private val data = ArrayList<CourseResp>()

    /**
     * 进入直播按钮点击监听
     */
    internal fun onLivingBtnClick(course: CourseResp) {
        // Example with beginTime 1000 and endTime 2000: now 500 opens the detail page, now 2500
        // shows live_end, and now 1500 continues to the live branch below.
        val currentTimeMillis = YesoulSystem.currentTimeMillis()
        if (currentTimeMillis < course.beginTime || currentTimeMillis >= course.endTime) {
            if (currentTimeMillis > course.endTime) {
                toast(R.string.live_end)
            } else {
                //直播预告--跳转到课程详情页
                course.setIsLive(true) //设置为直播课程
                startActivity(CourseDetailActivity.newInstance(mActivity, course))
            }
            return
        }

        //直播中
        if (course.smartEquipmentId != 0) {
            //判断蓝牙、位置权限是否开启
            if (EasyPermissions.hasPermissions(mActivity, *bluetoothPermissions)) {
                // getDefaultAdapter returns null on devices without Bluetooth, so the null check
                // sends those devices to the dialog instead of crashing.
                val adapter = BluetoothAdapter.getDefaultAdapter()
                if (adapter != null && adapter.isEnabled) {
                    joinTrain(course.id)
                } else {
                    //蓝牙未开启
                    CommonDialog.Builder(mActivity)
                        .setTitle(R.string.blue_no_open_title)
                        .setMessage(R.string.blue_no_open_msg)
                        .setButtonText(R.string.confirm, R.string.enter)
                        .setOnClickListener { dialog, confirm ->
                            if (confirm) {//开启蓝牙
                                AppUtils.openBlueTooth(activity, 1)
                            } else { // 直接进入
                                joinTrain(course.id)
                            }
                        }
                        .show()
                }
            } else {//没有权限 申请权限
                // The request code 1 passed below lets the permission result callback tell this
                // request apart from others.
                val rationale = getString(R.string.permissions_request_bluetooth)
                EasyPermissions.requestPermissions(
                    this, rationale,
                    1 /*可以区分请求，以便回调中处理*/,
                    *bluetoothPermissions
                )
            }
        } else {
            joinTrain(course.id)
        }
    }

    /*未结束的课程排在前面，同类按开始时间排序*/
    private val liveCourseComparator = object : Comparator<CourseResp> {
        override fun compare(o1: CourseResp?, o2: CourseResp?): Int {
            o1 ?: return 0
            o2 ?: return 0
            // The clock is read on every comparison, so a course's ended state is judged at the
            // moment each pair is compared.
            val currentTimeMillis = YesoulSystem.currentTimeMillis()
            val isend1 = o1.endTime <= currentTimeMillis
            val isend2 = o2.endTime <= currentTimeMillis
            if (isend1 == isend2 && o1.beginTime == o2.beginTime) return 0
            // Example with now = 100: an ended course (endTime 90, beginTime 10) and a running one
            // (endTime 200, beginTime 50) fall into different groups, flag is false for the ended
            // one, and it sorts after the running one despite starting earlier.
            val flag = if (isend1 && isend2 || !isend1 && !isend2) {
                o1.beginTime < o2.beginTime
            } else {
                // Only reached when exactly one course has ended; this is true when o1 is the
                // unfinished one, giving -1 so it sorts first.
                !isend1 || isend2
            }
            // Two courses in the same group with equal beginTime compare as equal.
            return if (flag) -1 else 1
        }
    }

    /*直播课程列表适配器*/
    internal val courseLiveListAdapter by lazy {
        // The first callback handles the row's live button; the second gets the row's current
        // reminder state and toggles it.
        CourseScheduleLabelAdapter(mActivity,
            { position, course ->
                onLivingBtnClick(course)
            },
            { position, course, remind ->
                try {
                    // remind is the state before the tap, so a reminded course is un-reminded and
                    // vice versa.
                    if (remind) {
                        removeLiveOrder(course)
                    } else {
                        addLiveOrder(course)
                    }
                } catch (e: Exception) {
                }
            })
    }

    /**
     * 添加课程预告
     */
    internal fun addLiveOrder(item: CourseResp) {
        // On success the item's flag is set locally and every row is rebound, rather than
        // refetching the list.
        ApiManager.getInstance().addCourseRemind(item.id,
            {
                item.setIsRemind(true)
                courseLiveListAdapter.notifyDataSetChanged()
                dismissProgressDialog()
            },
            { code: String, msg: String ->
                dismissProgressDialog()
                // On failure the server message is shown and the item's reminder flag is left
                // unchanged.
                showSingleDialog(msg)
            }, this, item.categoryId.toLong())
    }

    /**
     * 取消课程预告
     */
    internal fun removeLiveOrder(item: CourseResp) {
        // Mirror of addLiveOrder: the local flag is cleared only after the server confirms.
        ApiManager.getInstance().removeCourseRemind(item.id,
            {
                item.setIsRemind(false)
                courseLiveListAdapter.notifyDataSetChanged()
                dismissProgressDialog()
            },
            { code: String, msg: String ->
                dismissProgressDialog()
                showSingleDialog(msg)
            }, this, item.categoryId.toLong())
    }

    /**
     * 加入训练
     */
    private fun joinTrain(courseId: Long) {
        // The dialog opened here is closed in both the success and the failure callback.
        showProgressDialog("正在加载中...")
        ApiManager.getInstance().getCourseDetailAndJoinTrain(courseId, 0, { courseResp, train ->
            dismissProgressDialog()
            // A blank default play URL means there is nothing to play, so the player is not
            // opened.
            if (train.defaultPlayUrl().isBlank()) {
                showSingleDialog("暂无播放地址")
            } else {
                VideoPlayActivity.startActivity(
                    mActivity, courseResp, courseResp.coursePhaseList, train
                )
            }
        }, { statusCode, description ->
            dismissProgressDialog()
            showSingleDialog(description)
        }, this)
    }

    override fun getContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stored in the nullable field so onDestroyView can drop it and the getter can reach it
        // meanwhile.
        val binding = FragRefreshRecyclerViewBinding.inflate(inflater, container, false)
        _viewBinding = binding
        return binding.root
    }

    override fun initView() {
        val bundle = arguments
        if (bundle != null) {
            courseDate = bundle.getLong("courseDate", 0)
            // The field value set by newInstance is the fallback when the bundle has no pos.
            pos = bundle.getInt("pos", pos)
        }
        RxBus.rxBus
            .ofType(CourseLiveRemindEvent::class.java)
            .registerInBus(
                { event ->
                    var flag = false
                    try {
                        // Every course with the event's id is updated; the list is rebound only if
                        // at least one matched.
                        for (course in data) {
                            if (course.id == event.courseId) {
                                flag = true
                                course.setIsRemind(event.isRemind)
                            }
                        }
                        if (flag) {
                            courseLiveListAdapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        // If updating in place throws, the whole list is reloaded from the server
                        // instead.
                        getCourseLiveData()
                    }
                },
                AndroidSchedulers.mainThread(),
                this,
                this
            )
        viewBinding.rvContent.layoutManager = LinearLayoutManager(activity)
        viewBinding.rvContent.adapter = courseLiveListAdapter

        viewBinding.smartRefreshLayout.setOnRefreshListener {
            getCourseLiveData()
        }
        // With auto load-more off, the load-more listener runs only on an explicit pull-up.
        viewBinding.smartRefreshLayout.setEnableAutoLoadMore(false)

        if (pos == 6) {
            viewBinding.smartRefreshLayout.setEnableLoadMore(false)
        } else {
            viewBinding.smartRefreshLayout.setOnLoadMoreListener {
                (parentFragment as LiveFragment).goNextPos()
                // Load-more is closed at once because this fragment loads nothing itself.
                viewBinding.smartRefreshLayout.finishLoadMore()
            }
        }
    }

    private fun getCourseLiveData() {
        ApiManager.getInstance().getCourseLiveListV4(
            courseDate,
            "",
            {
                // The refresh animation is closed before the data is replaced.
                viewBinding.smartRefreshLayout.finishRefresh(0)
                data.clear()
                // The callback value is asserted non-null, so a null list throws here.
                data.addAll(it!!)
                // The list is sorted before it reaches the adapter, so rows show in comparator
                // order.
                Collections.sort(data, liveCourseComparator)

                courseLiveListAdapter.clearData()
                courseLiveListAdapter.addData(data)
                // The empty view is enabled only after a first response, success or failure, so it
                // does not appear before the first result.
                courseLiveListAdapter.setShowEmptyView(true)
                courseLiveListAdapter.notifyDataSetChanged()
            },
            { code: String, msg: String ->
                courseLiveListAdapter.setShowEmptyView(true)
                // The refresh is marked as failed and the rows already shown are kept.
                viewBinding.smartRefreshLayout.finishRefresh(false)
                toast(msg)
            }, this
        )
    }

    override fun lazyLoadData() {
        // autoRefresh fires the refresh listener set in initView, which starts the first list
        // request.
        viewBinding.smartRefreshLayout.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Every visible row is rebound with the current data each time the fragment resumes.
        courseLiveListAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here makes later viewBinding reads throw instead of touching a
        // destroyed view.
        _viewBinding = null
    }

}
