/*
 * Builds the search screen's two lists, recent searches in a vertical list and trending entries in
 * a two-row sideways grid, both fed by SearchViewModel LiveData. onViewCreated creates each
 * backing list and adapter before subscribing, so the observers find the lateinit fields ready. On
 * success, results are appended to the backing list and the adapter redraws everything. Loading
 * and error states drive dialogs on the host, which must be a MainActivity or the cast fails.
 * Tapping an item in either list navigates to the suggestion screen with the item's name under
 * "key".
 */
package com.melronor.minecraft.ui.search.treding

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melronor.minecraft.R
import com.melronor.minecraft.api.Resource
import com.melronor.minecraft.dto.trending.Trending
import com.melronor.minecraft.ui.main.MainActivity
import com.melronor.minecraft.ui.search.SearchViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class TrendingFragment : Hilt_TrendingFragment(R.layout.fragment_trendingragment) {

    private val viewModel: SearchViewModel by viewModels()

    private lateinit var trendingAdapter: TrendingAdapter
    private lateinit var latestSearchAdapter: LatestSearchAdapter

    private lateinit var listTrending: ArrayList<Trending>
    private lateinit var listLatestSearch: ArrayList<Trending>


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup comes before observation so the list and adapter exist before any emission is
        // handled.
        setUpRecyclerViewHistory(view)
        observerListHistory()
        setUpRecyclerViewTrending()
        observerListTrending()


    }

    private fun observerListTrending() {
        // Observing with viewLifecycleOwner ties the subscription to the view, so it ends when the
        // view is destroyed and is made again with the view.
        viewModel.listTrending.observe(viewLifecycleOwner) { response ->
            when (response) {
                is Resource.onError -> {
                    (activity as MainActivity).dismissLoadingDialog()
                    // An error without a message only hides the loading dialog and shows nothing
                    // else.
                    response.message?.let { message ->
                        (activity as MainActivity).showErrorMessageDialog("Error", message)
                    }
                }

                is Resource.onLoading -> {
                    (activity as MainActivity).showLoadingDialog()
                }

                is Resource.onSuccess -> {
                    (activity as MainActivity).dismissLoadingDialog()
                    response.data?.let { listTrendingResponse ->
                        // at most the first four trending entries are shown
                        listTrendingResponse.data?.let {
                            // With 10 entries, minOf gives 4 and four are copied. With 3 entries
                            // it gives 3, so subList stays in range and all three are added. An
                            // empty list adds nothing.
                            listTrending.addAll(it.subList(0, minOf(4, it.size)))
                        }

                    }
                    // A full refresh is needed because the adapter holds listTrending by reference
                    // and cannot see the addAll. It also runs when the response carries no data.
                    trendingAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun observerListHistory() {
        viewModel.listLatestSearch.observe(viewLifecycleOwner) { response ->
                when (response) {
                    is Resource.onError -> {
                        (activity as MainActivity).dismissLoadingDialog()
                        response.message?.let { message ->
                            (activity as MainActivity).showErrorMessageDialog("Error", message)
                        }
                    }

                    is Resource.onLoading -> {
                        (activity as MainActivity).showLoadingDialog()
                    }

                    is Resource.onSuccess -> {
                        (activity as MainActivity).dismissLoadingDialog()
                        // Unlike the trending observer, every entry of the response is appended,
                        // with no cap.
                        response.data?.let { listTrendingResponse ->
                            listTrendingResponse.data?.let { listLatestSearch.addAll(it) }

                        }
                        latestSearchAdapter.notifyDataSetChanged()
                    }
                }
            }
    }

    private fun setUpRecyclerViewTrending() {

        listTrending = arrayListOf()
        trendingAdapter = TrendingAdapter(listTrending)

        requireView().findViewById<RecyclerView>(R.id.recyclerTrending)?.apply {
            // With HORIZONTAL orientation the span count of 2 means two rows, filled column by
            // column and scrolled sideways.
            layoutManager = GridLayoutManager(requireContext(),2,GridLayoutManager.HORIZONTAL,false)
            adapter = trendingAdapter


            // This tells RecyclerView that item changes do not resize the view itself, so adapter
            // updates need no layout pass for it.
            setHasFixedSize(true)
        }

        // Both click handlers send the tapped name to the same action under the same key, so the
        // suggestion screen gets the same input from either list.
        trendingAdapter.onTrendingClickListener{ trending ->
            val args = bundleOf("key" to trending.name)
            findNavController().navigate(R.id.action_trendingFragment_to_suggestionFragment, args)
        }

    }

    private fun setUpRecyclerViewHistory(view: View) {

        listLatestSearch = arrayListOf()
        latestSearchAdapter= LatestSearchAdapter(listLatestSearch)


        requireView().findViewById<RecyclerView>(R.id.recyclerHistorySearch)?.apply {
            // Recent searches stack top to bottom in one column, in the order the response gave
            // them.
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            adapter = latestSearchAdapter

            setHasFixedSize(true)

        }

        latestSearchAdapter.onSuggestionClickListener {  suggestion ->
            val args = bundleOf("key" to suggestion.name)
            findNavController().navigate(R.id.action_trendingFragment_to_suggestionFragment, args)
        }
    }

}
