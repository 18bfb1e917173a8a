/*
 * Declares the single method through which a SettingFragment receives its injected dependencies.
 */
package com.melronor.minecraft.ui.setting;

public interface SettingFragment_GeneratedInjector {
  void injectSettingFragment(SettingFragment settingFragment);
}
