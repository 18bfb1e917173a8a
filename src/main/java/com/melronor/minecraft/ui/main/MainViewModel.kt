/*
 * Holds the main screen's state. On construction it fetches categories through MainRepository into
 * listCategoryState and starts loading native ads into nativeAds. The handle methods turn network
 * responses into Resource success or error values, and these are posted to LiveData so observers
 * get results from background coroutines. Ad loading reuses one nativeAds list, clearing it on
 * each run, and signals the end of a run by posting 1 to waitingForAds, whether ads arrived or
 * loading failed. Favourite items are inserted, deleted and observed through the repository.
 */
package com.melronor.minecraft.ui.main

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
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
import com.melronor.minecraft.dto.category.Category
import com.melronor.minecraft.dto.category.CategoryData
import com.melronor.minecraft.dto.message.MessageResponse
import com.melronor.minecraft.dto.model.MCPEItem
import com.melronor.minecraft.repository.MainRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class MainViewModel @ViewModelInject constructor(private val repository: MainRepository,
                                                 @ApplicationContext private val context: Context,
                                                 private val adRequest: AdRequest,
                                                 private val adsSpace: AdsSpace) :
        ViewModel() {

    /**
     * Assigned inside loadNativeAds before any ad callback can run, so the callback's isLoading
     * check always sees an initialized loader.
     */
    private lateinit var adLoader: AdLoader
    var nativeAds: ArrayList<Any>? = arrayListOf()

    val listCategoryState: MutableLiveData<Resource<CategoryData>> = MutableLiveData()
    var listCategory = arrayListOf<Category>()
    /**
     * Only ever posted the value 1, meaning an ad loading run has finished or failed and nativeAds
     * can be read.
     */
    val waitingForAds = MutableLiveData<Int>()

    val updateTokenResponse: MutableLiveData<Resource<MessageResponse>> = MutableLiveData()


    /**
     * Both start at construction, so the first category request and the first ad load begin before
     * any observer subscribes.
     */
    init {
        getAllCategory()
        loadNativeAds(nativeAds)
    }

    private fun refreshAds() {
        // Starts a new single-thread scheduler that reloads ads after one minute and then every
        // minute after that.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate({
            loadNativeAds(nativeAds)
        }, 1, 1, TimeUnit.MINUTES)
    }

    fun updateToken(token: String) = viewModelScope.launch {
        val response = repository.updateToken(token)
        updateTokenResponse.postValue(handleUpdateTokenResponse(response))
    }

    private fun getAllCategory() = viewModelScope.launch {
        // Loading is posted before the request so observers can show progress until the handler
        // posts the result.
        listCategoryState.postValue(Resource.onLoading())
        val response = repository.getAllCategory()
        listCategoryState.postValue(handleGetItemResponse(response))
    }

    private fun handleUpdateTokenResponse(response: Response<MessageResponse>): Resource<MessageResponse> {
        // Success needs both a 2xx status and a non-null body; a successful response with an empty
        // body still falls through to onError with the HTTP message.
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                return Resource.onSuccess(resultResponse)
            }
        }
        return Resource.onError(response.message())
    }

    private fun handleGetItemResponse(response: Response<CategoryData>): Resource<CategoryData> {
        if (response.isSuccessful) {
            response.body()?.let { resultResponse ->
                listCategory = resultResponse.data as ArrayList<Category>
                return Resource.onSuccess(resultResponse)
            }
        }
        return Resource.onError(response.message())
    }

    private fun loadNativeAds(nativeAds: ArrayList<Any>?) {
        // Clearing first keeps a reload from mixing ads or placeholders from an earlier run with
        // the new batch.
        nativeAds?.clear()
        val builder = AdLoader.Builder(context, context.getString(R.string.ADMOB_NATIVE_UNIT_ID))

        val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()

        val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()

        builder.withNativeAdOptions(adOptions)

        adLoader = builder.forUnifiedNativeAd { ad: UnifiedNativeAd ->
            nativeAds?.add(ad)
            // With a multi-ad request, isLoading stays true until the last ad arrives, so
            // observers are notified once per batch and not once per ad.
            if (!adLoader.isLoading) {
                waitingForAds.postValue(1)
            }

        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                // On failure, observers are released at once, and adsSpace entries are appended so
                // the list still holds placeholder items where ads would go.
                waitingForAds.postValue(1)
                if (nativeAds != null) {
                    nativeAds.add(adsSpace)
                }
                if (nativeAds != null) {
                    nativeAds.add(adsSpace)
                }
                if (nativeAds != null) {
                    nativeAds.add(adsSpace)
                }
                if (nativeAds != null) {
                    nativeAds.add(adsSpace)
                }
                if (nativeAds != null) {
                    nativeAds.add(adsSpace)
                }
            }
        }).build()

        // Requests five native ads in a single call, so the ad callback may run up to five times.
        adLoader.loadAds(adRequest, 5)
    }

    // Local
    fun insertFavouriteItem(item: MCPEItem) = viewModelScope.launch {
        repository.insertItem(item)
    }

    fun deleteFavouriteItem(item: MCPEItem) = viewModelScope.launch {
        repository.deleteItem(item)
    }

    /**
     * Returns the repository's LiveData as it is, so observers get updates after
     * insertFavouriteItem or deleteFavouriteItem change the stored items.
     */
    fun getAllFavouriteItem(): LiveData<List<MCPEItem>> = repository.getAllFavoriteItem()
}
