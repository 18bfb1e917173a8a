/*
 * Shows the Skins category as swipeable tabs, one page per subcategory. It reads the categories
 * from the hosting MainActivity's view model, builds a page for each subcategory in order, and
 * labels each tab with the name at the same position.
 */
package com.melronor.minecraft.ui.category.skin

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.melronor.minecraft.R
import com.melronor.minecraft.dto.category.Category
import com.melronor.minecraft.dto.category.SubCategory
import com.melronor.minecraft.ui.category.ViewPagerFragment
import com.melronor.minecraft.ui.main.MainActivity
import com.melronor.minecraft.ui.main.MainViewModel

class SkinFragment : Fragment(R.layout.fragment_skin) {
    private lateinit var viewModel: MainViewModel
    private var category: Category? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = (activity as MainActivity).mainViewModel
        if (viewModel.listCategory.size > 0) {
            // An empty list leaves category null and gives no pages; a non-empty list with no
            // entry named Skins makes first throw.
            category = viewModel.listCategory.first { it.name == "Skins" }
        }
        val sub_category: List<SubCategory>? = category?.sub_category
        val listFragment = ArrayList<Fragment>()
        sub_category?.forEach {
            listFragment.add(SkinSubCategoryFragment.newInstance(it, category?.id!!))
        }
        val viewPagerFragment = ViewPagerFragment(childFragmentManager, lifecycle, listFragment)
        // The pager keeps no saved state of its own, so a recreated view starts from the new
        // adapter.
        requireView().findViewById<ViewPager2>(R.id.viewPager).isSaveEnabled = false
        requireView().findViewById<ViewPager2>(R.id.viewPager).apply {
            adapter = viewPagerFragment
        }

        // Tab positions index sub_category in the same order as the pages.
        TabLayoutMediator(view.findViewById(R.id.tab_layout),
            requireView().findViewById<ViewPager2>(R.id.viewPager)) { tab, position ->
            tab.text = sub_category?.get(position)?.name
        }.attach()

    }
}
