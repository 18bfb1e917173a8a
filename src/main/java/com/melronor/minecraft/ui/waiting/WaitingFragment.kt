/*
 * Holds the user on a waiting screen until two signals from the activity's shared MainViewModel
 * have arrived: a successful category load and a value on waitingForAds. Each observer sets its
 * own flag and calls goHome, which navigates only when both flags are set, so the two may arrive
 * in either order. A category error opens a dialog through MainActivity and sets no flag, so the
 * screen stays.
 */
package com.melronor.minecraft.ui.waiting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.ads.AdRequest
import com.melronor.minecraft.R
import com.melronor.minecraft.api.Resource
import com.melronor.minecraft.ui.main.MainActivity
import com.melronor.minecraft.ui.main.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shown while MainViewModel loads the categories and its first batch of native ads; moves on to
 * the home screen once both have arrived.
 */
@AndroidEntryPoint(Fragment::class)
class WaitingFragment : Hilt_WaitingFragment(R.layout.fragment_waiting) {

    @Inject
    lateinit var adRequest: AdRequest

    private lateinit var viewModel: MainViewModel
    /**
     * These flags belong to the fragment instance, so a newly created instance starts with both
     * false and waits for fresh values.
     */
    private var categoriesLoaded = false
    private var adsArrived = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = (activity as MainActivity).mainViewModel

        viewModel.listCategoryState.observe(viewLifecycleOwner, { response ->
            when (response) {
                is Resource.onSuccess -> {
                    categoriesLoaded = true
                    goHome()
                }
                is Resource.onError -> response.message?.let {
                    (activity as MainActivity).showErrorMessageDialog("Error", it)
                }
                is Resource.onLoading -> Unit
            }
        })
        viewModel.waitingForAds.observe(viewLifecycleOwner, {
            adsArrived = true
            goHome()
        })
    }

    private fun goHome() {
        // Both checks are needed because the observer that fires first would otherwise navigate
        // before the other source is ready.
        if (categoriesLoaded && adsArrived) {
            findNavController().navigate(R.id.action_waitingFragment_to_homeCategoryFragment)
        }
    }
}
