/*
 * Shows the user's profile screen: a collapsing header with avatar, name and body data, weekly
 * training totals, and a paged list of training records. When data is first loaded, cached records
 * fill the shared list; each network page then clears or extends it, and the adapter is notified.
 * Refresh and load-more change the shared page counter before calling getTrainRecord, which also
 * refetches the weekly totals. User details are reread from the cache on every resume. The binding
 * exists only between getContentView and onDestroyView.
 */
package com.fenlazo.global.app.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlazo.global.app.adapter.TrainRecordV2Adapter
import com.fenlazo.global.app.base.BaseFragment
import com.fenlazo.global.app.databinding.FragMainMineBinding
import com.fenlazo.global.app.ui.user.SettingActivity
import com.fenlazo.global.app.ui.user.TrainRecordActivity
import com.fenlazo.global.app.ui.user.TrainRecordDetailActivity
import com.fenlazo.global.app.ui.user.UserBodySettingActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.api.resp.UserSummaryByTimeResp
import com.fenlazo.global.support.api.resp.WatchRecordResp
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.utils.StatusBarUtils
import kotlin.math.abs

class MineFragment : BaseFragment() {

    private var _viewBinding: FragMainMineBinding? = null
    /**
     * Throws NullPointerException if used before getContentView or after onDestroyView clears the
     * backing field.
     */
    private val viewBinding get() = _viewBinding!!
    /**
     * Owned by this fragment and handed to the adapter, so it is changed in place and never
     * reassigned.
     */
    private val data = ArrayList<WatchRecordResp>()
    /**
     * Created on first use; if the fragment has no activity at that moment, lazy keeps null for
     * good. A clicked record opens its detail screen.
     */
    private val adapter by lazy {
        activity?.let {
            TrainRecordV2Adapter(it, data) { record ->
                activity?.let { act ->
                    TrainRecordDetailActivity.startActivity(act, record)
                }
            }
        }
    }
    /**
     * One-based page index; refresh resets it to 1 and load-more increments it before each
     * request.
     */
    private var currentPage = 1

    override fun getContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragMainMineBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun initView() {
        // set toolbar height
        context?.let {
            val lp = _viewBinding?.toolbar?.layoutParams
            val toolbarLp = _viewBinding?.toolbar?.layoutParams
            if (lp != null && toolbarLp != null) {
                // Adds the status bar height so the toolbar can extend under a translucent status
                // bar.
                lp.height = toolbarLp.height + StatusBarUtils.getStatusHeight(
                    it
                )
            }
        }
        viewBinding.layoutData.setOnClickListener(this)
        viewBinding.ivSetting.setOnClickListener(this)
        viewBinding.tvInfo.setOnClickListener(this)
        // Maps collapse progress to fades, e.g. with a scroll range of 200, offset -150 gives
        // 0.75, so the title shows at 0.5 and the name hides; offset -50 gives 0.25, so the name
        // shows at 0.5.
        _viewBinding?.appbar?.addOnOffsetChangedListener { appbar, verticalOffset ->
            val alpha = abs(verticalOffset) / (appbar.totalScrollRange * 1.0f)
            if (alpha > 0.5) {
                _viewBinding?.tvTitle?.alpha = 2 * (alpha - 0.5f)
                _viewBinding?.tvName?.alpha = 0f
                _viewBinding?.tvInfo?.alpha = 0f
            } else {
                _viewBinding?.tvTitle?.alpha = 0f
                _viewBinding?.tvName?.alpha = 1 - 2 * alpha
                _viewBinding?.tvInfo?.alpha = 1 - 2 * alpha
            }
            // The toolbar avatar appears only when fully collapsed, i.e. when the offset equals
            // the whole scroll range.
            if (alpha == 1f) {
                _viewBinding?.ivToolbarAvatar?.visibility = View.VISIBLE
            } else {
                viewBinding.ivToolbarAvatar?.visibility = View.GONE
            }
        }
    }

    override fun lazyLoadData() {
        viewBinding.rvList.adapter = adapter
        // Cached records show at once; the first page result below clears and replaces them.
        CacheManager.getInstance().getTrainRecordList { list ->
            data.clear()
            data.addAll(list)
            adapter?.notifyDataSetChanged()
        }
        viewBinding.smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            getTrainRecord()
        }
        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            currentPage++
            getTrainRecord()
        }
        getTrainRecord()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so that profile edits made in other screens show on return.
        CacheManager.getInstance().getUserInfo {
            displayUserInfo2(it)
        }
    }

    private fun displayUserInfo2(user: UserResp) {
        viewBinding.ivToolbarAvatar.loadImage(user.photo)
        viewBinding.ivAvatar.loadImage(user.photo)
        viewBinding.tvName.text = user.nickname
        // Builds text such as "175cm/70kg" from the height and the wt field.
        viewBinding.tvInfo.text = user.height.toString() + "cm/" + user.wt + "kg"
    }


    private fun displayUserInfo(summaryResp: UserSummaryByTimeResp) {
        viewBinding.tvKcal.text = AppNumValueUtils.getTrainCalorie(summaryResp.calorie)
        viewBinding.tvKm.text = AppNumValueUtils.getTrainDistance(summaryResp.distance)
        viewBinding.tvTime.text = AppNumValueUtils.secToTime(summaryResp.duration.toLong())
        viewBinding.tvCount.text = summaryResp.times.toString()
    }

    private fun getTrainRecord() {
        ApiManager.getInstance().getWatchRecordListWeek(
            currentPage,
            pageSize,
            { result ->
                val noMore = result!!.size < pageSize
                if (currentPage == 1) {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    data.clear()
                    viewBinding.smartRefreshLayout.setNoMoreData(noMore)
                    // Load-more is turned off only when the first page comes back empty.
                    if (noMore && result.isEmpty()) {
                        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
                    } else {
                        viewBinding.smartRefreshLayout.setEnableLoadMore(true)
                    }
                } else {
                    if (noMore) {
                        viewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.finishLoadMore()
                    }
                }
                // After the page-1 clear this replaces the list; later pages append.
                data.addAll(result)
                adapter?.notifyDataSetChanged(true)
            },
            { code, msg ->
                if (currentPage == 1) {
                    viewBinding.smartRefreshLayout.finishRefresh(false)
                } else {
                    // Steps back so the next load-more asks for the same failed page again.
                    currentPage--
                    viewBinding.smartRefreshLayout.finishLoadMore(false)
                }
            }, this
        )
        // Weekly totals are refetched with every list request; on failure the old values stay.
        ApiManager.getInstance().getWatchRecordDataWeek({
            displayUserInfo(it)
        }, { _, _ ->
        }, this)

    }

    override fun onViewClick(v: View) {
        if (v == viewBinding.layoutData) {
            startActivity(TrainRecordActivity.newInstance(mActivity))
        } else if (v == viewBinding.ivSetting) {
            startActivity(SettingActivity.newInstance(requireActivity()))
        } else if (v == viewBinding.tvInfo) {
            startActivity(UserBodySettingActivity.newInstance(mActivity))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive.
        _viewBinding = null
    }

}
