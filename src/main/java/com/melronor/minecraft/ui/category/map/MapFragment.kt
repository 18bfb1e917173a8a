/*
 * Shows the "Maps" category as swipeable tabs. When the view is created, it reads the shared
 * category list from the host activity's view model and builds one MapSubCategoryFragment per sub
 * category. It then gives these pages to a ViewPagerFragment adapter and labels the tabs from the
 * same sub category list.
 */
package com.melronor.minecraft.ui.category.map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melronor.minecraft.R
import com.melronor.minecraft.dto.category.Category
import com.melronor.minecraft.ui.category.ViewPagerFragment
import com.melronor.minecraft.ui.main.MainActivity
import com.melronor.minecraft.ui.main.MainViewModel
import kotlinx.android.synthetic.main.fragment_map.view.*

class MapFragment : Fragment(R.layout.fragment_map) {
    private lateinit var viewModel: MainViewModel
    private var category: Category? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the host to be MainActivity, otherwise it throws ClassCastException.
        viewModel = (activity as MainActivity).mainViewModel

        // Pick the "Maps" category once categories are loaded
        if (viewModel.listCategory.isNotEmpty()) {
            // first throws NoSuchElementException if the list has entries but none is named
            // "Maps"; with an empty list, category stays null and no tabs appear.
            category = viewModel.listCategory.first { it.name == "Maps" }
        }

        val sub_category = category?.sub_category // Get all data from "Maps"

        val subCategoriesFragments = arrayListOf<Fragment>()

        // Save sub category for each tab
        sub_category?.forEach {
            // The !! throws if the category id is null.
            subCategoriesFragments.add(
                MapSubCategoryFragment.newInstance(
                    it, category?.id!!
                )
            )
        }

        val viewPagerFragment = ViewPagerFragment(
            childFragmentManager, lifecycle,
            subCategoriesFragments
        )

        requireView().viewPager.isSaveEnabled = false
        requireView().viewPager.adapter = viewPagerFragment

        // Set config for tab
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)

        // Tab i takes its label from sub_category[i], matching page i because both follow the same
        // list order.
        TabLayoutMediator(tabLayout, requireView().viewPager) { tab, position ->
            tab.text = sub_category?.get(position)?.name
        }.attach()
    }
}
