/*
 * Shows one sub-category's mod items as a paged list with native ad slots mixed in, plus banner,
 * interstitial and rewarded ads. onViewCreated reads the arguments, requests the first page
 * through ModViewModel, builds the RecyclerView and then observes the results. Each successful
 * page is appended to one shared list; if MainActivity's view model holds a native ad,
 * insertAdsItem spaces it through the page first. The scroll listener raises currentPage and
 * fetches again when the last row shows, and the error branch lowers it back. The host activity
 * must be a MainActivity, since every dialog and the shared view model are reached through that
 * cast.
 */
package com.melronor.minecraft.ui.category.mod

import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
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
class ModSubCategoryFragment : Hilt_ModSubCategoryFragment(R.layout.fragment_mod_anminal) {
    /**
     * Set up in setUpRecyclerView, so it and list exist only after that call; both observers use
     * them.
     */
    private lateinit var myItemAdapter: ItemAdapter
    private lateinit var viewModel: MainViewModel
    private lateinit var interstitialAd: InterstitialAd
    /**
     * Replaced with a freshly loaded ad by rewardAd and onRewardAdsClosed.
     */
    private var rewardAds: RewardedAd? = null
    private var subCategory: SubCategory? = null
    private var categoryID: Int? = null

    private val modViewModel: ModViewModel by viewModels()

    @Inject
    lateinit var adRequest: AdRequest
    /**
     * Set from paginate.last_page on each success; at 0 the first drag makes currentPage 2, and 2
     * <= 0 fails, so no page is fetched before a first page arrives.
     */
    var totalPage = 0
    /**
     * Page number sent by fetchData; a successful response overwrites it with the server's
     * current_page.
     */
    var currentPage = 1

    /**
     * Set by a drag and cleared once a load is triggered, so one drag asks for at most one page.
     */
    var isScrolling = false
    var currentItem = 0
    var totalItem = 0
    var scrollOutItem = 0
    // Holds both MCPEItem entries and native ads
    private var list: ArrayList<Any>? = null

    companion object {
        /**
         * The "sub_category" and "category_id" keys must match the ones onViewCreated reads back.
         */
        fun newInstance(subCategory: SubCategory?, categoryID: Int): ModSubCategoryFragment {
            val modSubCategoryFragment = ModSubCategoryFragment()
            val bundle = Bundle()
            bundle.putParcelable("sub_category", subCategory)
            bundle.putInt("category_id", categoryID)
            modSubCategoryFragment.arguments = bundle
            return modSubCategoryFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            subCategory = bundle.getParcelable("sub_category")
            categoryID = bundle.getInt("category_id")
        }

        // Throws ClassCastException if the hosting activity is not a MainActivity.
        viewModel = (activity as MainActivity).mainViewModel
        // The request can start before getData observes; LiveData hands the latest state to the
        // observer once it is attached.
        // A new view starts a new list, so it is filled again from the first page.
        currentPage = 1
        fetchData()
        MobileAds.initialize(requireActivity())
        val adView = requireView().findViewById<AdView>(R.id.adsView)
        adView.loadAd(adRequest)
        initInterAds()
        rewardAd()
        setUpRecyclerView(view)
        getData()

        // Registered after setUpRecyclerView, so list!! is already set when this runs.
        modViewModel.waitingForAds.observe(viewLifecycleOwner, Observer {
            // Writes into every ad slot that insertAdsItem filled, on each page, so any ad shown
            // there is replaced in place and items stay.
            for (position in list!!.indices) {
                if (list!![position] !is MCPEItem) list!!.set(position, it)
            }
            myItemAdapter.notifyDataSetChanged()
        })
    }


    /**
     * Sends nothing when subCategory or its id is null; an id of -1 also passes categoryID, other
     * ids pass null, e.g. id 5 on page 2 calls getItemByID(null, 5, 2).
     */
    private fun fetchData() {
        subCategory?.id?.let {
            if (it != -1) {
                modViewModel.getItemByID(null, it, currentPage)
            } else {
                modViewModel.getItemByID(categoryID, it, currentPage)
            }
        }
    }



