// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel, which no registry here serves.
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/** Creates one kind of view model, handing it the saved state of its owner. */
public interface ViewModelAssistedFactory<T extends ViewModel> {
  T create(SavedStateHandle handle);
}
