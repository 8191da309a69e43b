/*
 * Weekly schedule tab that fetches live-course dates, lists them in a calendar strip and builds
 * one CourseScheduleListFragment page per date in a ViewPager. The strip and pager stay in step
 * both ways. A calendar tap jumps the pager. Each page change marks the calendar and stores the
 * index in pos, which goNextPos advances. Without a network connection nothing is fetched and the
 * pager gets no adapter.
 */
package com.fenlazo.global.app.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.fenlazo.global.app.R
import com.fenlazo.global.app.adapter.CourseScheduleCalendarAdapter
import com.fenlazo.global.app.base.BaseFragment
import com.fenlazo.global.app.databinding.FragMainLiveBinding
import com.fenlazo.global.app.ui.course.CourseScheduleListFragment
import com.fenlazo.global.support.adapter.AppFragmentPagerAdapter
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.CourseLiveConditionResp
import com.fenlazo.global.support.utils.NetUtils

class LiveFragment : BaseFragment() {

    /**
     * Index of the shown page, written by onPageSelected and goNextPos.
     */
    private var pos = 0
    private val liveConditionData = arrayListOf<CourseLiveConditionResp>()
    private val fragments = arrayListOf<Fragment>()
    /**
     * Uses the child fragment manager because the pages are nested inside this fragment.
     */
    private val adapter by lazy { AppFragmentPagerAdapter(fragments, childFragmentManager) }
    /**
     * The tap callback jumps the pager without animation; onPageSelected then updates the calendar
     * selection and pos.
     */
    private val calendarAdapter by lazy {
        CourseScheduleCalendarAdapter(
            mActivity,
            liveConditionData
        ) { _pos -> viewBinding.vpContent.setCurrentItem(_pos, false) }
    }

    private var _viewBinding: FragMainLiveBinding? = null
    internal val viewBinding get() = _viewBinding!!

    override fun getContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragMainLiveBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initView() {
        initWeekView()
    }

    private fun initWeekView() {
        viewBinding.include.btnBack.visibility = View.GONE
        viewBinding.include.tvTitle.setText(R.string.schedule)
        viewBinding.rvCalendar.adapter = calendarAdapter
        viewBinding.rvCalendar.isFocusable = false
        getCourseLiveCondition()
        // With at most seven pages, this keeps every page alive while swiping.
        viewBinding.vpContent.offscreenPageLimit = 7
        viewBinding.vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                calendarAdapter.setSelectedPosition(position)
                pos = position
            }
        })
    }

    /**
     * Example: with 7 pages and pos 5, one call moves to page 6; a second call does nothing.
     */
    fun goNextPos() {
        // The last page is at fragments.size - 1, so the step stops there.
        if (pos < fragments.size - 1) {
            pos++
            calendarAdapter.setSelectedPosition(pos)
            // Unlike a calendar tap, this uses the pager's default scroll; onPageSelected then
            // writes the same position again.
            viewBinding.vpContent.currentItem = pos
        }
    }

    private fun getCourseLiveCondition() {
        // When offline, neither a request nor a toast is made.
        if (NetUtils.isNetConnected()) {
            ApiManager.getInstance().getCourseLiveDate({ setLiveCondittionData(it!!) }, { _, msg ->
                toast(
                    msg
                )
            }, this)
        }
    }

    /**
     * liveConditionData receives every date returned, while the loop below builds pages for only
     * the first seven.
     */
    private fun setLiveCondittionData(result: ArrayList<CourseLiveConditionResp>) {
        liveConditionData.clear()
        liveConditionData.addAll(result)
        calendarAdapter.notifyDataChanged()
        // One schedule page per date, at most seven
        for (resp in result) {
            fragments.add(CourseScheduleListFragment.newInstance(resp.courseDate, fragments.size))
            // This caps the pager at seven date pages, matching offscreenPageLimit, and goNextPos
            // stops at the last of them. Each page gets its index before it is added, so pages are
            // numbered 0 to 6.
            if (fragments.size >= 7) break
        }
        // The adapter is attached only after the page list is filled, so the pager builds from the
        // complete list.
        viewBinding.vpContent.adapter = adapter
    }

    override fun lazyLoadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }
}
