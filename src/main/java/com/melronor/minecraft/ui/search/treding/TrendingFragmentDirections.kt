/*
 * Supplies NavDirections for the trending-to-suggestion action with no arguments. The private
 * constructor leaves the companion factory as the only entry point.
 */
package com.melronor.minecraft.ui.search.treding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.melronor.minecraft.R

class TrendingFragmentDirections private constructor() {
  companion object {
    fun actionTrendingFragmentToSuggestionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_trendingFragment_to_suggestionFragment)
  }
}
