/*
 * Adds SkinViewModel_AssistedFactory to a Hilt map of ViewModel factories in the activity-retained
 * component. The entry is keyed by the fully qualified SkinViewModel class name, so that name and
 * this key must change together.
 */
package com.melronor.minecraft.ui.category.skin;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public interface SkinViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.melronor.minecraft.ui.category.skin.SkinViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SkinViewModel_AssistedFactory factory);
}
