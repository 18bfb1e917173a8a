/*
 * Builds a tabbed pager of server subcategory pages from the category list held by MainActivity's
 * shared MainViewModel. It finds the category named "Servers" and creates one
 * ServerSubCategoryFragment per subcategory, passing that category's id. A TabLayoutMediator then
 * labels each tab with the subcategory name at the same position.
 */
package com.melronor.minecraft.ui.category.server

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
import kotlinx.android.synthetic.main.fragment_server.view.*

class ServerFragment : Fragment(R.layout.fragment_server) {

    private var category : Category? = null
    private lateinit var viewModel : MainViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = (activity as MainActivity).mainViewModel
        // With an empty list category stays null and the pager gets no pages; with a non-empty
        // list lacking a "Servers" entry, first throws NoSuchElementException.
        if(viewModel.listCategory.size > 0) {
            category = viewModel.listCategory.first {
                it.name.equals("Servers")
            }
        }

        val sub_category = category?.sub_category

        val mFragments = ArrayList<Fragment>()

        if(sub_category != null)
            for(subCategory in sub_category)
                // A non-null sub_category means category was found, so the non-null assertion on
                // its id is reached only after that lookup succeeded.
                mFragments.add(ServerSubCategoryFragment.newInstance(subCategory, this.category?.id!!))

        val adapter = ViewPagerFragment(childFragmentManager, lifecycle, mFragments)
        // The pager keeps no saved state of its own; each onViewCreated gives it a new adapter and
        // fragment list.
        requireView().viewPager.isSaveEnabled = false
        requireView().viewPager.adapter = adapter

        //create the tab mediator that will listen to tab/page changes and responds.
        TabLayoutMediator(view.tabs, requireView().viewPager, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                //change the name of the tab.
                tab.text = sub_category?.get(position)?.name
            }

        }).attach()
    }

}
