/*
 * Lists the user's favourite MCPEItem entries and puts a rewarded ad in front of the preview
 * screen when an ad is loaded. onViewCreated takes the shared MainViewModel from the host
 * activity, starts loading a rewarded ad, builds the list and adapter, then observes the
 * favourites LiveData and copies each emission into the list the adapter reads. A click packs the
 * item into a Bundle. It then either shows the loaded ad and opens PreviewDetailActivity only once
 * a reward is earned, or opens the preview directly. Removing an item deletes it through the view
 * model and confirms with a Snackbar.
 */
package com.melronor.minecraft.ui.favourite

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.melronor.minecraft.R
import com.melronor.minecraft.dto.model.MCPEItem
import com.melronor.minecraft.ui.category.ItemAdapter
import com.melronor.minecraft.ui.main.MainActivity
import com.melronor.minecraft.ui.main.MainViewModel
import com.melronor.minecraft.ui.preview.PreviewDetailActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class FavouriteFragment
    :
    Hilt_FavouriteFragment(R.layout.fragment_favourite)
{
    private lateinit var myAdapter: ItemAdapter
    // The adapter keeps this same list object, so its contents are changed in place and the
    // variable is never reassigned after setup.
    private lateinit var list: ArrayList<Any>
    private lateinit var viewModel: MainViewModel

    @Inject
    lateinit var adRequest: AdRequest
    private lateinit var rewardAds: RewardedAd

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes the host is always MainActivity, so every screen reads the one
        // activity-scoped view model.
        viewModel = (activity as MainActivity).mainViewModel

        //AdMob
        MobileAds.initialize(requireActivity())
        rewardAd()

        // This must run before observe below, because the observer writes into list and notifies
        // myAdapter, and both are lateinit fields set here.
        setUpRecyclerView(view)
        viewModel.getAllFavouriteItem().observe(viewLifecycleOwner, object : Observer<List<MCPEItem>> {
            override fun onChanged(items: List<MCPEItem>) {
                // Each emission replaces the whole contents, so an empty list from the view model
                // leaves the screen empty.
                list.clear()
                list.addAll(items)
                myAdapter.notifyDataSetChanged()
            }
        })
    }

    //AdMob
    private fun rewardAd() {
        rewardAds = createAndLoadRewardAds()
    }

    private fun createAndLoadRewardAds(): RewardedAd {
        val rewardAd = RewardedAd(requireActivity(), getString(R.string.ADMOB_REWARD_ID))
        // The load result is not handled here; readiness is checked through isLoaded only when an
        // item is clicked.
        val adLoadCallback = object : RewardedAdLoadCallback() {}
        rewardAd.loadAd(adRequest, adLoadCallback)
        return rewardAd
    }


    fun onRewardAdsClosed() {
        // A RewardedAd can be shown only once, so a new one is created and loaded after each
        // showing.
        rewardAds = createAndLoadRewardAds()
    }

    //RecyclerView
    private fun setUpRecyclerView(view: View) {
        list = arrayListOf()
        myAdapter = ItemAdapter(list, isFromFavorite = true)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerFavourite).apply {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            adapter = myAdapter
            this.setHasFixedSize(true)
        }

        //Click Item - open PreviewActivity
        myAdapter.onItemClick {
            val bundle = Bundle().apply{
                putParcelable("OPEN_PREVIEW", it)
            }
            //Check RewardAd isLoaded
            if (rewardAds.isLoaded) {
                // An ad is ready, so the preview opens only from the reward callback; closing the
                // ad without a reward just reloads the ad.
                val activityContext = requireActivity()
                val adCallback = object : RewardedAdCallback() {
                    override fun onRewardedAdClosed() {
                        onRewardAdsClosed()
                    }

                    override fun onUserEarnedReward(rewardItem: RewardItem) {
                        // Both callbacks reload, so the next click finds a fresh ad whichever way
                        // this showing ended.
                        onRewardAdsClosed()
                        Intent(requireActivity(), PreviewDetailActivity::class.java).also {
                            it.putExtras(bundle)
                            startActivity(it)
                        }
                    }
                }
                rewardAds.show(activityContext, adCallback)
            }
            else {
                // No ad is loaded yet, or the load failed, so the preview opens straight away.
                Intent(requireActivity(), PreviewDetailActivity::class.java).also {
                    it.putExtras(bundle)
                    startActivity(it)
                }
            }
        }

        //Delete Item
        myAdapter.onRemoveItemFavorite {
            // The list is not edited here; the row disappears when the favourites LiveData emits
            // the updated set.
            viewModel.deleteFavouriteItem(it)
            val snack = Snackbar.make(view.findViewById(R.id.favouriteContainer), getString(R.string.MESS_DELETE_SUCCESS), Snackbar.LENGTH_SHORT)
            snack.show()
        }
    }
}
