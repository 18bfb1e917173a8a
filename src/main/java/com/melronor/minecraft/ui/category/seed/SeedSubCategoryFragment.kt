/*
 * Shows one seed sub-category as a paged, vertically scrolling list with banner, interstitial and
 * native ads. onViewCreated reads the arguments that newInstance stored and asks SeedViewModel for
 * the first page. It then builds list and its adapter before observing results, so list exists
 * before any page or ad arrives. Each successful page is appended to list, with an ad placeholder
 * after every three items when one is available. A drag that reaches the last row raises
 * currentPage and fetches again while the page stays within totalPage.
 */
package com.melronor.minecraft.ui.category.seed

import android.content.Context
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
import com.melronor.minecraft.dto.model.MCPEResponse
import com.melronor.minecraft.ui.category.ItemAdapter
import com.melronor.minecraft.ui.main.MainActivity
import com.melronor.minecraft.ui.main.MainViewModel
import com.melronor.minecraft.ui.preview.PreviewDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SeedSubCategoryFragment :
    Hilt_SeedSubCategoryFragment(R.layout.fragment_seed_sub_category) {

    /**
     * Injected by Hilt and reused for the banner and for every interstitial load.
     */
    @Inject
    lateinit var adRequest: AdRequest

    /**
     * Taken from the hosting MainActivity, so this fragment only works inside that activity; it
     * supplies nativeAds and stores favourites.
     */
    private lateinit var viewModel: MainViewModel
    private val seedViewModel: SeedViewModel by viewModels()

    private lateinit var myItemAdapter: ItemAdapter
    /**
     * Backs the adapter and holds both MCPEItem entries and ad objects, hence Any.
     */
    private var list: ArrayList<Any>? = null

    private lateinit var interstitialAd: InterstitialAd

    /**
     * Set on a drag and cleared once a next page is requested, so one drag asks for at most one
     * page.
     */
    var isScrolling = false
    /**
     * Refreshed on every scroll from the layout manager: visible rows, all rows and the first
     * visible position.
     */
    var currentItem = 0
    var totalItem = 0
    var scrollOutItem = 0

    /**
     * The page to request next; a successful result overwrites it with the server's current_page.
     */
    var currentPage = 1
    /**
     * Stays 0 until the first page arrives, so no scroll fetch can pass the currentPage <=
     * totalPage check before then.
     */
    var totalPage = 0

    private var subCategory: SubCategory? = null
    private var categoryID: Int? = null

    companion object {
        fun newInstance(
            subCategory: SubCategory?,
            categoryID: Int
        ): SeedSubCategoryFragment {
            // These keys must match the ones read back in onViewCreated.
            return SeedSubCategoryFragment().apply {
                arguments = bundleOf(
                    "sub_category" to subCategory,
                    "category_id" to categoryID
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get argument pass to fragment
        arguments?.let {
            subCategory = it.getParcelable("sub_category")
            // getInt gives 0 when the key is absent.
            categoryID = it.getInt("category_id")
        }

        // Get viewModel MainActivity
        viewModel = (activity as MainActivity).mainViewModel
        // load items of the sub category
        // A new view starts a new list, so it is filled again from the first page.
        currentPage = 1
        fetchData()
        // init Mobile Ads SDK
        MobileAds.initialize(requireActivity())
        // ads view
        requireView().findViewById<AdView>(R.id.adsView).loadAd(adRequest)
        // interstitial ads
        initInterAds()

        // Recycler View
        setUpRecyclerView(view)
        // receive data from remote
        getData()

        // Writes the delivered item into every ad slot that insertAdsItem filled, on each page.
        // This needs setUpRecyclerView to have created list first.
        seedViewModel.waitingForAds.observe(viewLifecycleOwner, { item ->
            for (i in list!!.indices) {
                if (list!![i] !is MCPEItem) list!![i] = item
            }
            myItemAdapter.notifyDataSetChanged()
        })
    }

    /**
     * An id of -1 sends categoryID along with it, and any other id sends a null category. When
     * subCategory or its id is null, nothing is requested and the list stays empty.
     */
    private fun fetchData() {
        subCategory?.let{
            val subCategoryID = it.id
            if(subCategoryID != null) {
                if(subCategoryID != -1){
                    seedViewModel.getItemByID(null, subCategoryID, currentPage)
                } else {
                    seedViewModel.getItemByID(categoryID, subCategoryID, currentPage)
                }
            }
        }
    }

    private fun initInterAds() {
        interstitialAd = InterstitialAd(requireActivity())
        interstitialAd.adUnitId = getString(R.string.ADMOB_INTER_UNIT_ID)
        interstitialAd.loadAd(adRequest)
        // Loads a new interstitial after each close so that a later item click can show one.
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                interstitialAd.loadAd(adRequest)
            }
        }
    }

    private fun getData() {
        seedViewModel.getListMCPESeedState().observe(viewLifecycleOwner, { result ->
            when (result) {
                is Resource.onError -> {
                    (activity as MainActivity).dismissLoadingDialog()
                    // The failed page is asked for again on the next drag.
                    currentPage -= 1
                    result.message?.let {
                        (activity as MainActivity).showErrorMessageDialog(
                            "Error",
                            it
                        )
                    }
                }
                is Resource.onLoading -> (activity as MainActivity).showLoadingDialog()
                is Resource.onSuccess -> {
                    (activity as MainActivity).dismissLoadingDialog()
                    result.data?.let {
                        // Server values replace the local counters so the scroll check uses the
                        // real last page; the !! means both fields must be present.
                        currentPage = it.paginate.current_page!!
                        totalPage = it.paginate.last_page!!

                        // Ads are inserted only when nativeAds has a non-null entry at index 3.
                        // Otherwise the page is added unchanged.
                        if (!viewModel.nativeAds.isNullOrEmpty() && viewModel.nativeAds?.getOrNull(3) != null) {
                            // Spacing is counted within this page alone, so each appended page
                            // restarts the three-item pattern.
                            val addItemList = insertAdsItem(
                                it.data,
                                viewModel.nativeAds!![3]
                            )
                            addItemList?.let { listWithAds -> list?.addAll(listWithAds) }
                        } else {
                            list?.addAll(it.data)
                        }

                        // The whole list is redrawn, because ad placeholders shift the positions
                        // of the items.
                        myItemAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun setUpRecyclerView(view: View) {
        // Each new view starts with an empty list that the adapter and the waitingForAds observer
        // both refer to.
        list = arrayListOf()

        myItemAdapter = ItemAdapter(list!!, false)
        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerItem).apply {
            this.layoutManager = layoutManager
            this.adapter = myItemAdapter
            this.setHasFixedSize(true)
        }
        // pagination
        requireView().findViewById<RecyclerView>(R.id.recyclerItem)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isScrolling = true
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    currentItem = layoutManager.childCount
                    totalItem = layoutManager.itemCount
                    scrollOutItem = layoutManager.findFirstVisibleItemPosition()

                    // Example: with 5 visible rows, the first visible at position 15 and 20 rows
                    // in all, 5 + 15 == 20, so the next page is requested.
                    if (isScrolling && currentItem + scrollOutItem == totalItem) {
                        isScrolling = false
                        currentPage += 1
                        // Past the last page, currentPage is still raised but nothing is fetched.
                        if (currentPage <= totalPage) {
                            (activity as MainActivity).showLoadingDialog()
                            fetchData()
                        }

                    }
                }
            })


        myItemAdapter.onItemClick {
            val bundle = Bundle()
            bundle.putParcelable("OPEN_PREVIEW", it)
            // The preview opens in both branches, and the interstitial is shown on top of it only
            // when one has finished loading.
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
            // The favourite is saved before the confirmation appears, anchored to seedContainer.
            viewModel.insertFavouriteItem(it)
            Snackbar.make(
                view.findViewById(R.id.seedContainer),
                getString(R.string.MESS_SAVE_SUCCESS),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Returns a copy of the page with the same nativeAds object inserted after every three items,
     * or null when there is no ad.
     */
    private fun insertAdsItem(
        list: ArrayList<MCPEItem>,
        nativeAds: Any?
    ): ArrayList<Any>? {

        if (nativeAds == null) return null

        val mutableList = ArrayList<Any>()

        mutableList.addAll(list)

        val start = 3
        val itemSize = mutableList.size
        // Example: with 10 items, end = 10 + 9 / 3 = 13, so ads go in at 3, 7 and 11, giving 13
        // entries. With 0 items, (-1) / 3 is 0, so end is 0 and nothing is inserted.
        val end = itemSize + (itemSize - 1) / 3

        // insert item ads
        for (i in start..end step 4) {
            // Each insertion shifts the later items, so stepping by 4 leaves three items between
            // ads.
            mutableList.add(i, nativeAds)
        }

        return mutableList
    }


}
