/*
 * Shows the user's overall training totals above a paged list of watch training records, with
 * pull-to-refresh and load-more. On start it displays the cached user info and cached record list,
 * then getTrainRecord asks the API for page currentPage and either replaces (page 1) or appends to
 * the shared data list that the adapter renders. currentPage is the shared state: refresh resets
 * it to 1, load-more raises it before the request, and a failed load-more lowers it again.
 */
package com.fenlazo.global.app.ui.train

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.fenlazo.global.app.adapter.SportDataAdapter
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivitySportDataBinding
import com.fenlazo.global.app.ui.user.TrainRecordDetailActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.utils.StatusBarUtils

/**
 * 运动数据
 */
class SportDataActivity : BaseActivity() {

    private val viewBinding by lazy { ActivitySportDataBinding.inflate(LayoutInflater.from(mActivity)) }

    /**
     * Owned by the activity and handed to the adapter; each update changes this list in place and
     * then notifies the adapter.
     */
    private val data = ArrayList<WatchRecordResp>()
    private val adapter by lazy {
        SportDataAdapter(this, data) {
            // Tapping a record opens its detail screen with that record.
            TrainRecordDetailActivity.startActivity(this, it)
        }
    }

    private var currentPage = 1

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        StatusBarUtils.setTransparentForWindow(this)
        StatusBarUtils.setStatusBarLightMode(mActivity)
        (viewBinding.actionBar.layoutParams as RelativeLayout.LayoutParams).apply {
            // The window is drawn under a transparent status bar, so the action bar is pushed down
            // by the status bar height to stay visible.
            topMargin = StatusBarUtils.getStatusHeight(this@SportDataActivity)
            viewBinding.actionBar.layoutParams = this
        }
        viewBinding.rvContent.adapter = adapter
        CacheManager.getInstance().getUserInfo { userInfo ->
            displayUserInfo(userInfo)
        }
        // Cached records fill the list at once; the page-1 request at the end of initView clears
        // and replaces them when it succeeds.
        CacheManager.getInstance().getTrainRecordList { list ->
            this.data.clear()
            this.data.addAll(list)
            adapter.notifyDataSetChanged()
        }
        viewBinding.smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            CacheManager.getInstance().getUserInfo { userInfo ->
                displayUserInfo(userInfo)
            }
            getTrainRecord()
        }
        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            // Raised before the request; the error callback lowers it again so the same page is
            // asked for next time.
            currentPage++
            getTrainRecord()
        }
        getTrainRecord()
    }

    private fun displayUserInfo(userInfo: UserResp) {
        viewBinding.tvKcal.text = AppNumValueUtils.getTrainCalorie(userInfo.totalCalorie)
        viewBinding.tvKm.text = AppNumValueUtils.getTrainDistance(userInfo.totalDistance)
        viewBinding.tvMaxKm.text = AppNumValueUtils.getTrainDistance(userInfo.maxDistance)
        viewBinding.tvCount.text = userInfo.trainingTimes.toString()
    }

    private fun getTrainRecord() {
        ApiManager.getInstance().getWatchRecordList(currentPage, pageSize, {
            // A page shorter than pageSize means nothing is left; for example, with a pageSize of
            // 20, a reply of 13 records gives true.
            val noMoreData = it!!.size < pageSize
            if (currentPage == 1) {
                viewBinding.smartRefreshLayout.finishRefresh()
                // Only page 1 clears the list, so a refresh replaces the records while later pages
                // are added after them.
                data.clear()
                viewBinding.smartRefreshLayout.setNoMoreData(noMoreData)
            } else {
                if (noMoreData) {
                    viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                }
            }
            this.data.addAll(it)
            adapter.notifyDataSetChanged(true)
        }, { errCode, errMsg ->
            if (currentPage == 1) {
                viewBinding.smartRefreshLayout.finishRefresh(false)
            } else {
                viewBinding.smartRefreshLayout.finishLoadMore(false)
                currentPage--
            }
        }, this)
    }

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, SportDataActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
