/*
 * Builds a tabbed pager of sub-category pages for the category named "Mods", taken from the
 * category list held by MainActivity's shared MainViewModel. Each sub-category becomes one
 * ModSubCategoryFragment page, and TabLayoutMediator labels the tab at each position with the
 * matching sub-category name, so pages and tab titles follow the same order.
 */
package com.melronor.minecraft.ui.category.mod

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melronor.minecraft.R
import com.melronor.minecraft.dto.category.Category
import com.melronor.minecraft.ui.category.ViewPagerFragment
import com.melronor.minecraft.ui.main.MainActivity
import com.melronor.minecraft.ui.main.MainViewModel

class ModFragment : Fragment(R.layout.fragment_mod) {
    private lateinit var viewModel: MainViewModel
    private var category: Category? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = (activity as MainActivity).mainViewModel
        // With an empty list the category stays null and the pager gets no pages. A non-empty list
        // with no "Mods" entry makes first throw NoSuchElementException.
        if (viewModel.listCategory.isNotEmpty()) {
            category = viewModel.listCategory.first { it.name == "Mods" }
        }

        val list_sub_category = category?.sub_category
        val listFragment: ArrayList<Fragment> = ArrayList()
        list_sub_category?.forEach {
            listFragment.add(ModSubCategoryFragment.newInstance(it, category?.id!!))
        }

        val adapter = ViewPagerFragment(childFragmentManager, lifecycle, listFragment)
        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager).apply {
            isSaveEnabled = false
        }
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = list_sub_category?.get(position)?.name
        }.attach()
    }
}
