/*
 * A side popup at the end edge, at full height, that lists the available resolutions through
 * VideoResolutionAdapter. Picking an item passes the adapter's int to onResolutionListener and
 * closes the popup. show and changeCurrentResolution both work out the current index in
 * availableResolution, rewrite the isSelect flag of every shared PlayListBean so that only that
 * index is marked, and then redraw the adapter.
 */
package com.fenlazo.global.app.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.fenlazo.global.app.R
import com.fenlazo.global.app.adapter.VideoResolutionAdapter
import com.fenlazo.global.app.databinding.DialogPlaySettingBinding
import com.fenlazo.global.support.api.resp.PlayListBean
import com.fenlazo.global.support.widget.RecyclerView.SpaceItemDecoration

class VideoSettingV4Dialog(
    val context: Activity,
    private var currentResolution: PlayListBean?,
    private val availableResolution: ArrayList<PlayListBean>,
    private val onDanmuListener: (Boolean) -> Unit,
    val onResolutionListener: (Int) -> Unit
) : PopupWindow() {
    private val viewBinding: DialogPlaySettingBinding by lazy {
        DialogPlaySettingBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * pos is the index of currentResolution in availableResolution, or -1 when it is null or not
     * in the list; in that case no item is marked selected.
     */
    var pos = 0;
    /**
     * This lazy adapter is first read in init, while pos is still 0, so later selection changes
     * reach it only through the isSelect flags.
     */
    val adapter: VideoResolutionAdapter by lazy {
        VideoResolutionAdapter(context, availableResolution, pos) {
            onResolutionListener(it)
            dismiss()
        }
    }

    init {
        contentView = viewBinding.root
        width = context.resources.getDimensionPixelOffset(R.dimen.dp_160)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // A non-null background, outside touch and focus together let outside taps and the back
        // key close the popup.
        isOutsideTouchable = true
        setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        isFocusable = true
        update()


        animationStyle = R.style.anim_resolution
        viewBinding.rvResolution.addItemDecoration(
            SpaceItemDecoration(
                context.resources.getDimensionPixelOffset(R.dimen.dp_20),
                0,
                context.resources.getDimensionPixelOffset(R.dimen.dp_20),
                0
            ),
        )
        viewBinding.rvResolution.adapter = adapter
    }

    /**
     * For example, with [480p, 720p, 1080p] and current 720p, pos becomes 1 and only the 720p item
     * has isSelect set to true. indexOf relies on PlayListBean equality.
     */
    fun changeCurrentResolution(currentResolution: PlayListBean?) {
        this.currentResolution = currentResolution
        pos = availableResolution.indexOf(currentResolution)
        availableResolution.forEachIndexed { index, playListBean ->
            availableResolution[index].isSelect = index == pos
        }
        adapter.notifyDataSetChanged()
    }

    var btnHdSelect: Boolean = false
    var btnSdSelect: Boolean = false
    /**
     * After syncing the selection in the same way as changeCurrentResolution, the popup is placed
     * at the end edge of the anchor view's window with no offset.
     */
    fun show(view: View, currentResolution: PlayListBean?) {
        this.currentResolution = currentResolution
        pos = availableResolution.indexOf(currentResolution)
        availableResolution.forEachIndexed { index, playListBean ->
            availableResolution[index].isSelect = index == pos
        }
        adapter.notifyDataSetChanged()
        this.showAtLocation(view, Gravity.END, 0, 0)
    }
}
