/*
 * Shows a user's training record screen: a header with totals taken from the cached user profile,
 * and a paged list of watch records. initView sizes the header around the status bar, fills the
 * list from cache and requests page 1. Pull-to-refresh resets currentPage to 1 and load-more
 * increments it; both go through getTrainRecord. The single data list is shared by the cache
 * callback, the server callback and the adapter, so every change to it is followed by a notify
 * call.
 */
package com.fenlazo.global.app.ui.user

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenlazo.global.app.R
import com.fenlazo.global.app.adapter.TrainRecordAdapter
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityUserTrainRecordBinding
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.utils.ScreenUtils
import com.fenlazo.global.support.utils.StatusBarUtils

import io.reactivex.disposables.Disposable

class TrainRecordActivity : BaseActivity() {

    private val viewBinding by lazy { ActivityUserTrainRecordBinding.inflate(LayoutInflater.from(mActivity)) }
    private val data = ArrayList<WatchRecordResp>()
    /**
     * The adapter holds this same list reference, so mutating data and notifying is enough to
     * redraw. Tapping a row opens TrainRecordDetailActivity with the clicked record.
     */
    private val adapter: TrainRecordAdapter by lazy { TrainRecordAdapter(mActivity, data) { it -> TrainRecordDetailActivity.startActivity(this@TrainRecordActivity,it) } }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    private var getUserWatchRecordDisposable: Disposable? = null
    /**
     * 1-based page index for the server request. It is stepped back after a failed load-more, so
     * the next attempt asks for the same page again.
     */
    private var currentPage = 1
    override fun initView() {
        setTitle(R.string.user_record)
        StatusBarUtils.clearShadowMask(window!!)
        val statusHeight = ScreenUtils.getStatusHeight(this)
        val actionBarHeight = resources.getDimensionPixelSize(R.dimen.dp_156)
        // The background spans the status bar plus the dp_156 area beneath it, so it reaches up to
        // the top edge of the screen.
        val totalHeight = statusHeight + actionBarHeight
        StatusBarUtils.setStatusBarLightMode(mActivity)

        viewBinding.run {
            ivBackground.layoutParams.run {
                height = totalHeight
                ivBackground.layoutParams = this
            }
            // Pushes the action bar down by the status bar height so its content is not drawn
            // under the status bar. The margin is applied only when the params support margins.
            actionBar.layoutParams.also { paramObj ->
                if (paramObj is ViewGroup.MarginLayoutParams) {
                    paramObj.setMargins(0, statusHeight, 0, 0)
                    actionBar.layoutParams = paramObj
                } else if (paramObj is RelativeLayout.LayoutParams) {
                    paramObj.setMargins(0, statusHeight, 0, 0)
                    actionBar.layoutParams = paramObj
                } else if (paramObj is LinearLayout.LayoutParams) {
                    paramObj.setMargins(0, statusHeight, 0, 0)
                    actionBar.layoutParams = paramObj
                }
            }

            rvContent.layoutManager = LinearLayoutManager(mActivity)
            rvContent.adapter = adapter

            // Show the cached list only until the first server page arrives
            CacheManager.getInstance().getTrainRecordList{
               if (data.isEmpty()){
                   data.addAll(it)
                   adapter.notifyDataSetChanged()
               }
            }

            CacheManager.getInstance().getUserInfo { displayUserInfo(it) }

            smartRefreshLayout.setOnRefreshListener {
                // A refresh also reloads the header totals from cache, not only the list.
                CacheManager.getInstance().getUserInfo { displayUserInfo(it) }
                currentPage = 1
                getTrainRecord()
            }

            smartRefreshLayout.setOnLoadMoreListener {
                currentPage++
                getTrainRecord()
            }

            getTrainRecord()
        }
    }

    fun displayUserInfo(it: UserResp) {
        viewBinding.run {
            tvKm.text = AppNumValueUtils.getTrainDistance(it.totalDistance)
            tvMaxKm.text = AppNumValueUtils.getTrainDistance(it.maxDistance)
            tvKcal.text = AppNumValueUtils.getTrainCalorie(it.totalCalorie)
            tvTime.text = it.trainingTimes.toString()
        }
    }

    private fun getTrainRecord() {
        // Cancels any request still pending, so an older response cannot arrive and modify data
        // after a newer page was requested.
        if (getUserWatchRecordDisposable !=null) getUserWatchRecordDisposable!!.dispose()
        getUserWatchRecordDisposable = ApiManager.getInstance().getWatchRecordList(currentPage,pageSize,{
            // A short page means the end has been reached. For example, with pageSize 20 a reply
            // of 7 items sets noMore. A null reply throws here.
            val noMore = it!!.size < pageSize
            if (currentPage == 1) {
                viewBinding.smartRefreshLayout.finishRefresh()
                // Page 1 replaces the list, including any rows filled from cache, instead of
                // appending to it.
                data.clear()
                viewBinding.smartRefreshLayout.setNoMoreData(noMore)
            } else {
                if (noMore) {
                    viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                }
            }
            data.addAll(it)
            adapter.notifyDataSetChanged(true)

        },{ code, message ->
            if (currentPage == 1) viewBinding.smartRefreshLayout.finishRefresh(false)
            else {
                viewBinding.smartRefreshLayout.finishLoadMore(false)
                // Undoes the increment made in the load-more listener. For example, a failed page
                // 3 leaves currentPage at 2, so the next load-more requests 3 again.
                currentPage--
            }
        },this)
    }

    companion object{
        /**
         * Only builds the Intent; the caller has to start it.
         */
        fun newInstance(activity: Activity): Intent {
            return Intent(
                activity,
                TrainRecordActivity::class.java
            )
        }
    }
}
