/*
 * Declares a single method through which a component injects the members of a MainActivity.
 */
package com.melronor.minecraft.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
