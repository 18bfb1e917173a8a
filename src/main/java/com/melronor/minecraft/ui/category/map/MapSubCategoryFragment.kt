/*
 * Shows a paged, vertically scrolling list of map items for one subcategory, with native ads mixed
 * into each page and banner and interstitial ads around it. The arguments supply the subcategory
 * and category ID. onViewCreated requests the first page, then sets up the list, the adapter and
 * the LiveData observers of the fragment's MapViewModel. Each successful page is appended to the
 * single list the adapter holds, with ad slots added by insertAdsItem, and dragging to the end
 * requests the next page up to the last page the server reports. currentPage is shared by the
 * scroll listener, fetchData and the result observer.
 */
package com.melronor.minecraft.ui.category.map

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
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
class MapSubCategoryFragment : Hilt_MapSubCategoryFragment(R.layout.fragment_map_sub_category) {

    private val mapViewModel: MapViewModel by viewModels()
    private lateinit var viewModel: MainViewModel

    @Inject
    lateinit var adRequest: AdRequest

    private var subCategory: SubCategory? = null
    private var categoryID: Int? = null

    /**
     * Created in setUpRecyclerView and passed to the adapter as its data, so MCPEItem entries and
     * ad entries sit side by side; every change must be followed by a notify call.
     */
    private var list: ArrayList<Any>? = null
    private lateinit var myItemAdapter: ItemAdapter
    /**
     * These three counters are refreshed on every scroll event and used only to tell when the last
     * row is visible.
     */
    var currentItem = 0
    var scrollOutItem = 0
    var totalItem = 0
    var isScrolling = false

    private lateinit var interstitialAd: InterstitialAd
    /**
     * One-based number of the latest requested page; totalPage stays 0 until the first success, so
     * scrolling asks for no further pages before then.
     */
    var currentPage = 1
    var totalPage = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments both fields stay null, and fetchData then sends no request.
        arguments?.let { bundle ->
            subCategory = bundle.getParcelable("sub_category")
            // getInt yields 0 when the key is absent.
            categoryID = bundle.getInt("category_id")
        }
        // The host must be MainActivity or the cast throws; the shared MainViewModel holds the
        // native ads and the favourites.
        viewModel = (activity as MainActivity).mainViewModel
        // The request is made before the observers are attached. Results reach the screen only if
        // the LiveData keeps its last value.
        // A new view starts a new list, so it is filled again from the first page.
        currentPage = 1
        fetchData()

        MobileAds.initialize(requireActivity())
        val adView = requireView().findViewById<AdView>(R.id.adsView)
        adView.loadAd(adRequest)
        initInterAds()

