/*
 * Declares the single method through which a SearchFragment receives its injected dependencies.
 */
package com.melronor.minecraft.ui.search;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
