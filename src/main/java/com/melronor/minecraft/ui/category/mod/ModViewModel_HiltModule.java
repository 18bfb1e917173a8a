/*
 * Adds ModViewModel_AssistedFactory to a string-keyed map of ViewModelAssistedFactory within
 * ActivityRetainedComponent, under the key com.melronor.minecraft.ui.category.mod.ModViewModel, so
 * a lookup by that key yields this factory.
 */
package com.melronor.minecraft.ui.category.mod;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public interface ModViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.melronor.minecraft.ui.category.mod.ModViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ModViewModel_AssistedFactory factory);
}
