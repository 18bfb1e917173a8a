package com.melronor.minecraft.ui.category.skin;

/**
 * Declares the method Hilt calls to inject dependencies into a SkinSubCategoryFragment.
 */
public interface SkinSubCategoryFragment_GeneratedInjector {
    void injectSkinSubCategoryFragment(SkinSubCategoryFragment skinSubCategoryFragment);
}
