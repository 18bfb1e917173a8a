/*
 * Hosts a search box above a nested navigation container and drives that container from search
 * actions. Submitting a query moves the container from the trending screen to the suggestion
 * screen with the query as an argument, then broadcasts the query on the default EventBus for
 * other listeners. The search view's close button is taken over to navigate back from the detail
 * screen and reset the box to an empty, unfocused, expanded state. Screens are told apart by the
 * text of the current destination's label.
 */
package com.melronor.minecraft.ui.search

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.melronor.minecraft.R
import com.melronor.minecraft.ui.search.event.OnSearchEvent
import com.melronor.minecraft.util.HardwareHelper
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint(Fragment::class)
class SearchFragment: Hilt_SearchFragment(R.layout.fragment_search) {

    private val viewModel by viewModels<SearchViewModel>()
    private lateinit var container: FragmentContainerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SearchView>(R.id.searchView)
            .setOnQueryTextListener(object: SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // The label is turned into text even when the destination or label is null,
                    // giving "null", which matches neither screen name.
                    if (container.findNavController().currentDestination?.label.toString() ==
                        "TrendingFragment"
                    ) {
                        val bundle: Bundle = bundleOf("key" to query)

                        this@SearchFragment.container.findNavController().navigate(
                            R.id.action_trendingFragment_to_suggestionFragment,
                            bundle
                        )
                    }

                    EventBus.getDefault().post(
                        query?.let { OnSearchEvent(it) }
                    )

                    // Returning false leaves the SearchView free to run its default submit
                    // handling after this listener.
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    return false
                }
            })

        // Assigned after the listener is set, which works because the listener only reads
        // container later, on user input.
        container = view.findViewById(R.id.fragmentContainer)

        // The close button is a platform view inside SearchView, looked up by its framework id
        val id = requireView().findViewById<SearchView>(R.id.searchView).context
                .resources
                .getIdentifier("android:id/search_close_btn", null, null)
        val closeButton: ImageView = requireView().findViewById<SearchView>(R.id.searchView)
            .findViewById(id)

        // This replaces the close button's own click handling, so the clearing below is done here
        // instead.
        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (container.findNavController().currentDestination?.label.toString() ==
                        "SearchDetailFragment"
                    ) {
                    container.findNavController()
                        .navigate(R.id.action_suggestionFragment_to_trendingFragment)
                }

                this@SearchFragment.requireView().findViewById<SearchView>(R.id.searchView).isFocusable = false
                this@SearchFragment.requireView().findViewById<SearchView>(R.id.searchView).isIconified = false
                this@SearchFragment.requireView().findViewById<SearchView>(R.id.searchView).clearFocus()
                // Passing false empties the text without submitting, so no search event is posted.
                this@SearchFragment.requireView().findViewById<SearchView>(R.id.searchView).setQuery("", false)
                this@SearchFragment.requireView().findViewById<SearchView>(R.id.searchView).queryHint =
                    this@SearchFragment.getString(R.string.TEXT_SEARCH)

                HardwareHelper.hideSoftKeyboard(requireActivity())
            }
        })
    }
}
