/*
 * Home tab that shows the user's distance, longest distance and calorie totals, a
 * recommended-course list and an unread-message badge, plus buttons that open other screens.
 * initView wires the event bus, pull-to-refresh and clicks, and fills the screen from
 * CacheManager. refreshData runs on every resume and on pull-to-refresh, and asks ApiManager for
 * the badge count, the user detail and fresh courses. courseData is the one list shared by the
 * cache callback, the network callback and the adapter.
 */
package com.fenlazo.global.app.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlazo.global.app.R
import com.fenlazo.global.app.adapter.HomeRecommendCourseAdapter
import com.fenlazo.global.app.base.BaseFragment
import com.fenlazo.global.app.databinding.FragMainIndexBinding
import com.fenlazo.global.app.ui.train.FreeTrainMainActivity
import com.fenlazo.global.app.ui.train.RealSceneRidingActivity
import com.fenlazo.global.app.ui.user.TrainRecordActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.event.UserMsgReadStateChangeEvent
import com.fenlazo.global.support.event.UserProfileChangedEvent
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.reactivex.RxBus
import com.fenlazo.global.support.reactivex.registerInBus
import com.fenlazo.global.support.utils.AppNumValueUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class IndexFragment : BaseFragment() {

    /**
     * Owned by this fragment and handed to the adapter; it is only changed in place, each change
     * followed by notifyDataSetChanged.
     */
    private val courseData = arrayListOf<CourseResp>()
    private val courseAdapter by lazy { HomeRecommendCourseAdapter(mActivity, courseData) }

    private var _viewBinding: FragMainIndexBinding? = null
    /**
     * Throws NullPointerException outside the view's lifetime, which is why the bus handlers wrap
     * their bodies in try/catch.
     */
    private val viewBinding get() = _viewBinding!!

    override fun getContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragMainIndexBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initView() {
        RxBus.rxBus.ofType(UserMsgReadStateChangeEvent::class.java).registerInBus({
            try {
                // Only events with id -1 reload the badge; other ids are ignored here.
                if (it.id == -1L) {
                    // A started refresh reloads the red point itself; otherwise fetch it directly
                    if (!viewBinding.smartRefreshLayout.autoRefresh()) getRedPoint()
                }
            } catch (e: Exception) {
            }
        }, AndroidSchedulers.mainThread(), this, this)
        viewBinding.smartRefreshLayout.setOnRefreshListener { refreshData() }
        setViewsClickListener(
            viewBinding.btnMsg,
            viewBinding.btnFreeRiding,
            viewBinding.btnRealSceneRiding,
            viewBinding.btnTrainRecord,
            viewBinding.btnCourseMore
        )
        viewBinding.rvCourse.adapter = courseAdapter
        viewBinding.rvCourse.isNestedScrollingEnabled = false
        // Cached figures are shown at once, before any network response arrives.
        CacheManager.getInstance().getUserInfo {
            displayUserInfo(it)
        }
        CacheManager.getInstance().getHomeRecommendCourse {
            // If network courses have already filled the list, the cached copy is dropped rather
            // than overwriting newer data.
            if (courseData.isEmpty()) {
                courseData.addAll(it)
                courseAdapter.notifyDataSetChanged()
            }
        }
        RxBus.rxBus.ofType(UserProfileChangedEvent::class.java).registerInBus({
            try {
                displayUserInfo(it.user)
            } catch (e: Exception) {
            }
        }, AndroidSchedulers.mainThread(), this, this)
    }

    private fun getRedPoint() {
        ApiManager.getInstance().getSysMessageNum({
            // A count of 3 shows the badge with "3"; a count of 0 hides it. Errors are ignored, so
            // the badge keeps its last state.
            viewBinding.tvMsgRedPoint.visibility = if (it.classMessageNum != 0) View.VISIBLE else View.GONE
            viewBinding.tvMsgRedPoint.text = it.classMessageNum.toString()
        }, { _, _ -> }, this)
    }

    override fun lazyLoadData() {
    }

    private fun displayUserInfo(user: UserResp) {
        val deFormat = AppNumValueUtils.oneDecimalFormat()
        viewBinding.tvDistance.text = deFormat.format(user.totalDistance)
        viewBinding.tvDistanceMax.text = deFormat.format(user.maxDistance)
        viewBinding.tvCalorie.text = deFormat.format(user.totalCalorie)
    }

    /**
     * The three requests run independently. Only the user-detail request ends the refresh spinner,
     * passing false on failure. Its success callback does not redraw the figures; those come from
     * the cache and UserProfileChangedEvent.
     */
    private fun refreshData() {
        getRedPoint()
        ApiManager.getInstance().getUserDetail({
            viewBinding.smartRefreshLayout.finishRefresh()
        }, { _, msg ->
            viewBinding.smartRefreshLayout.finishRefresh(false)
            toast(msg)
        }, this)
        ApiManager.getInstance().getHomeRecommendCourse({
            // The list is replaced wholesale, so old and new courses never mix.
            courseData.clear()
            courseData.addAll(it!!)
            courseAdapter.notifyDataSetChanged()
        }, { _, msg -> toast(msg) }, this)
    }

    override fun onResume() {
        super.onResume()
        // Returning from any screen opened in onViewClick therefore reloads the badge, user detail
        // and courses.
        refreshData()
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.btnMsg -> startActivity(UserMsgActivity.newInstance(mActivity))
            R.id.btnFreeRiding -> startActivity(FreeTrainMainActivity.newInstance(mActivity))
            // Switches the host to index 1 instead of starting an activity; the host must be
            // MainActivity or the cast throws.
            R.id.btnCourseMore -> (mActivity as MainActivity).goIndex(1)
            R.id.btnTrainRecord -> startActivity(TrainRecordActivity.newInstance(mActivity))
            R.id.btnRealSceneRiding -> startActivity(RealSceneRidingActivity.newInstance(mActivity))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any later access to viewBinding throws, and the bus handlers catch that.
        _viewBinding = null
    }

}
