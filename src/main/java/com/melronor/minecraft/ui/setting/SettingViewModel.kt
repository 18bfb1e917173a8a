/*
 * Runs token register and unregister requests on the repository in viewModelScope and publishes
 * each outcome as a Resource on its own LiveData for the fragment to observe. Both calls map the
 * Retrofit Response through the same helper.
 */
package com.melronor.minecraft.ui.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melronor.minecraft.api.Resource
import com.melronor.minecraft.dto.message.MessageResponse
import com.melronor.minecraft.repository.MainRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class SettingViewModel(private val repository: MainRepository): ViewModel() {
    val updateTokenResponse: MutableLiveData<Resource<MessageResponse>> = MutableLiveData()
    val deleteTokenResponse: MutableLiveData<Resource<MessageResponse>> = MutableLiveData()

    fun updateToken(token: String): Job {
        return viewModelScope.launch {
            val response = repository.updateToken(token)
            // postValue hands the result to observers on the main thread; if several values are
            // posted before delivery, only the last one reaches them.
            updateTokenResponse.postValue(handleUpdateTokenResponse(response))
        }
    }

    fun deleteToken(token: String): Job {
        return viewModelScope.launch {
            val response = repository.deleteToken(token)
            deleteTokenResponse.postValue(handleUpdateTokenResponse(response))
        }
    }


    /**
     * A 2xx response with a non-null body becomes onSuccess. A failed status or an empty body
     * becomes onError carrying the HTTP status message.
     */
    private fun handleUpdateTokenResponse(response: Response<MessageResponse>): Resource<MessageResponse> {
        if(response.isSuccessful) {
            response.body()?.let{resultResponse ->
                return Resource.onSuccess(resultResponse)
            }
        }
        return Resource.onError(response.message())
    }


}
