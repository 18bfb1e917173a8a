/*
 * Supplies the argument-free navigation action from the suggestion destination to the trending
 * destination. Its private constructor leaves the companion factory as the only entry point.
 */
package com.melronor.minecraft.ui.search.search

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melronor.minecraft.R

class SearchDetailFragmentDirections private constructor() {
  companion object {
    fun actionSuggestionFragmentToTrendingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_suggestionFragment_to_trendingFragment)
  }
}
