/*
 * Declares a single method through which a component injects the members of an ExitActivity.
 */
package com.melronor.minecraft.ui.exit;

public interface ExitActivity_GeneratedInjector {
  void injectExitActivity(ExitActivity exitActivity);
}
