/*
 * Holds the state behind a mod list screen and a native ad slot. getItemByID publishes loading,
 * then success or error, through listMCPEModState, and handleListItemResponse turns the Retrofit
 * response into a Resource. Construction starts a one-minute repeating schedule that loads one
 * native ad into waitingForAds on each run. Repeated load failures post the AdsSpace placeholder
 * and end the schedule, and clearing the view model ends it too.
 */
package com.melronor.minecraft.ui.category.mod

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

class ModViewModel(
    private val repository: MainRepository,
    @ApplicationContext
    private val context: Context,
    private val adRequest: AdRequest,
    private val adsSpace: AdsSpace,
) : ViewModel() {

    /**
     * Carries either a loaded UnifiedNativeAd or the AdsSpace placeholder, so observers must check
     * which type arrived.
     */
    val waitingForAds: MutableLiveData<Any> = MutableLiveData()
    val listMCPEModState = MutableLiveData<Resource<MCPEResponse>>()
    private lateinit var adLoader: AdLoader
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private var refreshTask: ScheduledFuture<*>? = null
    /**
     * Counts consecutive failed loads; a delivered ad resets it to zero.
     */
    private var counter: Int = 0

    init {
        refreshAds()
    }

    fun getItemByID(categoryId: Int?, subCategoryId: Int,page: Int): Job =
        viewModelScope.launch {
            // Set at once, so a view that starts observing now sees this request's state and not
            // the previous result.
            listMCPEModState.value = Resource.onLoading()
            val response =
                repository.getItemByCategory(categoryId,subCategoryId,page)
            listMCPEModState.postValue(handleListItemResponse(response))
        }

    /**
     * A successful response with a null body also ends in onError, carrying the HTTP status
     * message.
     */
    private fun handleListItemResponse(response: Response<MCPEResponse>): Resource<MCPEResponse> {
        if (response.isSuccessful) {
            response.body()?.let { result ->
                return Resource.onSuccess(result)
            }
        }
        return Resource.onError(response.message())
    }

    private fun refreshAds() {
        // The first load runs one minute after construction and then every minute, on the main
        // thread as the ads SDK requires. The handle is kept so cancelSchedule can stop it.
        refreshTask = executor.scheduleAtFixedRate({ viewModelScope.launch { loadNativeAds() } }, 1, 1, TimeUnit.MINUTES)

    }

    private fun loadNativeAds() {

        val builder: AdLoader.Builder = AdLoader.Builder(context, context.getString(R.string.ADMOB_NATIVE_UNIT_ID))
        adLoader = builder.forUnifiedNativeAd {
            // Posts only when the loader has no request still in flight.
            if (!adLoader.isLoading) {
                waitingForAds.postValue(it)
                counter = 0
            }
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // After repeated failures, show the placeholder and stop the refresh schedule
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

            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build()
            )
            .build()
        adLoader.loadAds(adRequest, 1)
    }

    /**
     * Stops the schedule for good and lets its thread end.
     */
    fun cancelSchedule(){
        // Passing true interrupts a run in progress, and after shutdown the executor takes no new
        // tasks, so the schedule cannot be restarted on this instance.
        refreshTask?.cancel(true)
        executor.shutdown()
    }

    override fun onCleared() {
        // This may follow the failure path's own call, and repeating the cancel and shutdown has
        // no further effect.
        cancelSchedule()
    }

}