        setUpRecyclerView(view)
        getData()
        mapViewModel.waitingForAds.observe(viewLifecycleOwner, { nativeAds ->
            // Ad slots are the entries insertAdsItem placed, on every page
            for (i in list!!.indices) {
                if (list!![i] !is MCPEItem) list!![i] = nativeAds
            }
            // Entries are replaced in place so positions stay the same, but the whole list is
            // redrawn because any page may hold ad slots.
            myItemAdapter.notifyDataSetChanged()
        })
    }

    private fun fetchData() {
        // A null subcategory or ID sends nothing. An ID of -1 requests by categoryID; any other ID
        // is sent with a null category.
        subCategory?.id?.let { id ->
            if (id != -1) {
                mapViewModel.getItemByID(null, id, currentPage)
            } else {
                mapViewModel.getItemByID(categoryID, id, currentPage)
            }
        }
    }

    private fun initInterAds() {
        interstitialAd = InterstitialAd(requireActivity())
        interstitialAd.adUnitId = getString(R.string.ADMOB_INTER_UNIT_ID)
        interstitialAd.loadAd(adRequest)
        // Reloading after each close lets a later item click show an interstitial again.
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                interstitialAd.loadAd(adRequest)
            }
        }
    }

    private fun getData() {
        mapViewModel.listMCPEMapState.observe(viewLifecycleOwner, { resource ->
            when (resource) {
                is Resource.onError -> {
                    (activity as MainActivity).dismissLoadingDialog()
                    // The failed page is asked for again on the next drag.
                    currentPage -= 1
                    resource.message?.let { message ->
                        (activity as MainActivity).showErrorMessageDialog("Error", message)
                    }
                }
                is Resource.onLoading -> {
                    (activity as MainActivity).showLoadingDialog()
                }
                is Resource.onSuccess -> {
                    (activity as MainActivity).dismissLoadingDialog()
                    resource.data?.let { response ->
                        currentPage = response.paginate.current_page!!
                        totalPage = response.paginate.last_page!!
                        // Only the second native ad from MainViewModel is used; without it the
                        // page is appended with no ad slots.
                        if (viewModel.nativeAds?.isNotEmpty() == true && viewModel.nativeAds?.getOrNull(
                                1
                            ) != null
                        ) {
                            // insertAdsItem returns null only for a null ad, which the check above
                            // excludes, so the page is always appended here.
                            insertAdsItem(response.data, viewModel.nativeAds!![1])?.let {
                                list?.addAll(it)
                            }
                        } else {
                            list?.addAll(response.data)
                        }
                        myItemAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun setUpRecyclerView(view: View) {
        list = ArrayList()
        // The adapter keeps this same list instance, so later addAll calls appear after
        // notifyDataSetChanged.
        myItemAdapter = ItemAdapter(list as ArrayList<Any>, false)
        val manager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        val recycler = requireView().findViewById<RecyclerView>(R.id.recyclerItem)
        recycler.apply {
            layoutManager = manager
            adapter = myItemAdapter
            setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerItem)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only a user drag sets the flag, so scrolling caused by list updates alone
                    // never requests a page.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isScrolling = true
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    currentItem = manager.childCount
                    totalItem = manager.itemCount
                    scrollOutItem = manager.findFirstVisibleItemPosition()
                    // The end is reached when the first visible position plus the visible child
                    // count equals the item count, for example 5 children from position 15 of 20.
                    // Clearing the flag makes one drag send at most one request.
                    if (isScrolling && (currentItem + scrollOutItem) == totalItem) {
                        isScrolling = false
                        // Past the last page the counter still advances, but no request is sent.
                        currentPage++
                        if (currentPage <= totalPage) {
                            (activity as MainActivity).showLoadingDialog()
                            fetchData()
                        }
                    }
                }
            })
        // The clicked item is passed to PreviewDetailActivity under "OPEN_PREVIEW". When an
        // interstitial is loaded, it is shown right after the preview starts.
        myItemAdapter.onItemClick {
            val bundle = Bundle()
            bundle.putParcelable("OPEN_PREVIEW", it)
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
        // The favourite is saved through the shared MainViewModel, and the snackbar is anchored to
        // mapContainer in this view.
        myItemAdapter.onItemFavouriteSelected {
            viewModel.insertFavouriteItem(it)
            Snackbar.make(
                view.findViewById(R.id.mapContainer),
                getString(R.string.MESS_SAVE_SUCCESS),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    // Inserts the native ad at every fourth position, starting at index 3
    private fun insertAdsItem(origin: ArrayList<MCPEItem>, nativeAds: Any?): ArrayList<Any>? {
        // For a null ad the method returns null, and the caller then appends nothing.
        if (nativeAds == null) return null
        val mList: ArrayList<Any> = ArrayList()
        mList.addAll(origin)
        // For 10 items the range is 3..13 step 4, giving 3, 7 and 11. Each insert shifts later
        // items, so the ads end up at those indices in a 13-item list. An empty page gives the
        // empty range 3..0.
        for (i in 3..mList.size + (mList.size - 1) / 3 step 4)
            mList.add(i, nativeAds)
        return mList
    }

    companion object {
        /**
         * These keys must match the ones read in onViewCreated.
         */
        fun newInstance(category: SubCategory, categoryID: Int): MapSubCategoryFragment {
            val fragment = MapSubCategoryFragment()
            val bundle = Bundle().apply {
                putParcelable("sub_category", category)
                putInt("category_id", categoryID)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
