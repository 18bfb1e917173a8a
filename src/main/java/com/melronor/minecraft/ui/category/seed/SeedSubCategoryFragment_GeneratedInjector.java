/*
 * Declares the method Hilt calls to inject dependencies into a SeedSubCategoryFragment.
 */
package com.melronor.minecraft.ui.category.seed;

public interface SeedSubCategoryFragment_GeneratedInjector {
    void injectSeedSubCategoryFragment(SeedSubCategoryFragment seedSubCategoryFragment);
}
