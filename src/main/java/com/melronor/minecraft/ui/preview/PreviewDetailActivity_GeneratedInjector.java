/*
 * Declares a single method through which a component injects the members of a
 * PreviewDetailActivity.
 */
package com.melronor.minecraft.ui.preview;

public interface PreviewDetailActivity_GeneratedInjector {
  void injectPreviewDetailActivity(PreviewDetailActivity previewDetailActivity);
}
