// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel, which no registry here serves.
package androidx.hilt.lifecycle;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;
import java.util.Map;
import javax.inject.Provider;

/**
 * Creates each view model through the assisted factory that the Hilt component binds under the
 * view model's class name, with a SavedStateHandle of its owner.
 */
final class AssistedViewModelFactory extends AbstractSavedStateViewModelFactory {
  private final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factories;

  AssistedViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs,
      Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> factories) {
    super(owner, defaultArgs);
    this.factories = factories;
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass,
      @NonNull SavedStateHandle handle) {
    Provider<ViewModelAssistedFactory<? extends ViewModel>> factory =
        factories.get(modelClass.getName());
    // Unbound classes throw here; Hilt instead falls back to a default saved-state factory.
    if (factory == null) {
      throw new IllegalArgumentException("No assisted factory for " + modelClass.getName());
    }
    return (T) factory.get().create(handle);
  }
}
