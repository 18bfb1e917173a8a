/*
 * Loads a page of items for a category and subcategory through the repository and exposes the
 * loading, success or error state as LiveData, while separately keeping a native ad fresh. A
 * single-thread scheduler fires once a minute and hands each run to the view model's coroutine
 * scope, which builds a new ad loader. That loader's listeners post either the loaded ad or, after
 * repeated failures, the ad space into waitingForAds, and then stop the schedule. Clearing the
 * view model stops the scheduler as well.
 */
package com.melronor.minecraft.ui.category.server

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.melronor.minecraft.R
import com.melronor.minecraft.api.Resource
import com.melronor.minecraft.dto.AdsSpace
import com.melronor.minecraft.dto.model.MCPEResponse
import com.melronor.minecraft.repository.MainRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.launch
import retrofit2.Response
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class ServerViewModel(
    private val repository: MainRepository,
    @ApplicationContext private val context: Context,
    private val adRequest: AdRequest,
    private val adsSpace: AdsSpace
) : ViewModel() {
    /**
     * Rebuilt on every refresh; the listeners read this field, so they check the loader built most
     * recently.
     */
    private lateinit var adLoader: AdLoader

    /**
     * Counts consecutive failed loads and is shared by both listeners; a loaded ad sets it back to
     * zero.
     */
    private var counter = 0

    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    private var refreshTask: ScheduledFuture<*>? = null

    /**
     * Holds either a UnifiedNativeAd or the AdsSpace fallback, hence the Any type, so observers
     * must tell the two apart.
     */
    val waitingForAds = MutableLiveData<Any>()

    init {
        refreshAds()
    }

    val listMCPEServerState: MutableLiveData<Resource<MCPEResponse>> = MutableLiveData()
    fun getItemByID(categoryId: Int?, subCategoryId: Int, page: Int) = viewModelScope.launch {
        // Set at once, so a view that starts observing now sees this request's state and not
        // the previous result.
        listMCPEServerState.value = Resource.onLoading()
        val response = repository.getItemByCategory(categoryId, subCategoryId, page)
        // Posted only after the repository call returns, so it replaces the loading state set
        // above with success or error.
        listMCPEServerState.postValue(handleListItemResponse(response))
    }

    private fun handleListItemResponse(response: Response<MCPEResponse>): Resource<MCPEResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                return Resource.onSuccess(resultResponse)
            }
        }
        // Also reached for a successful code with a null body, so the error then carries the HTTP
        // status message.
        return Resource.onError(response.message())
    }

    // Reloads the native ad once a minute until cancelled
    private fun refreshAds() {
        // The first load happens one minute after construction, then one minute apart, on the main
        // thread as the ads SDK requires; cancelling stops later runs.
        refreshTask = scheduler
            .scheduleAtFixedRate({
                viewModelScope.launch { loadNativeAds() }
            }, 1, 1, TimeUnit.MINUTES)
    }

    private fun loadNativeAds() {
        val builder = AdLoader.Builder(context, context.getString(R.string.ADMOB_NATIVE_UNIT_ID))
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(adOptions)
        adLoader =
            builder
                .forUnifiedNativeAd(
                    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { ad ->
                        if (!adLoader.isLoading) {
                            waitingForAds.postValue(ad)
                            // Only a load that finishes while no other load is in progress is
                            // posted, and that success resets the failure count.
                            counter = 0
                        }
                    }
                )
                .withAdListener(
                    object : AdListener() {
                        override fun onAdFailedToLoad(errorCode: Int) {
                            // Failures with counter at 0, 1 and 2 each retry at once; the fourth
                            // failure in a row, seen with counter at 3, posts the ad space and
                            // stops further refreshes.
                            if (counter == 3) {
                                waitingForAds.postValue(adsSpace)
                                counter = 0
                                cancelSchedule()
                            } else {
                                adLoader.loadAds(adRequest, 1)
                            }
                            counter++
                        }
                    }
                )
                .build()
        adLoader.loadAds(adRequest, 1)
    }

    /**
     * Stops the schedule for good and lets its thread end; clearing the view model calls it too.
     */
    fun cancelSchedule() {
        // cancel(true) also interrupts a run in progress; a second call has no further effect.
        refreshTask?.cancel(true)
        scheduler.shutdown()
    }

    override fun onCleared() {
        cancelSchedule()
    }
}
