/*
 * Exposes one action to the preview screen: saving an item as a favourite through the repository,
 * on a coroutine tied to this ViewModel.
 */
package com.melronor.minecraft.ui.preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melronor.minecraft.dto.model.MCPEItem
import com.melronor.minecraft.repository.MainRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PreviewViewModel(private val repository: MainRepository): ViewModel() {

    fun insertFavouriteItem(item: MCPEItem): Job = viewModelScope.launch {
        repository.insertItem(item)
    }

}
