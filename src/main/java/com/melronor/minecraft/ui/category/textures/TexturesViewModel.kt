package com.melronor.minecraft.ui.category.textures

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

class TexturesViewModel(
    private val repository: MainRepository,
    @ApplicationContext private val context: Context,
    private val adRequest: AdRequest,
    private val adsSpace: AdsSpace
) : ViewModel() {
    val listMCPETexturesState: MutableLiveData<Resource<MCPEResponse>> = MutableLiveData()
    val waitingForAds: MutableLiveData<Any> = MutableLiveData()
    private lateinit var adLoader: AdLoader
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private var refreshTask: ScheduledFuture<*>? = null
    private var counter = 0

    init {
        refreshAds()
    }

    /**
     * Sets a loading state first, then posts exactly one success or error for the same request.
     */
    fun getItemByID(categoryId: Int?, subCategoryId: Int, page: Int) =
        viewModelScope.launch {
            // Set at once, so a view that starts observing now sees this request's state and not
            // the previous result.
            listMCPETexturesState.value = Resource.onLoading()
            val response = repository.getItemByCategory(categoryId, subCategoryId, page)
            listMCPETexturesState.postValue(handleListItemResponse(response))
        }

    /**
     * A successful response with a null body is reported as an error carrying the response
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
        // The first load runs one minute after construction, not immediately, then once a minute
        // until cancelled, on the main thread as the ads SDK requires.
        refreshTask = scheduler.scheduleAtFixedRate({
            viewModelScope.launch { loadNativeAds() }
        }, 1, 1, TimeUnit.MINUTES)
    }

    private fun loadNativeAds() {
        val builder =
            AdLoader.Builder(context, context.getString(R.string.ADMOB_NATIVE_UNIT_ID))
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        builder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())

        // The ad is posted only once the loader has finished the whole batch, and then the failure
        // count is reset.
        adLoader = builder.forUnifiedNativeAd { unifiedAd ->
            if (!adLoader.isLoading) {
                waitingForAds.postValue(unifiedAd)
                counter = 0
            }
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // After repeated failures fall back to the placeholder and stop refreshing
                if (counter == 3) {
                    waitingForAds.postValue(adsSpace)
                    counter = 0
                    cancelSchedule()
                } else {
                    adLoader.loadAds(adRequest, 1)
                }
                counter++
            }
        }).build()
        adLoader.loadAds(adRequest, 1)
    }

    /**
     * Later runs are dropped and the scheduler thread ends.
     */
    fun cancelSchedule() {
        refreshTask?.cancel(true)
        scheduler.shutdown()
    }

    override fun onCleared() {
        cancelSchedule()
    }
}
