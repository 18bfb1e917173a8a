/*
 * Loads the trending and latest-search lists as soon as it is created and runs keyword searches on
 * demand, each published through its own LiveData as a loading state followed by a success or
 * error Resource. Every request runs on the ViewModel's coroutine scope, and a small handler turns
 * each response into a Resource.
 */
package com.melronor.minecraft.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melronor.minecraft.api.Resource
import com.melronor.minecraft.dto.model.MCPEItem
import com.melronor.minecraft.dto.model.MCPEResponse
import com.melronor.minecraft.dto.trending.TrendingResponse
import com.melronor.minecraft.repository.MainRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class SearchViewModel  (private val repository: MainRepository): ViewModel() {

    val listTrending: MutableLiveData<Resource<TrendingResponse>> = MutableLiveData()
    val listMCPE: MutableLiveData<Resource<MCPEResponse>> = MutableLiveData()
    val listLatestSearch: MutableLiveData<Resource<TrendingResponse>> = MutableLiveData()

    init {
        getListTrending()
        getListLatestSearch()
    }

    fun searchItemByKeyword(key: String, page: Int): Job = viewModelScope.launch {
        // Set at once, so a view that starts observing now sees this request's state and not
        // the previous result.
        listMCPE.value = Resource.onLoading()
        val response = repository.searchItemByKeyword(key, page)
        listMCPE.postValue(handleListItemResponse(response))
    }

    private fun handleListItemResponse(response: Response<MCPEResponse>): Resource<MCPEResponse> {
        // Only a successful status with a non-null body counts as success; for example, a 200 with
        // no body still becomes an error carrying the response message.
        if (response.isSuccessful) {
            response.body()?.let { body ->
                return Resource.onSuccess(body)
            }
        }

        return Resource.onError(response.message())
    }

    private fun getListTrending(): Job = viewModelScope.launch {
        // postValue can merge with the result below if both land before the main thread runs, so
        // observers may never see loading.
        listTrending.postValue(Resource.onLoading())
        val response = repository.getTrendingSearch()
        listTrending.postValue(handleGetListTrendingResponse(response))
    }

    private fun handleGetListTrendingResponse(response: Response<TrendingResponse>): Resource<TrendingResponse> {
        if (response.isSuccessful) {
            response.body()?.let { body ->
                return Resource.onSuccess(body)
            }
        }

        return Resource.onError(response.message())
    }

    private fun getListLatestSearch(): Job = viewModelScope.launch {
        listLatestSearch.postValue(Resource.onLoading())
        val response = repository.getListLatestSearch()
        // Reuses the trending handler because both lists share the TrendingResponse type.
        listLatestSearch.postValue(handleGetListTrendingResponse(response))
    }

    fun insertFavouriteItem(item: MCPEItem): Job = viewModelScope.launch {
        repository.insertItem(item)
    }

}
