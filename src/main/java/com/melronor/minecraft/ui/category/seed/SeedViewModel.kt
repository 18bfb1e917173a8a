/*
 * Fetches a paged item list for a category and subcategory through the repository and exposes it
 * as Resource states in LiveData, while also reloading a native ad every minute from construction
 * on. Network results pass through handleListItemResponse into listMCPESeedState; ad results go
 * out through waitingForAds as either a loaded UnifiedNativeAd or the AdsSpace fallback. The
 * schedule, the current loader and the failure counter are shared state used by the ad callbacks.
 * cancelSchedule stops the timer and shuts down its executor, and onCleared calls it so no more
 * ticks launch once the model is cleared.
 */
package com.melronor.minecraft.ui.category.seed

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
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class SeedViewModel(private val repository: MainRepository, @ApplicationContext private val context: Context,private val adRequest: AdRequest,private val adsSpace: AdsSpace): ViewModel(){

    private lateinit var adLoader: AdLoader
    val waitingForAds: MutableLiveData<Any> = MutableLiveData()
    private val listMCPESeedState = MutableLiveData<Resource<MCPEResponse>>()
    private val scheduledExecutor = Executors.newSingleThreadScheduledExecutor()
    private var refreshTask: ScheduledFuture<*>? = null
    /**
     * Counts failed ad loads since the last success or fallback; a loaded ad resets it to zero.
     */
    private var counter = 0

    init {
        refreshAds()
    }

    /**
     * Loading is set before the request so observers can show progress; the result is posted.
     */
    fun getItemByID(categoryId : Int?, subCategoryId : Int,page: Int) = viewModelScope.launch {
        // Set at once, so a view that starts observing now sees this request's state and not
        // the previous result.
        listMCPESeedState.value = Resource.onLoading()
        val result = repository.getItemByCategory(categoryId,subCategoryId,page)
        listMCPESeedState.postValue(handleListItemResponse(result))
    }

    /**
     * Error is returned both for a non-2xx status and for a 2xx response whose body is null,
     * carrying the HTTP status message.
     */
    private fun handleListItemResponse(response: Response<MCPEResponse>): Resource<MCPEResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                return Resource.onSuccess(resultResponse)
            }
        }
        return Resource.onError(response.message())
    }

    fun getListMCPESeedState(): MutableLiveData<Resource<MCPEResponse>> = listMCPESeedState

    private fun refreshAds() {
        // The first load runs one minute after construction and then once a minute until the
        // schedule is cancelled, on the main thread as the ads SDK requires. Each tick builds a
        // new loader that replaces the previous one.
        refreshTask = scheduledExecutor.scheduleAtFixedRate({ viewModelScope.launch { loadNativeAds() } }, 1, 1, TimeUnit.MINUTES)
    }

    private fun loadNativeAds() {
        val builder = AdLoader.Builder(context, context.getString(R.string.ADMOB_NATIVE_UNIT_ID))

        val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()

        val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()

        builder.withNativeAdOptions(adOptions)

        adLoader = builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            override fun onUnifiedNativeAdLoaded(nativeAd: UnifiedNativeAd) {
                // Posts the ad only once this loader reports no request still pending.
                if (!adLoader.isLoading) {
                    waitingForAds.postValue(nativeAd)
                    counter = 0
                }
            }
        }).withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // Trace from zero: failures one to three retry and raise counter to 3; the fourth
                // posts AdsSpace, resets it to 0 and stops the schedule, then the increment below
                // leaves it at 1.
                if (counter == 3) {
                    waitingForAds.postValue(adsSpace)
                    counter = 0
                    cancelSchedule()
                } else
                    adLoader.loadAds(adRequest, 1)
                counter++
            }
        }).build()

        adLoader.loadAds(adRequest, 1)
    }


    /**
     * After shutdown the executor takes no new tasks, so refreshAds cannot start the schedule
     * again on this instance.
     */
    fun cancelSchedule() {
        refreshTask?.cancel(true)
        scheduledExecutor.shutdown()
    }

    override fun onCleared() {
        cancelSchedule()
    }

}
