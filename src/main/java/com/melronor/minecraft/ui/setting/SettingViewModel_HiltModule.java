/*
 * Adds SettingViewModel_AssistedFactory to a string-keyed map of view-model factories in the
 * activity-retained component, keyed by SettingViewModel's fully qualified class name.
 */
package com.melronor.minecraft.ui.setting;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public interface SettingViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.melronor.minecraft.ui.setting.SettingViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SettingViewModel_AssistedFactory factory);
}