    private fun initInterAds() {
        interstitialAd = InterstitialAd(requireActivity())
        interstitialAd.adUnitId = getString(R.string.ADMOB_INTER_UNIT_ID)
        interstitialAd.loadAd(adRequest)
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(adRequest)
            }
        }
    }

    private fun getData() {
        modViewModel.listMCPEModState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Resource.onLoading -> (activity as MainActivity).showLoadingDialog()
                is Resource.onSuccess -> {
                    (activity as MainActivity).dismissLoadingDialog()
                    it.data?.let { mcpeResponse ->
                        currentPage = mcpeResponse.paginate.current_page!!
                        totalPage = mcpeResponse.paginate.last_page!!
                        // Ads are mixed in only when the first native ad exists; otherwise the
                        // page is appended unchanged.
                        if (viewModel.nativeAds.isNullOrEmpty() || viewModel.nativeAds?.get(0) == null) {
                            // No ads - add the items as they are
                            list?.addAll(mcpeResponse.data)
                        } else {
                            // Ads available - insert before adding items
                            insertAdsItem(mcpeResponse.data, viewModel.nativeAds!![0])?.let { mixedList ->
                                list?.addAll(mixedList)
                            }
                        }
                        myItemAdapter.notifyDataSetChanged()
                    }
                }
                is Resource.onError ->
                    (activity as MainActivity).dismissLoadingDialog().also { _ ->
                        // The failed page is asked for again on the next drag.
                        currentPage -= 1
                        it.message?.let {
                            (activity as MainActivity).showErrorMessageDialog(
                                    "Error",
                                    it
                            )
                        }
                    }
            }
        })
    }


    private fun rewardAd() {
        rewardAds = createAndLoadRewardAds()
    }

    /**
     * The load callback is empty, so the outcome of the load is not acted on here.
     */
    private fun createAndLoadRewardAds(): RewardedAd {
        val rewardedAds: RewardedAd = RewardedAd(requireActivity(), getString(R.string.ADMOB_REWARD_ID))
        val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {

        }
        rewardedAds.loadAd(adRequest, adLoadCallback)
        return rewardedAds
    }

    /**
     * Public so that callers outside this fragment can replace the ad with a freshly loaded one.
     */
    fun onRewardAdsClosed() {
        rewardAds = createAndLoadRewardAds()
    }


    /**
     * A new empty list per view; getData and the waitingForAds observer change it and then notify
     * the adapter.
     */
    private fun setUpRecyclerView(view: View) {
        list = ArrayList()
        myItemAdapter = ItemAdapter(list!!, false)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        var recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerItem)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = myItemAdapter
        recyclerView.setHasFixedSize(true)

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

                    // Visible rows plus the first visible position equals the item count only when
                    // the last item is on screen: with 20 items, 5 rows shown and the first at 15,
                    // 5 + 15 = 20 triggers a load.
                    if (isScrolling && currentItem + scrollOutItem == totalItem) {
                        isScrolling = false
                        currentPage += 1
                        // Past the last page the counter keeps rising without a fetch: with
                        // totalPage 3 a drag after page 3 makes it 4 and nothing is requested.
                        if (currentPage <= totalPage) {
                            (activity as MainActivity).showLoadingDialog()
                            fetchData()
                        }
                    }
                }
            })

        myItemAdapter.onItemClick { mcpeItem ->
            val bundle = Bundle()
            bundle.putParcelable("OPEN_PREVIEW", mcpeItem)
            // The preview activity is started first and the interstitial is shown right after it,
            // and only when one has finished loading.
            if (interstitialAd.isLoaded) {
                val resultIntent = Intent(requireActivity(), PreviewDetailActivity::class.java)
                resultIntent.putExtras(bundle)
                startActivity(resultIntent)
                interstitialAd.show()
            } else {
                val resultIntent = Intent(requireActivity(), PreviewDetailActivity::class.java)
                resultIntent.putExtras(bundle)
                startActivity(resultIntent)
            }

        }

        // Saves the item through MainActivity's view model and confirms with a snackbar on
        // modContainer.
        myItemAdapter.onItemFavouriteSelected { mcpeItem ->
            viewModel.insertFavouriteItem(mcpeItem)
            Snackbar.make(
                    view.findViewById(R.id.modContainer),
                    getString(R.string.MESS_SAVE_SUCCESS),
                    Snackbar.LENGTH_SHORT
            ).show()

        }

    }

    /**
     * Returns null only when nativeAds is null; otherwise a new list holding the page's items with
     * the same ad object repeated in it.
     */
    private fun insertAdsItem(list: ArrayList<MCPEItem>, nativeAds: Any?): ArrayList<Any>? {
        if (nativeAds == null) return null
        val result = ArrayList<Any>()
        result.addAll(list)
        // Insert ads at positions 3, 7, 11, ...
        for (i in 3..(result.size - 1) / 3 + result.size step 4) {
            result.add(i, nativeAds)
        }
        return result
    }
}
