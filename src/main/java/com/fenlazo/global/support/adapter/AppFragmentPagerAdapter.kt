/*
 * Feeds a ViewPager from a list of title and fragment pairs. Each page gets the fragment from its
 * pair, and its page title is the pair's string. The secondary constructors build that list in one
 * of two ways: they resolve string resource ids through a Context, or they give every fragment an
 * empty title. Calling notifyDataSetChanged makes the pages present at that moment be reported as
 * removed, so the pager rebuilds them.
 */
package com.fenlazo.global.support.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.fenlazo.global.support.base.SupportBaseFragment

/**
 * Adapter using [FragmentPagerAdapter]
 */
@Suppress("DEPRECATION")
class AppFragmentPagerAdapter(
        fm: FragmentManager,
        private val data: ArrayList<Pair<String, Fragment>>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {

        private fun Context.createDataFromStringRes(fragments: List<Pair<Int, Fragment>>): ArrayList<Pair<String, Fragment>> = arrayListOf<Pair<String, Fragment>>().apply { fragments.forEach { add(getString(it.first) to it.second) } }

        private fun createData(fragments: List<Fragment>): ArrayList<Pair<String, Fragment>> =
                arrayListOf<Pair<String, Fragment>>().apply { fragments.forEach { add("" to it) } }

    }

    /**
     * Each Int in the pairs is resolved with getString here, during construction, so an id that
     * does not exist throws before the adapter is built.
     */
    constructor(context: Context, fm: FragmentManager, data: List<Pair<Int, Fragment>>) : this(fm, context.createDataFromStringRes(data))
    constructor(fragments: List<Fragment>, fm: FragmentManager) : this(fm, createData(fragments))

    private var isHasChanged = false
    private var mChildCount = 0

    override fun getItem(position: Int): Fragment {
        return data[position].second
    }

    /**
     * 记录当前条目数，之后的getItemPosition据此让已有条目重新创建
     */
    override fun notifyDataSetChanged() {
        // Snapshot of the page count. With three pages, the next three getItemPosition calls
        // return POSITION_NONE and later calls fall back to the default answer.
        mChildCount = count
        isHasChanged = true
        super.notifyDataSetChanged()
    }

    /**
     * 刷新数据集之后会调用此方法
     */
    override fun getItemPosition(`object`: Any): Int {
        return if (mChildCount > 0) {
            mChildCount--
            PagerAdapter.POSITION_NONE
        } else {
            super.getItemPosition(`object`)
        }
    }

    /**
     * FragmentPagerAdapter tags and finds its added fragments by this id, so a SupportBaseFragment
     * keeps the same id even when its position moves.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        //SupportBaseFragment 使用自身的 fragmentId 作为条目 id，其余默认返回position
        if (item is SupportBaseFragment)
            return item.fragmentId.toLong()
        return super.getItemId(position)
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return data[position].first
    }

}
