/*
 * Feeds a map list screen two LiveData streams: a paged item list fetched through the repository
 * and wrapped in Resource states, and native ads loaded on a one-minute schedule. getItemByID
 * publishes a loading state and then a success or error state to listMCPEMapState. Each scheduler
 * tick hands work to viewModelScope, which builds a fresh AdLoader. A loaded ad, or the injected
 * AdsSpace placeholder after repeated failures, goes to waitingForAds. The loader callbacks share
 * the failure count in counter, and cancelSchedule, also called from onCleared, shuts the
 * scheduler down for good.
 */
package com.melronor.minecraft.ui.category.map

import android.content.Context

import androidx.hilt.lifecycle.ViewModelInject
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

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.Response

class MapViewModel @ViewModelInject constructor(
        private val repository: MainRepository,
        @ApplicationContext private val context: Context,
        private val adRequest: AdRequest,
        private val adsSpace: AdsSpace
) : ViewModel() {
    /**
     * Receives either a UnifiedNativeAd or the AdsSpace placeholder, so observers must check which
     * type arrived.
     */
    val waitingForAds = MutableLiveData<Any>()

    /**
     * Counts ad load failures in a row; it is reset when an ad is delivered or when the
     * placeholder is posted.
     */
    private var counter = 0

    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    init {
        refreshAds()
    }

    fun getItemByID(categoryId: Int?, subCategoryId: Int, page: Int): Job {
        return viewModelScope.launch {
            // Set at once, so a view that starts observing now sees this request's state and not
            // the previous result.
            listMCPEMapState.value = Resource.onLoading()
            val response = repository.getItemByCategory(categoryId, subCategoryId, page)
            listMCPEMapState.postValue(handleListItemResponse(response))
        }
    }

    /**
     * A successful response with a body becomes onSuccess. A failed status, or a successful one
     * with a null body such as a 204, becomes onError carrying the HTTP status message.
     */
    private fun handleListItemResponse(listItemResponse: Response<MCPEResponse>): Resource<MCPEResponse> {
        if (listItemResponse.isSuccessful) {
            listItemResponse.body()?.let { resultResponse ->
                return Resource.onSuccess(resultResponse)
            }
        }
        return Resource.onError(listItemResponse.message())
    }

    val listMCPEMapState = MutableLiveData<Resource<MCPEResponse>>()

    private lateinit var adLoader: AdLoader

    private var refreshTask: ScheduledFuture<*>? = null

    private fun refreshAds() {
        // First load runs one minute after construction, then every minute, on the main thread as
        // the ads SDK requires.
        refreshTask = scheduler.scheduleAtFixedRate({
            viewModelScope.launch { loadNativeAds() }
        }, 1, 1, TimeUnit.MINUTES)
    }

    private fun loadNativeAds() {
        val builder = AdLoader.Builder(context, context.getString(R.string.ADMOB_NATIVE_UNIT_ID))

        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()

        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        builder.withNativeAdOptions(adOptions)
        // An ad is published only when the loader has no request still running, and each delivered
        // ad clears the failure count.
        adLoader = builder.forUnifiedNativeAd { unifiedNativeAd ->
            if (!adLoader.isLoading) {
                waitingForAds.postValue(unifiedNativeAd)
                counter = 0
            }
        }.withAdListener(
                object : AdListener() {
                    // Trace: failures seen with counter at 0, 1 and 2 each retry at once and raise
                    // it to 1, 2 and 3. The fourth failure posts the placeholder and stops the
                    // schedule, so this view model loads no more ads.
                    override fun onAdFailedToLoad(errorCode: Int) {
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
        ).build()
        adLoader.loadAds(adRequest, 1)
    }

    fun cancelSchedule() {
        // The shutdown also ends the periodic task, whose future the initializer of refreshTask,
        // declared after init, has dropped.
        refreshTask?.cancel(true)
        scheduler.shutdown()
    }

    override fun onCleared() {
        cancelSchedule()
    }
}
