/*
 * Builds a tab pager of texture subcategories taken from the activity's MainViewModel category
 * list. Each subcategory becomes a TexturesSubCategoryFragment page, and TabLayoutMediator labels
 * tab i with the name of subcategory i, so pages and tabs follow one list order.
 */
package com.melronor.minecraft.ui.category.textures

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

class TexturesFragment : Fragment(R.layout.fragment_textures) {
    private var category: Category? = null
    private lateinit var viewModel: MainViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Casts the host activity, so this fragment only works inside MainActivity.
        viewModel = (activity as MainActivity).mainViewModel
        if (viewModel.listCategory.isNotEmpty()) {
            // first throws if the list is non-empty but holds no category named Textures; an empty
            // list leaves category null, giving an empty pager and no tabs.
            category = viewModel.listCategory.first {
                it.name == "Textures"
            }
        }
        val listSubCategory = category?.sub_category
        val viewPagerList: ArrayList<Fragment> = ArrayList()
        listSubCategory?.forEach { subCategory ->
            viewPagerList.add(
                TexturesSubCategoryFragment.newInstance(
                    subCategory,
                    category?.id!!
                )
            )
        }
        val viewPagerFragment = ViewPagerFragment(childFragmentManager, lifecycle, viewPagerList)
        // Keeps ViewPager2 from saving and restoring its page state, since a fresh adapter is
        // built on every onViewCreated.
        requireView().findViewById<ViewPager2>(R.id.viewPager).isSaveEnabled = false
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = viewPagerFragment
        TabLayoutMediator(
            view.findViewById<TabLayout>(R.id.tabLayout),
            requireView().findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            tab.text = listSubCategory?.get(position)?.name
        }.attach()
    }

}
