/*
 * Declares a single method through which a component injects the members of a
 * TexturesSubCategoryFragment.
 */
package com.melronor.minecraft.ui.category.textures;

public interface TexturesSubCategoryFragment_GeneratedInjector {
  void injectTexturesSubCategoryFragment(TexturesSubCategoryFragment texturesSubCategoryFragment);
}
