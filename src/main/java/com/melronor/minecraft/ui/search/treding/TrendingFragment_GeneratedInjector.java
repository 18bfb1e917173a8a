/*
 * Declares the single method through which a TrendingFragment receives its injected dependencies.
 */
package com.melronor.minecraft.ui.search.treding;

public interface TrendingFragment_GeneratedInjector {
  void injectTrendingFragment(TrendingFragment trendingFragment);
}
