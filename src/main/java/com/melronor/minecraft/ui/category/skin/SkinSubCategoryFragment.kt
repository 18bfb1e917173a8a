/*
 * Shows a paged, vertical list of skin items for one sub-category, along with banner, interstitial
 * and native ads. onViewCreated reads the arguments, requests the first page through
 * SkinViewModel, builds the RecyclerView and observes listMCPESkinState. Each successful page is
 * appended to one shared list, with native ads from MainViewModel mixed in by insertAdsItem.
 * Dragging to the last row requests the next page until totalPage is passed, and waitingForAds
 * swaps every ad slot for a newly loaded ad. Item clicks open PreviewDetailActivity, and favourite
 * taps store the item through MainViewModel.
 */
package com.melronor.minecraft.ui.category.skin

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
class SkinSubCategoryFragment : Hilt_SkinSubCategoryFragment(R.layout.fragment_skin_sub_category){
    /**
     * Read from the arguments in onViewCreated. fetchData passes it on only when the sub-category
     * id is -1.
     */
    private var categoryID: Int? = null
    private var subCategory: SubCategory? = null
    private val skinViewModel: SkinViewModel by viewModels()
    private lateinit var viewModel: MainViewModel
    /**
     * Handed to ItemAdapter by reference and holds skin items and ad objects in display order.
     * Adding to it or writing into it, then calling notifyDataSetChanged, is how the screen
     * updates. It stays null until setUpRecyclerView runs.
     */
    private var list: ArrayList<Any>? = null
    private lateinit var myItemAdapter: ItemAdapter
    @Inject
    lateinit var adRequest: AdRequest
    private lateinit var interstitialAd: InterstitialAd

    /**
     * Set when the user starts a drag and cleared once the bottom is reached, so one drag asks for
     * at most one page.
     */
    var isScrolling: Boolean = false
    var currentItem = 0
    var totalItem = 0
    var scrollOutItem = 0
    /**
     * Stays 0 until the first successful response, so scroll paging cannot request a page before
     * then.
     */
    var totalPage = 0
    var currentPage = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.also {
            subCategory = it.getParcelable("sub_category")
            // getInt returns 0 when the key is absent.
            categoryID = it.getInt("category_id")
        }

        // Shares the activity's MainViewModel. Its nativeAds feed insertAdsItem, and it stores
        // favourites.
        viewModel = (activity as MainActivity).mainViewModel
        // fetchData runs before setUpRecyclerView creates the list. The list?.addAll calls in
        // getData would drop a response that arrives before then.
        // A new view starts a new list, so it is filled again from the first page.
        currentPage = 1
        fetchData()
        MobileAds.initialize(requireActivity())
        requireView().findViewById<AdView>(R.id.adsView).loadAd(adRequest)
        initInterAds()
        setUpRecyclerView(view)
        getData()

