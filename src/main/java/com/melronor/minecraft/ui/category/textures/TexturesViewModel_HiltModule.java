/*
 * Registers TexturesViewModel_AssistedFactory in a string-keyed multibound map of ViewModel
 * assisted factories that is installed in the ActivityRetainedComponent.
 */
package com.melronor.minecraft.ui.category.textures;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public interface TexturesViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.melronor.minecraft.ui.category.textures.TexturesViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(TexturesViewModel_AssistedFactory factory);
}
