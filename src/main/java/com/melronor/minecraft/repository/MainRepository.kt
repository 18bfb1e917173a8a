/*
 * Passes network requests straight to Retrofit.api and favorite-item storage calls to the injected
 * MCPEItemDAO, returning their results unchanged. The network methods return a Retrofit Response,
 * so callers must check success and read the body themselves. Every method except
 * getAllFavoriteItem is suspend and must be called from a coroutine.
 */
package com.melronor.minecraft.repository

import androidx.lifecycle.LiveData
import com.melronor.minecraft.api.Retrofit
import com.melronor.minecraft.db.MCPEItemDAO
import com.melronor.minecraft.dto.category.CategoryData
import com.melronor.minecraft.dto.message.MessageResponse
import com.melronor.minecraft.dto.model.MCPEItem
import com.melronor.minecraft.dto.model.MCPEResponse
import com.melronor.minecraft.dto.trending.TrendingResponse
import javax.inject.Inject
import retrofit2.Response

class MainRepository @Inject constructor(
    val itemDAO: MCPEItemDAO
) {
    /**
     * categoryId may be null and is handed to the API as given.
     */
    suspend fun getItemByCategory(categoryId: Int?, subCategoryId: Int, page: Int): Response<MCPEResponse> {
        return Retrofit.api.getItemByCategory(categoryId, subCategoryId, page)
    }

    suspend fun getAllCategory(): Response<CategoryData> {
        return Retrofit.api.getAllCategory()
    }

    /**
     * Returns whatever Long the DAO insert reports for the stored row.
     */
    suspend fun insertItem(item: MCPEItem): Long {
        return itemDAO.insertItem(item)
    }

    /**
     * Not suspend: the returned LiveData delivers the favorites list to observers whenever it
     * changes.
     */
    fun getAllFavoriteItem(): LiveData<List<MCPEItem>> {
        return itemDAO.getAllFavoriteItems()
    }

    suspend fun deleteItem(item: MCPEItem) {
        itemDAO.deleteItem(item)
    }

    suspend fun getTrendingSearch(): Response<TrendingResponse> {
        return Retrofit.api.getTrendingSearch()
    }

    suspend fun searchItemByKeyword(search_text: String, page: Int): Response<MCPEResponse> {
        return Retrofit.api.searchItemByKeyword(search_text, page)
    }

    suspend fun getListLatestSearch(): Response<TrendingResponse> {
        return Retrofit.api.getListLatestSearch()
    }

    suspend fun updateToken(token: String): Response<MessageResponse> {
        return Retrofit.api.updateToken(token)
    }

    suspend fun deleteToken(token: String): Response<MessageResponse> {
        return Retrofit.api.deleteToken(token)
    }
}