        // Replace every ad slot (the entries insertAdsItem placed, on each page) with the newly
        // loaded ad
        skinViewModel.waitingForAds.observe(viewLifecycleOwner, Observer { ads ->
            var index = 0
            // Walks by index so entries are overwritten in place, leaving positions and the list
            // size unchanged.
            while (index < list!!.size) {
                if (list!![index] !is MCPEItem) list!![index] = ads
                index += 1
            }
            myItemAdapter.notifyDataSetChanged()
        })
    }

    private fun fetchData() {
        subCategory?.let {
            // An id of -1 asks by categoryID with the page. Any other id asks by the sub-category
            // id with a null category.
            it.id?.also { id->
                if (id == -1) skinViewModel.getItemByID(categoryID, id, currentPage)
                else skinViewModel.getItemByID(null, id, currentPage)
            }
        }
    }

    private fun getData() {
        skinViewModel.listMCPESkinState.observe(viewLifecycleOwner, object :
            Observer<Resource<MCPEResponse>> {
            override fun onChanged(response: Resource<MCPEResponse>?) {
                when (response) {
                    is Resource.onError -> {
                        (activity as MainActivity).dismissLoadingDialog()
                        // The failed page is asked for again on the next drag.
                        currentPage -= 1
                        response.message?.let {
                            (activity as MainActivity).showErrorMessageDialog("Error", it)
                        }

                    }
                    is Resource.onSuccess -> {
                        (activity as MainActivity).dismissLoadingDialog()
                        response.data?.let {
                            // Page numbers come from the server response, so the next drag asks
                            // for current_page + 1. The !! throws if either value is missing.
                            currentPage = it.paginate.current_page!!
                            totalPage = it.paginate.last_page!!
                            // Ads are only mixed in when the native ad list has a non-null element
                            // at index 2.
                            if(viewModel.nativeAds!=null && !viewModel.nativeAds.isNullOrEmpty() && viewModel.nativeAds?.getOrNull(2)!=null){
                                // One ad object fills every ad slot on this page.
                                val newList = insertAdsItem(it.data, viewModel.nativeAds!![2])
                                 // Never null here, since the ad passed in was already checked to
                                 // be non-null.
                                 newList?.also { list ->
                                     this@SkinSubCategoryFragment.list?.addAll(list)
                                 }
                            }else{
                                this@SkinSubCategoryFragment.list?.addAll(it.data)
                            }
                            // Refreshes the whole list, because the adapter is not told where the
                            // new rows start.
                            myItemAdapter.notifyDataSetChanged()
                        }
                    }
                    is Resource.onLoading -> {
                        (activity as MainActivity).showLoadingDialog()
                    }
                }
            }
        })
    }

    private fun initInterAds() {
        interstitialAd = InterstitialAd(requireActivity())
        interstitialAd.adUnitId = getString(R.string.ADMOB_INTER_UNIT_ID)
        interstitialAd.loadAd(adRequest)
        interstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Loads the next interstitial as soon as one is closed, so a later click can show
                // it.
                interstitialAd.loadAd(adRequest)
            }
        }
    }

    private fun setUpRecyclerView(view: View) {
        list = ArrayList()
        myItemAdapter = ItemAdapter(list = list!!, isFromFavorite = false)
        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerItem).apply {
            this.layoutManager = layoutManager
            adapter = myItemAdapter
            setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerItem).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The last row is on screen when visible children plus the first visible position
                // equals the item count. For example, 5 visible rows starting at position 15 in a
                // 20-row list gives 5 + 15 = 20.
                currentItem = layoutManager.childCount
                totalItem = layoutManager.itemCount
                scrollOutItem = layoutManager.findFirstVisibleItemPosition()
                if (isScrolling && (currentItem + scrollOutItem == totalItem)) {
                    isScrolling = false
                    // Raised before the bound check, so past the last page it keeps growing with
                    // each drag to the bottom while nothing is fetched.
                    ++currentPage
                    if (currentPage <= totalPage) {
                        (activity as MainActivity).showLoadingDialog()
                        // fetchData reads the raised currentPage, and the response arrives through
                        // the listMCPESkinState observer set up in getData.
                        fetchData()
                    }
                }

            }
        })


        myItemAdapter.onItemClick {

            val bundle = Bundle()
            bundle.putParcelable("OPEN_PREVIEW", it)
            // Both branches open the preview with the item under "OPEN_PREVIEW". Only when an
            // interstitial has finished loading is it shown on top after the activity starts.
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
            // The snackbar is shown right after the insert call, without waiting for any result.
            viewModel.insertFavouriteItem(it)
            Snackbar.make(
                view.findViewById(R.id.skinContainer),
                getString(R.string.MESS_SAVE_SUCCESS),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }



    /**
     * Returns a new list with the ad placed after every three items, leaving data itself
     * unchanged.
     */
    private fun insertAdsItem(data: ArrayList<MCPEItem>, nativeAds: Any?): ArrayList<Any>?{
        // A null result makes the caller add nothing for this page.
        if(nativeAds==null) return null
        val result : ArrayList<Any> = ArrayList()
        result.addAll(data)
        val size = result.size
        var index = 3
        // With 10 items the bound is 10 + 9/3 = 13, so ads go at 3, 7 and 11. That gives three
        // items and an ad, three times over, then the last item, 13 entries in all. With 0 items
        // the bound is 0 and nothing is added. With 3 items one ad goes at index 3, after them.
        while (index <= size + (size - 1) / 3) {
            result.add(index, nativeAds)
            index += 4
        }
        return result

    }

    companion object {
        /**
         * The keys "sub_category" and "category_id" must match the ones read in onViewCreated.
         */
        fun newInstance(subCategory: SubCategory?, categoryID: Int): SkinSubCategoryFragment {
            val args = Bundle()
            val fragment = SkinSubCategoryFragment()
            args.putParcelable("sub_category", subCategory)
            args.putInt("category_id", categoryID)
            fragment.arguments = args
            return fragment
        }
    }
}
