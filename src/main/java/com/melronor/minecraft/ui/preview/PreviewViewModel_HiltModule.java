/*
 * Registers PreviewViewModel_AssistedFactory in the string-keyed multibound map of ViewModel
 * assisted factories in the ActivityRetainedComponent.
 */
package com.melronor.minecraft.ui.preview;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public interface PreviewViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.melronor.minecraft.ui.preview.PreviewViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(PreviewViewModel_AssistedFactory factory);
}
