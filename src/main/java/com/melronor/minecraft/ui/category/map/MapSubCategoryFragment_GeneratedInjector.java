package com.melronor.minecraft.ui.category.map;

/**
 * Declares the hook that injects a MapSubCategoryFragment's members.
 */
public interface MapSubCategoryFragment_GeneratedInjector {
  void injectMapSubCategoryFragment(MapSubCategoryFragment mapSubCategoryFragment);
}
