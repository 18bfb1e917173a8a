/*
 * Builds a tabbed pager for the seed category. It finds the "Seeds" entry in the activity's shared
 * category list, creates one SeedSubCategoryFragment page per sub-category, and labels each tab
 * with the sub-category at the same position.
 */
package com.melronor.minecraft.ui.category.seed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melronor.minecraft.R
import com.melronor.minecraft.ui.category.ViewPagerFragment
import com.melronor.minecraft.ui.main.MainActivity
import com.melronor.minecraft.ui.main.MainViewModel
import com.melronor.minecraft.dto.category.Category
import kotlinx.android.synthetic.main.fragment_seed.view.viewPager

class SeedFragment : Fragment(R.layout.fragment_seed) {
    private lateinit var viewModel: MainViewModel
    private var category: Category? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires the host activity to be MainActivity; the category list comes from its view
        // model.
        viewModel = (activity as MainActivity).mainViewModel
        // With an empty list, category stays null, so no pages or tabs are built.
        if (viewModel.listCategory.size > 0) {
            category = viewModel.listCategory.first() { it.name == "Seeds" }
        }
        val sub_category = category?.sub_category
        val fListFragment = arrayListOf<Fragment>()
        sub_category?.forEach {
            fListFragment.add(
                SeedSubCategoryFragment.newInstance(
                    it,
                    category?.id!!
                )
            )
        }

        val pagerAdapter = ViewPagerFragment(childFragmentManager, lifecycle, fListFragment)
        // The pager's own state is neither saved nor restored, so a recreated view starts fresh
        // with the adapter built here.
        requireView().viewPager.isSaveEnabled = false
        requireView().viewPager.adapter = pagerAdapter
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        TabLayoutMediator(tabLayout, requireView().viewPager, { tab, position ->
            tab.text = sub_category?.get(position)?.name
        }).attach()

    }
}
