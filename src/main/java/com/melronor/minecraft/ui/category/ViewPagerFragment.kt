package com.melronor.minecraft.ui.category

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Adapter that hands out prebuilt fragments by position for ViewPager2.
 */
class ViewPagerFragment(
    fm: FragmentManager, lifecycle: Lifecycle, list: ArrayList<Fragment>
) : FragmentStateAdapter(fm, lifecycle) {
    private val fragmentList: ArrayList<Fragment> = list

    override fun getItemCount(): Int = fragmentList.size
    /**
     * Returns the same instance stored in the list instead of building a new one on each call.
     */
    override fun createFragment(position: Int): Fragment = fragmentList[position]
}
