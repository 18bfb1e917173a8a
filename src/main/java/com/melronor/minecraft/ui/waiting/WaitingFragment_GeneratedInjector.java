/*
 * Declares the single method through which a WaitingFragment receives its injected dependencies.
 */
package com.melronor.minecraft.ui.waiting;

public interface WaitingFragment_GeneratedInjector {
  void injectWaitingFragment(WaitingFragment waitingFragment);
}
