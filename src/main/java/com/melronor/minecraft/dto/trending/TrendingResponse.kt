/*
 * Wraps a nullable list of Trending entries under a data field.
 */
package com.melronor.minecraft.dto.trending

data class TrendingResponse(val data: ArrayList<Trending>?)
