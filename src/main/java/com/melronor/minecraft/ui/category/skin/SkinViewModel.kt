/*
 * Loads one page of skin items through the repository into a LiveData of loading, success or error
 * states, and keeps a native ad fresh in a second LiveData. Construction starts a single-thread
 * scheduler that, each minute, moves to viewModelScope and builds a new AdLoader. The ad callback
 * and the failure listener share the counter and the adLoader field. A delivered ad is posted to
 * waitingForAds, while a run of failures posts the adsSpace placeholder and stops the scheduler.
 * cancelSchedule ends the refresh and is called both from that fallback and from onCleared.
 */
package com.melronor.minecraft.ui.category.skin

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

class SkinViewModel(
    private val repository: MainRepository,
    @ApplicationContext private val context: Context,
    private val adRequest: AdRequest,
    private val adsSpace: AdsSpace
) : ViewModel() {
    val listMCPESkinState = MutableLiveData<Resource<MCPEResponse>>()
    /**
     * Typed Any because it carries either a UnifiedNativeAd or the AdsSpace placeholder.
     */
    val waitingForAds = MutableLiveData<Any>()

    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private var refreshTask: ScheduledFuture<*>? = null
    /**
     * Counts consecutive ad load failures; it is set to 0 when an ad is delivered and on the
     * fallback.
     */
    private var counter = 0

    init {
        refreshAds()
    }

    /**
     * Sets a loading state, then posts one result state.
     */
    fun getItemByID(categoryId: Int?, subCategoryId: Int, page: Int): Job {
        return viewModelScope.launch {
            // Set at once, so a view that starts observing now sees this request's state and not
            // the previous result.
            listMCPESkinState.value = Resource.onLoading()
            val response: Response<MCPEResponse> =
                repository.getItemByCategory(categoryId, subCategoryId, page)
            listMCPESkinState.postValue(handleListItemResponse(response))
        }
    }

    /**
     * A successful HTTP response with a null body, such as an empty 204 reply, still falls through
     * to onError with the response message.
     */
    private fun handleListItemResponse(response: Response<MCPEResponse>): Resource<MCPEResponse> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                return Resource.onSuccess(resultResponse)
            }
        }
        return Resource.onError(response.message())
    }

    // Reloads the native ad once a minute
    private fun refreshAds() {
        // First load runs one minute after construction, then every minute; the scheduler thread
        // hands each load to the main thread, as the ads SDK requires.
        refreshTask = scheduler.scheduleAtFixedRate(
            {
                // If viewModelScope is already cancelled, this launch does not run, so no load
                // starts after the ViewModel is cleared.
                viewModelScope.launch { loadNativeAds() }
            }, 1L, 1L,
            TimeUnit.MINUTES
        )
    }

    /**
     * Reassigned on every refresh; the callbacks below read it only after build() has returned and
     * the assignment is done, so it is initialized when they run.
     */
    private lateinit var adLoader: AdLoader

    private fun loadNativeAds() {
        val builder =
            AdLoader.Builder(context, context.getString(R.string.ADMOB_NATIVE_UNIT_ID))
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(adOptions)
        adLoader = builder.forUnifiedNativeAd { unifiedNativeAd ->
            if (!adLoader.isLoading) {
                waitingForAds.postValue(unifiedNativeAd)
                counter = 0
            }
        }
            .withAdListener(object : AdListener() {
                // Trace: failures with counter 0, 1 and 2 each retry and raise it to 1, 2 and 3;
                // the fourth failure in a row finds 3 and takes the fallback.
                override fun onAdFailedToLoad(errorCode: Int) {
                    // After repeated failures, fall back to the placeholder and stop refreshing
                    if (counter == 3) {
                        waitingForAds.postValue(adsSpace)
                        counter = 0
                        cancelSchedule()
                    } else {
                        adLoader.loadAds(adRequest, 1)
                    }
                    counter++
                }
            })
            .build()
        // Requests a single ad; success goes to the forUnifiedNativeAd callback, failure to
        // onAdFailedToLoad.
        adLoader.loadAds(adRequest, 1)
    }

    fun cancelSchedule() {
        // cancel(true) may interrupt a task that is already running; shutdown then rejects further
        // scheduling, so refreshing cannot restart on this instance.
        refreshTask?.cancel(true)
        scheduler.shutdown()
    }

    override fun onCleared() {
        // Stops the timer so no new load is queued after the ViewModel is gone.
        cancelSchedule()
    }
}
