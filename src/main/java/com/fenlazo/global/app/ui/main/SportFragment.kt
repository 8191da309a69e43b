/*
 * Shows a paged list of sport courses with pull-to-refresh, load-more and a filter popup. A
 * refresh resets the page to 1, fetches the filter options first, and requests course data only if
 * that succeeds. So the filter button does nothing until one refresh has worked. Load-more
 * advances currentPage and reuses the same list request with the current nowFilter. A cached list
 * fills the screen only while no server data has arrived.
 */
package com.fenlazo.global.app.ui.main

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlazo.global.app.R
import com.fenlazo.global.app.adapter.CourseListAdapter
import com.fenlazo.global.app.base.BaseFragment
import com.fenlazo.global.app.databinding.FragMainSportBinding
import com.fenlazo.global.app.dialog.SportFilterPopWindow
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.CourseConditionV4Resp
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.utils.NetUtils
import com.fenlazo.global.support.widget.RecyclerView.SpaceItemDecoration
import io.reactivex.disposables.Disposable

class SportFragment : BaseFragment() {
    private var _viewBinding: FragMainSportBinding? = null
    /**
     * Throws once onDestroyView has cleared the backing field, so it may only be read between
     * getContentView and onDestroyView.
     */
    private val viewBinding get() = _viewBinding!!
    private var courseConditionData: CourseConditionV4Resp? = null//课程筛选条件,缓存
    private var getCourseConditionV4Disposable: Disposable? = null
    private var getHistoryCoursesDisposable: Disposable? = null
    /**
     * Page of the latest list request, starting at 1; load-more raises it before the request and a
     * failed load-more lowers it back.
     */
    private var currentPage = 1
    /**
     * Filter sent with every list request; the popup's result replaces it as a whole, and it is
     * never edited in place.
     */
    var nowFilter = CourseConditionV4Resp.FilterBean()
    /**
     * Backing list shared with the adapter; it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private val data = ArrayList<CourseResp>()
    private val adapter: CourseListAdapter by lazy {
        CourseListAdapter(
            mActivity, data
        )
    }

    override fun getContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragMainSportBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initView() {
        // Captured here so the popup callback below styles the filter button through this binding.
        val binding = viewBinding
        viewBinding.include.btnBack.visibility = View.GONE
        viewBinding.include.tvTitle.setText(R.string.sport_courses)
        viewBinding.rvContent.adapter = adapter
        viewBinding.rvContent.addItemDecoration(
            SpaceItemDecoration(
                resources.getDimensionPixelOffset(
                    R.dimen.dp_16
                ), 0, 0, 0
            )
        )
        // When offline, the spinner closes at once and nothing is requested, so the current list
        // stays as it is.
        viewBinding.smartRefreshLayout.setOnRefreshListener {
            if (NetUtils.isNetConnected()) {
                onRefresh()
            } else {
                toast(R.string.network_error_please_check)
                viewBinding.smartRefreshLayout.finishRefresh(0)
            }
        }
        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            ++currentPage
            getCourseData()
        }
        // Cached courses are shown only if no server page has filled data yet, so a late cache
        // callback cannot overwrite newer results.
        CacheManager.getInstance().getCourseListCache {
            if (data.isEmpty()) {
                data.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
        viewBinding.btnFilter.setOnClickListener {
            // A copy is passed so that edits in the popup do not touch nowFilter until the
            // callback accepts them.
            courseConditionData?.let {
                SportFilterPopWindow(mActivity as com.fenlazo.global.app.base.BaseActivity, it, nowFilter.copy()) { data ->
                    nowFilter = data
                    // Default styling applies only when all four fields are null or empty; for
                    // example, mode set with the rest empty selects the highlighted branch.
                    if (nowFilter.duration.isNullOrEmpty() && nowFilter.mode.isNullOrEmpty() && nowFilter.levelId.isNullOrEmpty() && nowFilter.classId.isNullOrEmpty()) {
                        binding.btnFilter.delegate.setStrokeColor(Color.parseColor("#F6F2F6"))
                        binding.tvFilter.setTextColor(Color.BLACK)
                        binding.ivFilter.setBackgroundResource(R.mipmap.ic_filter)
                    } else {
                        binding.btnFilter.delegate.setStrokeColor(Color.parseColor("#F82427"))
                        binding.tvFilter.setTextColor(Color.parseColor("#F82427"))
                        binding.ivFilter.setBackgroundResource(R.mipmap.ic_filter_select)
                    }
                    if (NetUtils.isNetConnected()) {
                        // autoRefresh goes through the refresh listener, so the new filter reaches
                        // the server through onRefresh with page 1.
                        viewBinding.smartRefreshLayout.autoRefresh()
                    } else {
                        toast(R.string.network_error_please_check)
                    }
                }.show(binding.layoutContent)
            }
        }
        // Offline at start, no request is made and only the cached list, if any, is shown.
        if (NetUtils.isNetConnected()) {
            viewBinding.smartRefreshLayout.autoRefresh()
        }
    }

    override fun lazyLoadData() {
    }

    private fun onRefresh() {
        // Reset before the request so that getCourseData takes the first-page branch and replaces
        // the list.
        currentPage = 1
        getCourseFilterCondition()
    }

    private fun getCourseFilterCondition() {
        // Disposing the earlier call keeps only the latest request alive, so stale callbacks
        // cannot run after a newer one.
        getCourseConditionV4Disposable?.dispose()
        getCourseConditionV4Disposable =
            ApiManager.getInstance().getCourseCondition("3", onSuccessListener = {
                courseConditionData = it
                getCourseData()
            }, onFailListener = { _, _ ->
                viewBinding.smartRefreshLayout.finishRefresh(0)
            }, lifecycleOwner = this)
    }

    private fun getCourseData() {
        getHistoryCoursesDisposable?.dispose()
        // Requests pages of 20 with nowFilter's fields as they are at call time. On page 1 the old
        // items are cleared only when the answer arrives, so the previous list stays visible
        // during a refresh.
        getHistoryCoursesDisposable = ApiManager.getInstance().getCourseList(currentPage,
            20,
            onSuccessListener = {
                val noMoreData = it!!.size < pageSize
                if (currentPage == 1) {
                    viewBinding.smartRefreshLayout.finishRefresh(0)
                    data.clear()
                    viewBinding.smartRefreshLayout.setNoMoreData(noMoreData)
                    viewBinding.rvContent.smoothScrollToPosition(0)
                } else {
                    if (noMoreData) {
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.finishLoadMore(0)
                    }
                }
                data.addAll(it)
                adapter.notifyDataSetChanged()
            },
            onFailListener = { _, _ ->
                if (currentPage == 1) {
                    viewBinding.smartRefreshLayout.finishRefresh(0)
                } else {
                    // Undoes the increment from load-more so that the next load-more asks for the
                    // same page again.
                    --currentPage
                    viewBinding.smartRefreshLayout.finishLoadMore(0)
                }
            },
            lifecycleOwner = this,
            nowFilter.mode,
            nowFilter.levelId,
            nowFilter.duration,
            nowFilter.classId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held while the fragment lives on.
        _viewBinding = null
    }
}
