/*
 * Carries a new search keyword to event-bus subscribers, which restart the search.
 */
package com.melronor.minecraft.ui.search.event

data class OnSearchEvent(val key: String)
