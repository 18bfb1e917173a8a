package com.melronor.minecraft.ui.category.server;

/**
 * Declares the method Hilt calls to inject dependencies into a ServerSubCategoryFragment.
 */
public interface ServerSubCategoryFragment_GeneratedInjector {
    void injectServerSubCategoryFragment(ServerSubCategoryFragment serverSubCategoryFragment);
}
