/*
 * Shows a vertically scrolling list of texture items for one sub-category, loaded page by page
 * from TexturesViewModel and mixed with native ad entries. onViewCreated reads the arguments
 * written by newInstance, requests the first page, builds the list and adapter, then observes page
 * results, which append to the shared list, and ad results, which replace ad slots in place. A
 * scroll listener asks for the next page when the last row comes into view after a drag, with
 * currentPage and totalPage tracking progress. Item taps open PreviewDetailActivity, sometimes
 * with an interstitial ad, and favourite taps save through the activity's MainViewModel.
 */
package com.melronor.minecraft.ui.category.textures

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
class TexturesSubCategoryFragment :
    Hilt_TexturesSubCategoryFragment(R.layout.fragment_textures_sub_category) {

    private var subCategory: SubCategory? = null
    private var categoryID: Int? = null
    private lateinit var viewModel: MainViewModel
    private lateinit var myItemAdapter: ItemAdapter
    private lateinit var interstitialAd: InterstitialAd
    /**
     * Backing list shared by reference with myItemAdapter; it holds MCPEItem entries and ad
     * objects and is created in setUpRecyclerView.
     */
    private var list: ArrayList<Any>? = null

    private val texturesViewModel by viewModels<TexturesViewModel>()

    @Inject
    lateinit var adRequest: AdRequest

    /**
     * totalPage stays 0 until a page succeeds, so a scroll-triggered increment before then makes
     * currentPage 2, which exceeds 0 and fetches nothing.
     */
    var totalPage = 0
    var currentPage = 1
    var isScrolling = false
    /**
     * Refreshed on each scroll event with the visible row count, the adapter item count and the
     * first visible position.
     */
    var currentItem = 0
    var totalItem = 0
    var scrollOutItem = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            subCategory = getParcelable("sub_category")
            categoryID = getInt("category_id")
        }
        // Requires the host activity to be MainActivity; its shared MainViewModel supplies the
        // native ads and the favourites storage.
        viewModel = (activity as MainActivity).mainViewModel
        // A new view starts a new list, so it is filled again from the first page.
        currentPage = 1
        fetchData()

        MobileAds.initialize(requireActivity())
        val mAdView = requireView().findViewById<AdView>(R.id.adsView)
        mAdView.loadAd(adRequest)
        initInterAds()

        // setUpRecyclerView must run before getData and the ad observer below, since both use list
        // and myItemAdapter, which it creates.
        setUpRecyclerView(view)
        getData()

        // This overwrites the ad entries that insertAdsItem placed, on every page, with the latest
        // ads. It relies on list having been created by setUpRecyclerView earlier in this method.
        texturesViewModel.waitingForAds.observe(viewLifecycleOwner, { nativeAds ->
            for (i in list!!.indices) {
                if (list!![i] !is MCPEItem) list!![i] = nativeAds
            }
            myItemAdapter.notifyDataSetChanged()
        })
    }

    /**
     * A sub-category id other than -1 is requested with a null category; an id of -1 sends the
     * category ID along with that -1. Nothing is requested when subCategory or its id is null, and
     * the page asked for is always currentPage.
     */
    private fun fetchData() {
        subCategory?.id?.apply {
            if (this != -1)
                texturesViewModel.getItemByID(null, this, currentPage)
            else categoryID.let {
                texturesViewModel.getItemByID(it, this, currentPage)
            }
        }
    }

    private fun getData() {
        texturesViewModel.listMCPETexturesState.observe(viewLifecycleOwner, { resource ->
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
                    // The server's pagination replaces the local counters, so currentPage and
                    // totalPage follow the response after each success.
                    resource.data?.let { response ->
                        currentPage = response.paginate.current_page!!
                        totalPage = response.paginate.last_page!!
                        // Ads are inserted only when the shared ad list holds an element at index
                        // 4, and that one element fills every ad slot of the page; otherwise the
                        // page is appended without ad entries.
                        if (viewModel.nativeAds?.isNotEmpty() == true && viewModel.nativeAds?.getOrNull(
                                4
                            ) != null
                        ) {
                            // Ad positions are counted within this page only, so each appended
                            // page gets its own slots relative to its first item.
                            insertAdsItem(
                                response.data,
                                viewModel.nativeAds!!.get(4)
                            )?.let { listWithAds ->
                                list?.addAll(
                                    listWithAds
                                )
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

    /**
     * The interstitial is loaded once here and reloaded whenever it is closed, so a fresh ad can
     * be ready for the next item tap.
     */
    private fun initInterAds() {
        interstitialAd = InterstitialAd(requireActivity())
        interstitialAd.adUnitId = getString(R.string.ADMOB_INTER_UNIT_ID)
        interstitialAd.loadAd(adRequest)
        interstitialAd.adListener = object :
            AdListener() {
            override fun onAdClosed() {
                interstitialAd.loadAd(adRequest)
            }
        }
    }

    private fun setUpRecyclerView(view: View) {
        list = ArrayList()
        myItemAdapter = ItemAdapter(list!!, false)

        val linearLayoutManager = LinearLayoutManager(
            requireActivity(),
            RecyclerView.VERTICAL, false
        )
        requireView().findViewById<RecyclerView>(
            R.id.recyclerItem
        ).apply {
            layoutManager = linearLayoutManager
            adapter = myItemAdapter
            setHasFixedSize(true)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerItem)
            .addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // isScrolling is set only by a user drag, so adapter updates or programmatic
                    // scrolling alone do not load a page.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isScrolling = true
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    currentItem = linearLayoutManager.childCount
                    totalItem = linearLayoutManager.itemCount
                    scrollOutItem =
                        linearLayoutManager.findFirstVisibleItemPosition()

                    // The sum equals itemCount when the last item is visible: with 5 visible rows
                    // starting at position 15 and 20 items, 5 + 15 = 20 requests the next page.
                    // Resetting isScrolling limits this to one request per drag.
                    if (isScrolling && currentItem + scrollOutItem == totalItem) {
                        isScrolling = false
                        // currentPage advances even past totalPage; in that case no request is
                        // made and no loading dialog is shown.
                        currentPage++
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
            // The preview activity is started in both branches; the interstitial is shown over it
            // only when one has finished loading.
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

        // Favourites are stored through the activity's MainViewModel and confirmed with a short
        // Snackbar anchored in texturesContainer.
        myItemAdapter.onItemFavouriteSelected {
            viewModel.insertFavouriteItem(it)
            Snackbar.make(
                view.findViewById(R.id.texturesContainer),
                getString(R.string.MESS_SAVE_SUCCESS),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    // Places the native ad at every fourth position, starting at index 3
    private fun insertAdsItem(list: ArrayList<MCPEItem>, nativeAds: Any?): ArrayList<Any>? {
        // A null ad yields null, so the caller's let appends nothing for that page.
        if (nativeAds == null) return null
        val newList = arrayListOf<Any>()
        newList.addAll(list)
        // For 10 items the bound is 10 + 9 / 3 = 13, so i is 3, 7 and 11; each insert grows the
        // list, giving 13 entries with ads at 3, 7 and 11. With 3 items the bound is 3 and one ad
        // is appended after them; with 0 to 2 items the range is empty.
        for (i in 3..list.size + (list.size - 1) / 3 step 4)
            newList.add(i, nativeAds)
        return newList
    }

    companion object {
        /**
         * These argument keys must match those read in onViewCreated; a null subCategory makes
         * fetchData request nothing.
         */
        fun newInstance(subCategory: SubCategory?, categoryID: Int): TexturesSubCategoryFragment {
            val args = Bundle()
            args.putParcelable("sub_category", subCategory)
            args.putInt("category_id", categoryID)
            val fragment = TexturesSubCategoryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
