package com.melronor.minecraft.ui.category.mod;

/**
 * Declares the hook that injects a ModSubCategoryFragment's members.
 */
public interface ModSubCategoryFragment_GeneratedInjector {
  void injectModSubCategoryFragment(ModSubCategoryFragment modSubCategoryFragment);
}
