/*
 * Shows a paged course list with pull-to-refresh and load-more, first filled from cached data and
 * then from the network one page at a time. currentPage is the shared state: refresh sets it to 1,
 * load-more raises it, and getData reads it both to request a page and, when the reply arrives, to
 * choose between replacing and appending rows. A failed load-more moves it back. The adapter wraps
 * the same data list, so each change appears once the adapter is notified.
 */
package com.fenlazo.global.app.ui.course

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlazo.global.app.R
import com.fenlazo.global.app.adapter.CourseListAdapter
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityRefreshRecyclerBinding
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.CourseResp
import com.fenlazo.global.support.manager.CacheManager

class CourseListActivity : BaseActivity() {

    companion object {
        fun newInstance(activity: Activity) = Intent(activity, CourseListActivity::class.java)
    }

    private val data = arrayListOf<CourseResp>()
    private val adapter: CourseListAdapter by lazy {
        CourseListAdapter(
            mActivity
            , data
        )
    }
    /**
     * Pages are counted from 1; page 1 means replace, any higher page means append.
     */
    private var currentPage = 1
    private val viewBinding: ActivityRefreshRecyclerBinding by lazy {
        ActivityRefreshRecyclerBinding.inflate(
            LayoutInflater.from(mActivity)
        )
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        setTitle(R.string.course)
        CacheManager.getInstance().getCourseListCache {
            // Cached rows are used only if the network page has not filled the list first.
            if (data.isEmpty()) {
                data.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }

        viewBinding.rvContent.layoutManager = LinearLayoutManager(mActivity)
        viewBinding.rvContent.adapter = adapter
        // Bottom padding is 40 times dp_1.
        viewBinding.rvContent.setPadding(
            0,
            0,
            0,
            (resources.getDimension(R.dimen.dp_1) * 40).toInt()
        )

        viewBinding.smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            getData()
        }
        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            currentPage++
            getData()
        }

        getData()

    }

    private fun getData() {
        ApiManager.getInstance().getCourseList(
            currentPage,
            pageSize
            , {
                // With pageSize 20, a reply of 12 ends paging; a reply of exactly 20 leaves
                // load-more open, and the next page may come back empty.
                val noMoreData = it!!.size < pageSize
                if (currentPage == 1) {
                    // Clearing happens only when the reply arrives, so old rows stay visible
                    // during a refresh.
                    data.clear()
                    if (noMoreData) {
                        viewBinding.smartRefreshLayout.finishRefreshWithNoMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.finishRefresh()
                    }
                } else {
                    if (noMoreData) {
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.finishLoadMore()
                    }
                }
                data.addAll(it)
                adapter.notifyDataSetChanged(true)
            }
            ,
            { code, msg ->
                if (currentPage == 1) {
                    viewBinding.smartRefreshLayout.finishRefresh(false)
                } else {
                    viewBinding.smartRefreshLayout.finishLoadMore(false)
                    // Stepping back lets the next load-more ask for the same page again.
                    currentPage--
                }
                // After an error the adapter is told to show its empty view.
                adapter.setShowEmptyView(true)
                toast(msg)
            }
            , mActivity
        )
    }


}
