/*
 * Shows one sub-category's server items as a paged, endlessly scrolling list, with ads mixed in.
 * The sub-category and category id travel in the arguments bundle built by newInstance and are
 * read in onViewCreated. fetchData asks ServerViewModel for the current page, and getData's
 * observer appends each successful page to the list shared with ItemAdapter. The scroll listener
 * moves currentPage forward to load more. The waitingForAds observer swaps the ad placeholders for
 * the loaded ad. setUpRecyclerView must run before any page response is handled, since the list
 * and adapter only exist after it.
 */
package com.melronor.minecraft.ui.category.server

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.snackbar.Snackbar
import com.melronor.minecraft.R
import com.melronor.minecraft.api.Resource
import com.melronor.minecraft.dto.category.SubCategory
import com.melronor.minecraft.dto.model.MCPEItem
import com.melronor.minecraft.ui.category.ItemAdapter
import com.melronor.minecraft.ui.main.MainActivity
import com.melronor.minecraft.ui.main.MainViewModel
import com.melronor.minecraft.ui.preview.PreviewDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ServerSubCategoryFragment : Hilt_ServerSubCategoryFragment(R.layout.fragment_server_sub_category) {
    private val serverViewModel: ServerViewModel by viewModels()
    /**
     * This model is taken from MainActivity rather than created here, so native ads and saved
     * favourites come from the activity-wide model.
     */
    private lateinit var viewModel: MainViewModel

    /**
     * The same list instance is handed to ItemAdapter, so every change to it must be followed by a
     * notify call on the adapter.
     */
    private var list: ArrayList<Any>? = null
    private var subCategory: SubCategory? = null
    private var categoryID: Int? = null
    private lateinit var myItemAdapter: ItemAdapter

    /**
     * One injected request is reused for the banner and for every interstitial load.
     */
    @Inject
    lateinit var adRequest: AdRequest
    private lateinit var interstitialAd: InterstitialAd


    /**
     * isScrolling is set when the user starts a drag and cleared once a page is requested, so one
     * drag that reaches the end asks for at most one page.
     */
    var isScrolling: Boolean = false
    var currentItem = 0
    var totalItem = 0
    var scrollOutItem = 0
    var currentPage = 1
    var totalPage = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);

        arguments?.let {
            subCategory = it.getParcelable("sub_category")
            // getInt gives 0 when the key is absent.
            categoryID = it.getInt("category_id")
        }

        viewModel = (activity as MainActivity).mainViewModel

        // The first page request starts before the list and adapter exist; it relies on the
        // response arriving through getData's observer after setUpRecyclerView has run.
        // A new view starts a new list, so it is filled again from the first page.
        currentPage = 1
        fetchData()
        MobileAds.initialize(this.requireActivity())
        requireView().findViewById<AdView>(R.id.adsView).loadAd(adRequest)
        initInterAds()

        setUpRecyclerView(view)
        getData();



        // Put the loaded ad into every ad slot of the list
        serverViewModel.waitingForAds.observe(viewLifecycleOwner, Observer {
            // Only the entries that insertAdsItem placed as ads are replaced, on every page.
            for (i in this.list!!.indices) {
                if (list!![i] !is MCPEItem) list!![i] = it
            }
            myItemAdapter.notifyDataSetChanged()
        })
    }

    private fun initInterAds() {
        interstitialAd =  InterstitialAd(this.requireActivity())
        interstitialAd.adUnitId = getString(R.string.ADMOB_INTER_UNIT_ID)
        interstitialAd.loadAd(adRequest)
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Loading again as soon as the ad closes means the next item click usually finds
                // an ad ready.
                interstitialAd.loadAd(adRequest)
            }
        }
    }


    private fun fetchData() {
        // With no sub-category id no request is made, and the list stays empty.
        if (subCategory?.id != null) {
            val id = subCategory!!.id!!
            // An id of -1 is the only case that also sends categoryID; any other id sends null for
            // it.
            if(id != -1) {
                serverViewModel.getItemByID(null, id, currentPage)
            } else {
                serverViewModel.getItemByID(categoryID, id, currentPage)
            }
        }
    }

    private fun getData() {
        serverViewModel.listMCPEServerState.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Resource.onError -> {
                    (activity as MainActivity).dismissLoadingDialog()
                    // The failed page is asked for again on the next drag.
                    currentPage -= 1
                    response.message?.let { message ->
                        (activity as MainActivity).showErrorMessageDialog("Error", message)
                    }
                }
                is Resource.onLoading -> {
                    (activity as MainActivity).showLoadingDialog()
                }
                is Resource.onSuccess -> {
                    (activity as MainActivity).dismissLoadingDialog()
                    response.data?.let { responseServer ->
                        currentPage = responseServer.paginate.current_page!!
                        totalPage = responseServer.paginate.last_page!!
                        // Only slot 2 of nativeAds is used here; an empty or null list, or a
                        // null at that slot, means pages are appended without ads.
                        val nativeAds = if(!viewModel.nativeAds.isNullOrEmpty() && viewModel.nativeAds?.getOrNull(2) != null) {
                            viewModel.nativeAds?.get(2)
                        } else null

                        if(nativeAds != null) {
                            // insertAdsItem only returns null for a null ad, which the check above
                            // already rules out.
                            val list = insertAdsItem(responseServer.data, nativeAds)
                            if (list != null) {
                                this.list?.addAll(list)
                            }
                        } else {
                            this.list?.addAll(responseServer.data)
                        }
                        myItemAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun setUpRecyclerView(view: View) {
        list = arrayListOf()
        myItemAdapter = ItemAdapter(list!!, false)
        val linearLayoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerItem).apply {
            layoutManager = linearLayoutManager
            adapter = myItemAdapter
            setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerItem).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                currentItem = linearLayoutManager.childCount
                totalItem = linearLayoutManager.itemCount
                scrollOutItem = linearLayoutManager.findFirstVisibleItemPosition()

                // This holds when the last item is on screen. For example, with 4 visible rows,
                // the first visible at position 6 and 10 items, 4 + 6 == 10.
                if (isScrolling && (currentItem + scrollOutItem == totalItem)) {
                    isScrolling = false

                    // The page is advanced before the bound check, and getData lowers it again if
                    // the request fails.
                    currentPage += 1

                    if(currentPage <= totalPage) {
                        (activity as MainActivity).showLoadingDialog()
                        fetchData()
                    }
                }
            }
        })

        myItemAdapter.onItemClick {
            val bundle = bundleOf("OPEN_PREVIEW" to it)

            // The preview activity starts first and the interstitial is then shown on top of it;
            // without a loaded ad only the preview opens.
            if (interstitialAd.isLoaded) {
                val intent = Intent(requireActivity(), PreviewDetailActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                interstitialAd.show()
            } else {
                val intent = Intent(requireActivity(), PreviewDetailActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        myItemAdapter.onItemFavouriteSelected {
            // The favourite is stored through the activity-wide model, so it is not tied to this
            // fragment's lifetime.
            viewModel.insertFavouriteItem(it)
            Snackbar.make(
                view.findViewById(R.id.skinContainer),
                getString(R.string.MESS_SAVE_SUCCESS),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    // Places the native ad after every three items
    private fun insertAdsItem(list: ArrayList<MCPEItem>, nativeAds: Any?) : ArrayList<Any>? {
        if(nativeAds == null) {
            return null
        }
        // A copy is built so the response list itself is left untouched and can hold both items
        // and ads.
        val data : ArrayList<Any> =  arrayListOf()
        data.addAll(list)
        // The range is fixed before the loop begins, and each step of 4 skips three items plus the
        // ad just placed. For 7 items the end is 7 + 6/3 = 9, giving i = 3 and 7: a0 a1 a2 AD a3
        // a4 a5 AD a6. For 0 to 2 items the range is empty, so no ad is added.
        for(i in 3.. data.size + (data.size-1)/3 step 4) {
            data.add(i, nativeAds)
        }
        return data
    }

    companion object {
        /**
         * The two keys written here must match those read back in onViewCreated.
         */
        fun newInstance(subCategory: SubCategory, categoryID: Int) : ServerSubCategoryFragment {
            val fragment =  ServerSubCategoryFragment()
            val bundle = Bundle()
            bundle.putParcelable("sub_category", subCategory)
            bundle.putInt("category_id", categoryID)
            fragment.arguments = bundle
            return fragment
        }
    }


}
