// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel, which no registry here serves.
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import java.util.Map;
import javax.inject.Provider;

/** The view model factory of an activity; its intent extras are the default saved state. */
public final class ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory {
  private ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory() {
  }

  public static ViewModelProvider.Factory provideFactory(Activity activity,
      Application application,
      Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
    return new AssistedViewModelFactory((ComponentActivity) activity,
        activity.getIntent() == null ? null : activity.getIntent().getExtras(), viewModelFactories);
  }
}
