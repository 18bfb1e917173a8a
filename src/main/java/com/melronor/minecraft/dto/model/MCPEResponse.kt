/*
 * Pairs a list of items with a Paginate value.
 */
package com.melronor.minecraft.dto.model

data class MCPEResponse(
    val data: ArrayList<MCPEItem>,
    val paginate: Paginate
)
