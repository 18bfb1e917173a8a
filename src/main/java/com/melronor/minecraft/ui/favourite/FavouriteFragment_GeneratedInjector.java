/*
 * Declares a single method through which a component injects the members of a FavouriteFragment.
 */
package com.melronor.minecraft.ui.favourite;

public interface FavouriteFragment_GeneratedInjector {
  void injectFavouriteFragment(FavouriteFragment favouriteFragment);
}
