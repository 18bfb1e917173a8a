/*
 * Carries a single nullable message string, with no other fields.
 */
package com.melronor.minecraft.dto.message

data class MessageResponse(
    val message: String?
)
