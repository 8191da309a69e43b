/*
 * Shows a refreshable list of messages and opens a course page when a message carries one. A
 * refresh runs getData, which fetches the list, empties and refills the data list in place, then
 * notifies the adapter. The adapter and the fetch therefore share one ArrayList. Tapping an item
 * parses that message's data2 JSON. If the JSON names a positive courseId, the course detail
 * screen opens.
 */
package com.fenlazo.global.app.ui.main

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenlazo.global.app.R
import com.fenlazo.global.app.adapter.UserMsgAdapter
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityUserMsgBinding
import com.fenlazo.global.app.ui.course.CourseDetailActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.UserMsgContentResp
import com.fenlazo.global.support.api.resp.UserMsgResp
import com.fenlazo.global.support.widget.RecyclerView.SpaceItemDecoration

/**
 * 系统消息
 */
class UserMsgActivity : BaseActivity() {
    private val viewBinding by lazy {
        ActivityUserMsgBinding.inflate(
            LayoutInflater.from(
                mActivity
            )
        )
    }
    /**
     * The adapter holds this exact list, so it is cleared and refilled rather than reassigned.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private val data = arrayListOf<UserMsgResp>()
    private val adapter by lazy {
        // Click handler. A null or empty data2 does nothing. Otherwise the JSON is parsed, and a
        // courseId of 0 or less, or any exception while parsing, leaves the user on this screen.
        // For example, data2 with courseId 42 opens course 42 with a null third argument.
        UserMsgAdapter(this, data) { _, msg ->
            if (!TextUtils.isEmpty(msg.data2)) {
                try {
                    val contentResp = Gson().fromJson<UserMsgContentResp>(
                        msg.data2,
                        object : TypeToken<UserMsgContentResp>() {}.type
                    )
                    if (contentResp.courseId > 0) {
                        startActivity(
                            CourseDetailActivity.newInstance(
                                mActivity,
                                contentResp.courseId,
                                null
                            )
                        )
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    companion object {
        fun newInstance(activity: Activity) = Intent(activity, UserMsgActivity::class.java)
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun initView() {
        viewBinding.rvMsg.adapter = adapter
        viewBinding.rvMsg.addItemDecoration(
            SpaceItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.dp_16), 0, 0, 0
            )
        )
        // Starts the refresh indicator when the screen opens. The listener set on the next line
        // makes each refresh call getData.
        viewBinding.smartRefreshLayout.autoRefresh()
        viewBinding.smartRefreshLayout.setOnRefreshListener { getData() }
    }

    private fun getData() {
        // On success, calls updateUserMsgReadState with -1 and no-op callbacks, then replaces the
        // items and stops the spinner. On failure only the spinner stops, so the previous items
        // stay on screen.
        ApiManager.getInstance().getSysMessageList({ messageList ->
            ApiManager.getInstance().updateUserMsgReadState(-1, {}, { _, _ -> }, this)
            data.clear()
            data.addAll(messageList.list)
            adapter.notifyDataSetChanged()
            viewBinding.smartRefreshLayout.finishRefresh()
        }, { _, _ ->
            viewBinding.smartRefreshLayout.finishRefresh()
        }, this)
    }
}
