/*
 * Shows paged keyword search results in a vertical list. The first page is fetched when a key
 * arrives, either through the fragment arguments or an OnSearchEvent, and later pages are fetched
 * when a user drag reaches the end of the list. Results from viewModel.listMCPE drive the host
 * MainActivity's loading and error dialogs. Successful pages are appended to the list shared with
 * ItemAdapter, while currentPage and totalPage follow the server's pagination. Tapping an item
 * opens PreviewDetailActivity, after a rewarded ad when one is loaded, and favouriting an item
 * saves it through the view model.
 */
package com.melronor.minecraft.ui.search.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.melronor.minecraft.R
import com.melronor.minecraft.api.Resource
import com.melronor.minecraft.dto.model.MCPEItem
import com.melronor.minecraft.ui.category.ItemAdapter
import com.melronor.minecraft.ui.main.MainActivity
import com.melronor.minecraft.ui.preview.PreviewDetailActivity
import com.melronor.minecraft.ui.search.SearchViewModel
import com.melronor.minecraft.ui.search.event.OnSearchEvent
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SearchDetailFragment : Hilt_SearchDetailFragment(R.layout.fragment_search_detail) {

    /**
     * Replaced with a newly created and loading ad after each close or reward, so a later tap has
     * an ad to check.
     */
    private lateinit var rewardAds: RewardedAd
    /**
     * Set by a user drag and cleared when a page request is triggered, so one drag asks for at
     * most one page.
     */
    var isScrolling = false
    var currentItem = 0
    var totalItem = 0
    var scrollOutItem = 0
    /**
     * One-based page number. After a successful load it is overwritten with the page the server
     * reports.
     */
    var currentPage = 1
    /**
     * last_page from the latest successful response. It stays 0 until then, which stops scroll
     * paging.
     */
    var totalPage = 0
    private lateinit var itemSearchAdapter: ItemAdapter
    /**
     * The same instance is held by itemSearchAdapter, so it is changed in place and the adapter is
     * then notified.
     */
    private lateinit var list: ArrayList<Any>
    /**
     * Null until the arguments or an event supply a key. While it is null, scroll paging sends no
     * request.
     */
    private var key: String? = null
    private val viewModel: SearchViewModel by viewModels()

    @Inject
    lateinit var adRequest: AdRequest

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because it creates the list that the key branch clears.
        setUpRecyclerView(view)
        key = arguments?.getString("key")

        if (key != null) {
            currentPage = 1
            list.clear()
            // The response reaches the observer registered just below, since LiveData passes its
            // latest value to a new observer.
            viewModel.searchItemByKeyword(key!!, currentPage)

        }
        observerSearchItem()
        rewardAd()

        //Ads
        MobileAds.initialize(requireActivity())

        // The banner uses the same injected AdRequest as the rewarded ads.
        val adsView = requireView().findViewById<AdView>(R.id.adsView)
        adsView.loadAd(adRequest)
    }

    private fun observerSearchItem() {
        viewModel.listMCPE.observe(viewLifecycleOwner, Observer {
            when {
                it is Resource.onLoading -> {
                    (activity as MainActivity).showLoadingDialog()
                }
                it is Resource.onError -> {
                    (activity as MainActivity).dismissLoadingDialog()
                    // The failed page is asked for again on the next drag.
                    currentPage -= 1
                    it.message?.let { message ->
                        (activity as MainActivity).showErrorMessageDialog(
                            "Error",
                            message
                        )
                    }
                }
                it is Resource.onSuccess -> {
                    (activity as MainActivity).dismissLoadingDialog()
                    // Pages are appended rather than replaced. A fresh search empties the list
                    // before it requests page 1.
                    it.data?.let { res ->
                        currentPage = res.paginate.current_page!!
                        totalPage = res.paginate.last_page!!
                        list.addAll(res.data)
                        itemSearchAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Delivered only while the fragment is registered, between onStart and onStop. A new key drops
     * the old results and starts again from page 1.
     */
    @Subscribe
    fun onGetKeySearch(keySent: OnSearchEvent) {
        key = keySent.key
        currentPage = 1
        list.clear()
        viewModel.searchItemByKeyword(key!!, currentPage)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events never reach a stopped fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    //ADS
    private fun rewardAd() {
        rewardAds = createAndLoadRewardAds()
    }

    private fun createAndLoadRewardAds(): RewardedAd {
        val rewardAds = RewardedAd(requireActivity(), getString(R.string.ADMOB_REWARD_ID))
        // The load callback is empty. Readiness is checked through isLoaded at click time instead.
        val adLoadCallback = object : RewardedAdLoadCallback() {}
        rewardAds.loadAd(adRequest, adLoadCallback)
        return rewardAds
    }

    /**
     * Called from both ad callbacks, so the next tap has a fresh ad.
     */
    fun onRewardAdsClosed() {
        rewardAds = createAndLoadRewardAds()
    }

    private fun setUpRecyclerView(view: View) {
        list = arrayListOf()
        itemSearchAdapter = ItemAdapter(list, false)
        val linearLayoutManager = LinearLayoutManager(
            requireActivity(),
            RecyclerView.VERTICAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerSearch)?.apply {
            layoutManager = linearLayoutManager
            adapter = itemSearchAdapter
            setHasFixedSize(true)

        }
        requireView().findViewById<RecyclerView>(R.id.recyclerSearch)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only a drag arms paging. Scroll callbacks caused by layout changes, such as
                    // after notifyDataSetChanged, cannot request a page on their own.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isScrolling = true
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    currentItem = linearLayoutManager.childCount
                    totalItem = linearLayoutManager.itemCount
                    scrollOutItem = linearLayoutManager.findFirstVisibleItemPosition()

                    // The end is reached when the visible count plus the first visible position
                    // equals the item count. For example, 5 visible + first at 15 == 20 items.
                    if (isScrolling && currentItem + scrollOutItem == totalItem) {
                        isScrolling = false
                        // Incremented before the bound check. Once it passes totalPage, no request
                        // is sent.
                        currentPage += 1
                        if (currentPage <= totalPage) {
                            (activity as MainActivity).showLoadingDialog()
                            key?.let { viewModel.searchItemByKeyword(it, currentPage) }
                        }
                    }
                }
            })

        itemSearchAdapter.onItemClick {
            // navigation to preview screen
            val bundle = Bundle()
            // The tapped item travels to PreviewDetailActivity as a parcel under "OPEN_PREVIEW".
            bundle.putParcelable("OPEN_PREVIEW", it)
            // When an ad is ready, the preview opens only from onUserEarnedReward. Closing the ad
            // without earning the reward leaves the user on the list.
            if (rewardAds.isLoaded) {
                val activityContext = requireActivity()
                val adCallback = object : RewardedAdCallback() {
                    override fun onRewardedAdClosed() {
                        // Ad closed.
                        onRewardAdsClosed()

                    }

                    override fun onUserEarnedReward(reward: RewardItem) {
                        onRewardAdsClosed()
                        // User earned reward.
                        Intent(requireActivity(), PreviewDetailActivity::class.java).also { intent ->
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    }
                }
                rewardAds.show(activityContext, adCallback)
            } else {
                Intent(requireActivity(), PreviewDetailActivity::class.java).also { intent ->
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }

        // Saves the item through the view model and confirms with a snackbar anchored to
        // containerSuggestion.
        itemSearchAdapter.onItemFavouriteSelected {
            viewModel.insertFavouriteItem(it)
            Snackbar.make(
                view.findViewById(R.id.containerSuggestion),
                getString(R.string.MESS_SAVE_SUCCESS),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Returns null without a native ad. Otherwise it returns a copy with the ad after every third
     * item, at indexes 3, 7, 11 and so on. For example, 7 items give determinator (7-1)/3 = 2 and
     * inserts at 3 and 7, which yields 9 entries: 0,1,2,ad,3,4,5,ad,6.
     */
    private fun insertAdsItem(list: ArrayList<MCPEItem>, nativeAds: UnifiedNativeAd?): ArrayList<Any>? {
        if (nativeAds == null) return null
        val mList = ArrayList<Any>()
        mList.addAll(list)
        // The number of ads to insert. Because of the -1, no ad is placed after a final group of
        // exactly three items.
        val determinator = (mList.size - 1) / 3
        val arraySizeWithAds = mList.size + determinator
        for (i in 3..arraySizeWithAds step 4) {
            mList.add(i, nativeAds)
        }
        return mList
    }

}
