package com.melronor.minecraft.ui.category

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Adapter that hands out fragments made after the prebuilt ones, by position, for ViewPager2.
 */
class ViewPagerFragment(
    fm: FragmentManager, lifecycle: Lifecycle, list: ArrayList<Fragment>
) : FragmentStateAdapter(fm, lifecycle) {
    private val fragmentList: ArrayList<Fragment> = list

    override fun getItemCount(): Int = fragmentList.size
    /**
     * Builds a new fragment of the listed one's class with its arguments on each call, since the
     * pager asks again for a page it has dropped.
     */
    override fun createFragment(position: Int): Fragment = fragmentList[position].let { listed ->
        listed.javaClass.newInstance().apply { arguments = listed.arguments }
    }
}
