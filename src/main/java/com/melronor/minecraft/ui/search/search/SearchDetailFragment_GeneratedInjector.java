/*
 * Declares the single method through which a SearchDetailFragment receives its injected
 * dependencies.
 */
package com.melronor.minecraft.ui.search.search;

public interface SearchDetailFragment_GeneratedInjector {
  void injectSearchDetailFragment(SearchDetailFragment searchDetailFragment);
}
