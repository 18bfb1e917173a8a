/*
 * Declares the suspend calls the app makes to the content server. They cover categories, paged
 * item lists by category or keyword, search suggestions, and registering or removing a device
 * token. Each call returns the raw Response, so callers check the status and read the body
 * themselves.
 */
package com.melronor.minecraft.api

import com.melronor.minecraft.dto.category.CategoryData
import com.melronor.minecraft.dto.message.MessageResponse
import com.melronor.minecraft.dto.model.MCPEResponse
import com.melronor.minecraft.dto.trending.TrendingResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MinecraftAPI {
    @GET("/api/v1/category")
    suspend fun getAllCategory(): Response<CategoryData>

    /**
     * This is a POST, yet every input goes in the URL query and there is no body. A null
     * categoryID leaves category_id out of the query.
     */
    @POST("/api/v1/items")
    suspend fun getItemByCategory(
        @Query("category_id") categoryID: Int?,
        @Query("sub_category_id") subCategory: Int,
        @Query("page") page: Int
    ): Response<MCPEResponse>

    @POST("/api/v1/list-trending")
    suspend fun getTrendingSearch(): Response<TrendingResponse>

    @GET("/api/v1/list-new-search")
    suspend fun getListLatestSearch(): Response<TrendingResponse>

    @POST("/api/v1/list-search")
    suspend fun searchItemByKeyword(
        @Query("search_text") search_text: String,
        @Query("page") page: Int
    ): Response<MCPEResponse>

    @POST("/api/v1/device-token/create")
    suspend fun updateToken(
        @Query("device_token") token: String
    ): Response<MessageResponse>

    /**
     * Sends the value as token, while create sends it as device_token.
     */
    @POST("/api/v1/device-token/delete")
    suspend fun deleteToken(
        @Query("token") token: String
    ): Response<MessageResponse>
}
