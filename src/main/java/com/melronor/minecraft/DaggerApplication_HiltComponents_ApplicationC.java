/*
 * Builds and hands out the app's dependency graph for Hilt: a root application component, and
 * below it activity-retained, activity, fragment, view and service components, each created
 * through its own builder. The root component holds the ApplicationContextModule and lazily
 * creates four shared objects (AdRequest, AdsSpace, DatabaseHolder and MCPEItemDAO), each at most
 * once, using volatile fields and double-checked locking. Activity and fragment components turn
 * those objects into ViewModel assisted factories, keyed by ViewModel class name, and write the
 * shared AdRequest into activities and fragments that ask for it. SwitchingProvider classes map an
 * integer id to one getter, so one class backs every Provider.
 */
package com.melronor.minecraft;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.melronor.minecraft.db.DatabaseHolder;
import com.melronor.minecraft.db.MCPEItemDAO;
import com.melronor.minecraft.di.AppModule;
import com.melronor.minecraft.di.AppModule_ProvideDatabaseHolderFactory;
import com.melronor.minecraft.di.AppModule_ProvidesAdRequestFactory;
import com.melronor.minecraft.di.AppModule_ProvidesAdsSpaceFactory;
import com.melronor.minecraft.di.AppModule_ProvidesItemDAOFactory;
import com.melronor.minecraft.dto.AdsSpace;
import com.melronor.minecraft.repository.MainRepository;
import com.melronor.minecraft.ui.category.map.MapSubCategoryFragment;
import com.melronor.minecraft.ui.category.map.MapSubCategoryFragment_MembersInjector;
import com.melronor.minecraft.ui.category.map.MapViewModel_AssistedFactory;
import com.melronor.minecraft.ui.category.map.MapViewModel_AssistedFactory_Factory;
import com.melronor.minecraft.ui.category.mod.ModSubCategoryFragment;
import com.melronor.minecraft.ui.category.mod.ModSubCategoryFragment_MembersInjector;
import com.melronor.minecraft.ui.category.mod.ModViewModel_AssistedFactory;
import com.melronor.minecraft.ui.category.mod.ModViewModel_AssistedFactory_Factory;
import com.melronor.minecraft.ui.category.seed.SeedSubCategoryFragment;
import com.melronor.minecraft.ui.category.seed.SeedSubCategoryFragment_MembersInjector;
import com.melronor.minecraft.ui.category.seed.SeedViewModel_AssistedFactory;
import com.melronor.minecraft.ui.category.seed.SeedViewModel_AssistedFactory_Factory;
import com.melronor.minecraft.ui.category.server.ServerSubCategoryFragment;
import com.melronor.minecraft.ui.category.server.ServerSubCategoryFragment_MembersInjector;
import com.melronor.minecraft.ui.category.server.ServerViewModel_AssistedFactory;
import com.melronor.minecraft.ui.category.server.ServerViewModel_AssistedFactory_Factory;
import com.melronor.minecraft.ui.category.skin.SkinSubCategoryFragment;
import com.melronor.minecraft.ui.category.skin.SkinSubCategoryFragment_MembersInjector;
import com.melronor.minecraft.ui.category.skin.SkinViewModel_AssistedFactory;
import com.melronor.minecraft.ui.category.skin.SkinViewModel_AssistedFactory_Factory;
import com.melronor.minecraft.ui.category.textures.TexturesSubCategoryFragment;
import com.melronor.minecraft.ui.category.textures.TexturesSubCategoryFragment_MembersInjector;
import com.melronor.minecraft.ui.category.textures.TexturesViewModel_AssistedFactory;
import com.melronor.minecraft.ui.category.textures.TexturesViewModel_AssistedFactory_Factory;
import com.melronor.minecraft.ui.exit.ExitActivity;
import com.melronor.minecraft.ui.exit.ExitActivity_MembersInjector;
import com.melronor.minecraft.ui.favourite.FavouriteFragment;
import com.melronor.minecraft.ui.favourite.FavouriteFragment_MembersInjector;
import com.melronor.minecraft.ui.main.MainActivity;
import com.melronor.minecraft.ui.main.MainViewModel_AssistedFactory;
import com.melronor.minecraft.ui.main.MainViewModel_AssistedFactory_Factory;
import com.melronor.minecraft.ui.preview.PreviewDetailActivity;
import com.melronor.minecraft.ui.preview.PreviewDetailActivity_MembersInjector;
import com.melronor.minecraft.ui.preview.PreviewViewModel_AssistedFactory;
import com.melronor.minecraft.ui.preview.PreviewViewModel_AssistedFactory_Factory;
import com.melronor.minecraft.ui.search.SearchFragment;
import com.melronor.minecraft.ui.search.SearchViewModel_AssistedFactory;
import com.melronor.minecraft.ui.search.SearchViewModel_AssistedFactory_Factory;
import com.melronor.minecraft.ui.search.search.SearchDetailFragment;
import com.melronor.minecraft.ui.search.search.SearchDetailFragment_MembersInjector;
import com.melronor.minecraft.ui.search.treding.TrendingFragment;
import com.melronor.minecraft.ui.setting.SettingFragment;
import com.melronor.minecraft.ui.setting.SettingViewModel_AssistedFactory;
import com.melronor.minecraft.ui.setting.SettingViewModel_AssistedFactory_Factory;
import com.melronor.minecraft.ui.waiting.WaitingFragment;
import com.melronor.minecraft.ui.waiting.WaitingFragment_MembersInjector;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root component; ApplicationContextModule is its only constructor input, and every other object
 * it holds is created lazily on first request.
 */
public final class DaggerApplication_HiltComponents_ApplicationC extends Application_HiltComponents.ApplicationC {
  private final ApplicationContextModule applicationContextModule;

  /**
   * Holds the MemoizedSentinel until getAdRequest first runs, then the AdRequest itself; typed
   * Object so one field can hold either.
   */
  private volatile Object adRequest = new MemoizedSentinel();

  /**
   * Cached Provider for the AdRequest, filled on first use without locking; two racing threads may
   * each create a SwitchingProvider(1), but both delegate to getAdRequest and so return the same
   * memoized AdRequest.
   */
  private volatile Provider<AdRequest> providesAdRequestProvider;

  /**
   * Cached Provider for the application Context, created by getApplicationContextContextProvider
   * with root id 0.
   */
  private volatile Provider<Context> provideContextProvider;

  /**
   * Memoized DatabaseHolder, created from the application Context on first use; MCPEItemDAO
   * depends on it.
   */
  private volatile Object databaseHolder = new MemoizedSentinel();

  /**
   * Memoized DAO; it is built from the memoized DatabaseHolder, so every MainRepository in every
   * activity shares this one DAO.
   */
  private volatile Object mCPEItemDAO = new MemoizedSentinel();

  private volatile Object adsSpace = new MemoizedSentinel();

  private volatile Provider<AdsSpace> providesAdsSpaceProvider;

  /**
   * Private so that instances come only through Builder.build, which first checks that the module
   * was supplied.
   */
  private DaggerApplication_HiltComponents_ApplicationC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Double-checked locking: read the volatile field once, and only if it still holds the sentinel,
   * lock and read it again, so the factory runs at most once. After the first call the field holds
   * the AdRequest and later calls return without locking.
   */
  private AdRequest getAdRequest() {
    Object local = adRequest;
    if (local instanceof MemoizedSentinel) {
      // The lock is the sentinel object itself, which every thread sees until it is replaced, so
      // threads racing on the first call wait on the same monitor.
      synchronized (local) {
        local = adRequest;
        if (local instanceof MemoizedSentinel) {
          local = AppModule_ProvidesAdRequestFactory.providesAdRequest();
          // DoubleCheck.reentrantCheck stores the new value when the field still holds the
          // sentinel, and fails if a recursive call during creation has already stored a different
          // instance.
          adRequest = DoubleCheck.reentrantCheck(adRequest, local);
        }
      }
    }
    return (AdRequest) local;
  }

  /**
   * Same double-checked pattern as getAdRequest; the DatabaseHolder factory receives the
   * application Context taken from the module.
   */
  private DatabaseHolder getDatabaseHolder() {
    Object local = databaseHolder;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = databaseHolder;
        if (local instanceof MemoizedSentinel) {
          local = AppModule_ProvideDatabaseHolderFactory.provideDatabaseHolder(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          databaseHolder = DoubleCheck.reentrantCheck(databaseHolder, local);
        }
      }
    }
    return (DatabaseHolder) local;
  }

  /**
   * Calls getDatabaseHolder while holding its own lock, so on first use the DAO monitor is taken
   * before the DatabaseHolder monitor; keep that order if more dependencies are added, to avoid a
   * deadlock.
   */
  private MCPEItemDAO getMCPEItemDAO() {
    Object local = mCPEItemDAO;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = mCPEItemDAO;
        if (local instanceof MemoizedSentinel) {
          local = AppModule_ProvidesItemDAOFactory.providesItemDAO(getDatabaseHolder());
          mCPEItemDAO = DoubleCheck.reentrantCheck(mCPEItemDAO, local);
        }
      }
    }
    return (MCPEItemDAO) local;
  }

  /**
   * Root SwitchingProvider id 1 resolves to getAdRequest, so every get() returns the one memoized
   * AdRequest rather than a new one.
   */
  private Provider<AdRequest> getAdRequestProvider() {
    Provider localProvider = providesAdRequestProvider;
    if (localProvider == null) {
      localProvider = new SwitchingProvider<>(1);
      providesAdRequestProvider = localProvider;
    }
    return localProvider;
  }

  /**
   * Same double-checked pattern; AdsSpace needs no inputs, and once created the same instance is
   * returned to every ViewModel factory.
   */
  private AdsSpace getAdsSpace() {
    Object local = adsSpace;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = adsSpace;
        if (local instanceof MemoizedSentinel) {
          local = AppModule_ProvidesAdsSpaceFactory.providesAdsSpace();
          adsSpace = DoubleCheck.reentrantCheck(adsSpace, local);
        }
      }
    }
    return (AdsSpace) local;
  }

  /**
   * Root SwitchingProvider id 2 resolves to getAdsSpace; this id space belongs to the root class
   * and differs from the activity component's own ids.
   */
  private Provider<AdsSpace> getAdsSpaceProvider() {
    Provider localProvider = providesAdsSpaceProvider;
    if (localProvider == null) {
      localProvider = new SwitchingProvider<>(2);
      providesAdsSpaceProvider = localProvider;
    }
    return localProvider;
  }

  /**
   * Empty body: this component writes nothing into the Application.
   */
  @Override
  public void injectApplication(Application application) {
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  /**
   * Id 0 resolves to the module's context on every get(); nothing is memoized here because the
   * module already holds the Context.
   */
  private Provider<Context> getApplicationContextContextProvider() {
    Provider localProvider = provideContextProvider;
    if (localProvider == null) {
      localProvider = new SwitchingProvider<>(0);
      provideContextProvider = localProvider;
    }
    return localProvider;
  }

  /**
   * Builder for the root component; applicationContextModule must be set before build or build
   * throws.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Checks the argument for null and then drops it; AppModule's factory methods are called
     * statically in this class, so no instance is kept.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Rejects null immediately, so a missing module surfaces here rather than at first use.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Application_HiltComponents.ApplicationC build() {
      // Throws if applicationContextModule was never set; no other builder method is required.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerApplication_HiltComponents_ApplicationC(applicationContextModule);
    }
  }

  /**
   * Root-level Provider that dispatches by id: 0 gives the application Context, 1 the memoized
   * AdRequest and 2 the memoized AdsSpace. For example, new SwitchingProvider<>(1).get() calls
   * getAdRequest and returns the same instance every time.
   */
  private final class SwitchingProvider<T> implements Provider<T> {
    private final int id;

    SwitchingProvider(int id) {
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // application context
        return (T) ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);

        case 1: // scoped AdRequest
        return (T) getAdRequest();

        case 2: // scoped AdsSpace
        return (T) getAdsSpace();

        // Any id other than 0, 1 or 2 is a wiring error, so it fails loudly instead of returning
        // null.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Creates a new activity-retained component on each build; it takes no inputs.
   */
  private final class ActivityRetainedCBuilder implements Application_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public Application_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  /**
   * Has no fields; activity components built from it reach the root's shared objects through the
   * enclosing instance.
   */
  private final class ActivityRetainedCImpl extends Application_HiltComponents.ActivityRetainedC {
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    /**
     * Collects the Activity, which build requires; a null activity is rejected in activity(), and
     * build throws if none was set.
     */
    private final class ActivityCBuilder implements Application_HiltComponents.ActivityC.Builder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public Application_HiltComponents.ActivityC build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    /**
     * Activity-scoped component: it keeps the Activity for the ViewModel factory and lazily caches
     * one Provider per assisted factory, plus one for MainRepository. These providers are the
     * activity-level SwitchingProvider, which shadows the root class of the same name, so id 2
     * here means the Map factory, not AdsSpace.
     */
    private final class ActivityCImpl extends Application_HiltComponents.ActivityC {
      private final Activity activity;

      /**
       * Cached Provider of the Map ViewModel assisted factory, using activity-level id 2; each
       * get() builds a fresh factory.
       */
      private volatile Provider<MapViewModel_AssistedFactory> mapViewModel_AssistedFactoryProvider;

      private volatile Provider<MainViewModel_AssistedFactory> mainViewModel_AssistedFactoryProvider;

      private volatile Provider<ModViewModel_AssistedFactory> modViewModel_AssistedFactoryProvider;

      private volatile Provider<PreviewViewModel_AssistedFactory> previewViewModel_AssistedFactoryProvider;

      private volatile Provider<SearchViewModel_AssistedFactory> searchViewModel_AssistedFactoryProvider;

      private volatile Provider<SeedViewModel_AssistedFactory> seedViewModel_AssistedFactoryProvider;

      private volatile Provider<ServerViewModel_AssistedFactory> serverViewModel_AssistedFactoryProvider;

      private volatile Provider<SettingViewModel_AssistedFactory> settingViewModel_AssistedFactoryProvider;

      private volatile Provider<SkinViewModel_AssistedFactory> skinViewModel_AssistedFactoryProvider;

      private volatile Provider<TexturesViewModel_AssistedFactory> texturesViewModel_AssistedFactoryProvider;

      /**
       * Cached Provider using activity-level id 1; each get() builds a new MainRepository around
       * the shared DAO.
       */
      private volatile Provider<MainRepository> mainRepositoryProvider;

      private ActivityCImpl(Activity activityParam) {
        this.activity = activityParam;
      }

      /**
       * Empty body: MainActivity gets no fields from this component.
       */
      @Override
      public void injectMainActivity(MainActivity activity) {
      }

      /**
       * Delegates to the helper that writes the shared AdRequest into the ExitActivity.
       */
      @Override
      public void injectExitActivity(ExitActivity activity) {
        injectExitActivity2(activity);
      }

      @Override
      public void injectPreviewDetailActivity(PreviewDetailActivity activity) {
        injectPreviewDetailActivity2(activity);
      }

      /**
       * Returns a one-element set whose factory is built anew on each call from this Activity, the
       * Application and the ViewModel map.
       */
      @Override
      public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        return Collections.<ViewModelProvider.Factory>singleton(getProvideFactory());
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder();
      }

      /**
       * Builds a ten-entry map from a ViewModel's fully qualified class name to the Provider of
       * its assisted factory; the size hint 10 matches the ten puts. The lookup is by name, so a
       * key that no longer matches its class (after a rename or move) means that ViewModel is not
       * found. The map is rebuilt on every call, but its Providers come from cached fields.
       */
      private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> getMapOfStringAndProviderOfViewModelAssistedFactoryOf(
          ) {
        return MapBuilder.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>newMapBuilder(10).put("com.melronor.minecraft.ui.main.MainViewModel", ((Provider) getMainViewModel_AssistedFactoryProvider())).put("com.melronor.minecraft.ui.category.map.MapViewModel", ((Provider) getMapViewModel_AssistedFactoryProvider())).put("com.melronor.minecraft.ui.category.mod.ModViewModel", ((Provider) getModViewModel_AssistedFactoryProvider())).put("com.melronor.minecraft.ui.preview.PreviewViewModel", ((Provider) getPreviewViewModel_AssistedFactoryProvider())).put("com.melronor.minecraft.ui.search.SearchViewModel", ((Provider) getSearchViewModel_AssistedFactoryProvider())).put("com.melronor.minecraft.ui.category.seed.SeedViewModel", ((Provider) getSeedViewModel_AssistedFactoryProvider())).put("com.melronor.minecraft.ui.category.server.ServerViewModel", ((Provider) getServerViewModel_AssistedFactoryProvider())).put("com.melronor.minecraft.ui.setting.SettingViewModel", ((Provider) getSettingViewModel_AssistedFactoryProvider())).put("com.melronor.minecraft.ui.category.skin.SkinViewModel", ((Provider) getSkinViewModel_AssistedFactoryProvider())).put("com.melronor.minecraft.ui.category.textures.TexturesViewModel", ((Provider) getTexturesViewModel_AssistedFactoryProvider())).build();
      }

      /**
       * Passes Providers, not values, for the repository, Context, AdRequest and AdsSpace, so none
       * of them is created while the factory itself is built.
       */
      private MapViewModel_AssistedFactory getMapViewModel_AssistedFactory() {
        return MapViewModel_AssistedFactory_Factory.newInstance(getMainRepositoryProvider(), getApplicationContextContextProvider(), getAdRequestProvider(), getAdsSpaceProvider());
      }

      /**
       * Activity-level id 2 dispatches to getMapViewModel_AssistedFactory in the inner
       * SwitchingProvider below.
       */
      private Provider<MapViewModel_AssistedFactory> getMapViewModel_AssistedFactoryProvider() {
        Provider localProvider = mapViewModel_AssistedFactoryProvider;
        if (localProvider == null) {
          localProvider = new SwitchingProvider<>(2);
          mapViewModel_AssistedFactoryProvider = localProvider;
        }
        return localProvider;
      }

      private MainViewModel_AssistedFactory getMainViewModel_AssistedFactory() {
        return MainViewModel_AssistedFactory_Factory.newInstance(getMainRepositoryProvider(), getApplicationContextContextProvider(), getAdRequestProvider(), getAdsSpaceProvider());
      }

      /**
       * Activity-level id 0 maps to the Main factory; ids 0 to 10 are each used exactly once
       * across this class's provider getters.
       */
      private Provider<MainViewModel_AssistedFactory> getMainViewModel_AssistedFactoryProvider() {
        Provider localProvider = mainViewModel_AssistedFactoryProvider;
        if (localProvider == null) {
          localProvider = new SwitchingProvider<>(0);
          mainViewModel_AssistedFactoryProvider = localProvider;
        }
        return localProvider;
      }

      private ModViewModel_AssistedFactory getModViewModel_AssistedFactory() {
        return ModViewModel_AssistedFactory_Factory.newInstance(getMainRepositoryProvider(), getApplicationContextContextProvider(), getAdRequestProvider(), getAdsSpaceProvider());
      }

      private Provider<ModViewModel_AssistedFactory> getModViewModel_AssistedFactoryProvider() {
        Provider localProvider = modViewModel_AssistedFactoryProvider;
        if (localProvider == null) {
          localProvider = new SwitchingProvider<>(3);
          modViewModel_AssistedFactoryProvider = localProvider;
        }
        return localProvider;
      }

      /**
       * Unlike the Map, Main, Mod, Seed, Server, Skin and Textures factories, this one receives
       * only the repository Provider.
       */
      private PreviewViewModel_AssistedFactory getPreviewViewModel_AssistedFactory() {
        return PreviewViewModel_AssistedFactory_Factory.newInstance(getMainRepositoryProvider());
      }

      private Provider<PreviewViewModel_AssistedFactory> getPreviewViewModel_AssistedFactoryProvider(
          ) {
        Provider localProvider = previewViewModel_AssistedFactoryProvider;
        if (localProvider == null) {
          localProvider = new SwitchingProvider<>(4);
          previewViewModel_AssistedFactoryProvider = localProvider;
        }
        return localProvider;
      }

      /**
       * Like Preview, takes only the repository Provider; no Context or ad objects.
       */
      private SearchViewModel_AssistedFactory getSearchViewModel_AssistedFactory() {
        return SearchViewModel_AssistedFactory_Factory.newInstance(getMainRepositoryProvider());
      }

      private Provider<SearchViewModel_AssistedFactory> getSearchViewModel_AssistedFactoryProvider(
          ) {
        Provider localProvider = searchViewModel_AssistedFactoryProvider;
        if (localProvider == null) {
          localProvider = new SwitchingProvider<>(5);
          searchViewModel_AssistedFactoryProvider = localProvider;
        }
        return localProvider;
      }

      private SeedViewModel_AssistedFactory getSeedViewModel_AssistedFactory() {
        return SeedViewModel_AssistedFactory_Factory.newInstance(getMainRepositoryProvider(), getApplicationContextContextProvider(), getAdRequestProvider(), getAdsSpaceProvider());
      }

      private Provider<SeedViewModel_AssistedFactory> getSeedViewModel_AssistedFactoryProvider() {
        Provider localProvider = seedViewModel_AssistedFactoryProvider;
        if (localProvider == null) {
          localProvider = new SwitchingProvider<>(6);
          seedViewModel_AssistedFactoryProvider = localProvider;
        }
        return localProvider;
      }

      private ServerViewModel_AssistedFactory getServerViewModel_AssistedFactory() {
        return ServerViewModel_AssistedFactory_Factory.newInstance(getMainRepositoryProvider(), getApplicationContextContextProvider(), getAdRequestProvider(), getAdsSpaceProvider());
      }

      private Provider<ServerViewModel_AssistedFactory> getServerViewModel_AssistedFactoryProvider(
          ) {
        Provider localProvider = serverViewModel_AssistedFactoryProvider;
        if (localProvider == null) {
          localProvider = new SwitchingProvider<>(7);
          serverViewModel_AssistedFactoryProvider = localProvider;
        }
        return localProvider;
      }

      /**
       * Takes only the repository Provider, like Preview and Search.
       */
      private SettingViewModel_AssistedFactory getSettingViewModel_AssistedFactory() {
        return SettingViewModel_AssistedFactory_Factory.newInstance(getMainRepositoryProvider());
      }

      private Provider<SettingViewModel_AssistedFactory> getSettingViewModel_AssistedFactoryProvider(
          ) {
        Provider localProvider = settingViewModel_AssistedFactoryProvider;
        if (localProvider == null) {
          localProvider = new SwitchingProvider<>(8);
          settingViewModel_AssistedFactoryProvider = localProvider;
        }
        return localProvider;
      }

      private SkinViewModel_AssistedFactory getSkinViewModel_AssistedFactory() {
        return SkinViewModel_AssistedFactory_Factory.newInstance(getMainRepositoryProvider(), getApplicationContextContextProvider(), getAdRequestProvider(), getAdsSpaceProvider());
      }

      private Provider<SkinViewModel_AssistedFactory> getSkinViewModel_AssistedFactoryProvider() {
        Provider localProvider = skinViewModel_AssistedFactoryProvider;
        if (localProvider == null) {
          localProvider = new SwitchingProvider<>(9);
          skinViewModel_AssistedFactoryProvider = localProvider;
        }
        return localProvider;
      }

      private TexturesViewModel_AssistedFactory getTexturesViewModel_AssistedFactory() {
        return TexturesViewModel_AssistedFactory_Factory.newInstance(getMainRepositoryProvider(), getApplicationContextContextProvider(), getAdRequestProvider(), getAdsSpaceProvider());
      }

      private Provider<TexturesViewModel_AssistedFactory> getTexturesViewModel_AssistedFactoryProvider(
          ) {
        Provider localProvider = texturesViewModel_AssistedFactoryProvider;
        if (localProvider == null) {
          localProvider = new SwitchingProvider<>(10);
          texturesViewModel_AssistedFactoryProvider = localProvider;
        }
        return localProvider;
      }

      /**
       * Combines this Activity, the Application from the module and the name-to-factory map into
       * the ViewModelProvider.Factory used for activity-scoped ViewModels.
       */
      private ViewModelProvider.Factory getProvideFactory() {
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getMapOfStringAndProviderOfViewModelAssistedFactoryOf());
      }

      /**
       * Not memoized: each call creates a new MainRepository, but all of them wrap the single
       * root-level MCPEItemDAO.
       */
      private MainRepository getMainRepository() {
        return new MainRepository(getMCPEItemDAO());
      }

      /**
       * Activity-level id 1; caching the Provider does not cache the repository, since get() calls
       * getMainRepository again each time.
       */
      private Provider<MainRepository> getMainRepositoryProvider() {
        Provider localProvider = mainRepositoryProvider;
        if (localProvider == null) {
          localProvider = new SwitchingProvider<>(1);
          mainRepositoryProvider = localProvider;
        }
        return localProvider;
      }

      /**
       * Writes the shared AdRequest into the activity; the returned instance is ignored by
       * injectExitActivity.
       */
      private ExitActivity injectExitActivity2(ExitActivity instance) {
        ExitActivity_MembersInjector.injectAdRequest(instance, getAdRequest());
        return instance;
      }

      /**
       * Same as the ExitActivity helper: only the memoized AdRequest is written in.
       */
      private PreviewDetailActivity injectPreviewDetailActivity2(PreviewDetailActivity instance) {
        PreviewDetailActivity_MembersInjector.injectAdRequest(instance, getAdRequest());
        return instance;
      }

      /**
       * Requires a non-null View before build; the View is only checked and passed to ViewCImpl.
       */
      private final class ViewCBuilder implements Application_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public Application_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      /**
       * Keeps no bindings and drops the View it receives.
       */
      private final class ViewCImpl extends Application_HiltComponents.ViewC {
        private ViewCImpl(View viewParam) {

        }
      }

      /**
       * Requires a non-null Fragment before build, checked both in fragment() and again in build.
       */
      private final class FragmentCBuilder implements Application_HiltComponents.FragmentC.Builder {
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public Application_HiltComponents.FragmentC build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      /**
       * Fragment-level component; as an inner class it reuses the enclosing activity component's
       * ViewModel map and the root's memoized AdRequest, so fragments and their activity draw on
       * the same shared objects.
       */
      private final class FragmentCImpl extends Application_HiltComponents.FragmentC {
        private final Fragment fragment;

        private FragmentCImpl(Fragment fragmentParam) {
          this.fragment = fragmentParam;
        }

        @Override
        public void injectSearchDetailFragment(SearchDetailFragment fragment) {
          injectSearchDetailFragment2(fragment);
        }

        /**
         * Empty body: SearchFragment gets no fields here, like TrendingFragment and
         * SettingFragment.
         */
        @Override
        public void injectSearchFragment(SearchFragment fragment) {
        }

        @Override
        public void injectTrendingFragment(TrendingFragment fragment) {
        }

        @Override
        public void injectTexturesSubCategoryFragment(TexturesSubCategoryFragment fragment) {
          injectTexturesSubCategoryFragment2(fragment);
        }

        @Override
        public void injectSeedSubCategoryFragment(SeedSubCategoryFragment fragment) {
          injectSeedSubCategoryFragment2(fragment);
        }

        @Override
        public void injectSkinSubCategoryFragment(SkinSubCategoryFragment fragment) {
          injectSkinSubCategoryFragment2(fragment);
        }

        @Override
        public void injectModSubCategoryFragment(ModSubCategoryFragment fragment) {
          injectModSubCategoryFragment2(fragment);
        }

        @Override
        public void injectMapSubCategoryFragment(MapSubCategoryFragment fragment) {
          injectMapSubCategoryFragment2(fragment);
        }

        @Override
        public void injectServerSubCategoryFragment(ServerSubCategoryFragment fragment) {
          injectServerSubCategoryFragment2(fragment);
        }

        @Override
        public void injectFavouriteFragment(FavouriteFragment fragment) {
          injectFavouriteFragment2(fragment);
        }

        @Override
        public void injectSettingFragment(SettingFragment fragment) {
        }

        @Override
        public void injectWaitingFragment(WaitingFragment fragment) {
          injectWaitingFragment2(fragment);
        }

        /**
         * Same one-element set as at activity level, but the factory is tied to this Fragment
         * instead of the Activity.
         */
        @Override
        public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
          return Collections.<ViewModelProvider.Factory>singleton(getProvideFactory());
        }

        /**
         * Returns a new builder on each call for views hosted inside this fragment.
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentCBuilder();
        }

        /**
         * Uses the fragment variant of the Hilt ViewModel factory with the same ten-entry map, so
         * fragments can create the same ViewModels as their activity.
         */
        private ViewModelProvider.Factory getProvideFactory() {
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getMapOfStringAndProviderOfViewModelAssistedFactoryOf());
        }

        /**
         * Each fragment injection helper below writes only the shared AdRequest and returns the
         * instance, which its caller ignores.
         */
        private SearchDetailFragment injectSearchDetailFragment2(SearchDetailFragment instance) {
          SearchDetailFragment_MembersInjector.injectAdRequest(instance, getAdRequest());
          return instance;
        }

        private TexturesSubCategoryFragment injectTexturesSubCategoryFragment2(
            TexturesSubCategoryFragment instance) {
          TexturesSubCategoryFragment_MembersInjector.injectAdRequest(instance, getAdRequest());
          return instance;
        }

        private SeedSubCategoryFragment injectSeedSubCategoryFragment2(
            SeedSubCategoryFragment instance) {
          SeedSubCategoryFragment_MembersInjector.injectAdRequest(instance, getAdRequest());
          return instance;
        }

        private SkinSubCategoryFragment injectSkinSubCategoryFragment2(
            SkinSubCategoryFragment instance) {
          SkinSubCategoryFragment_MembersInjector.injectAdRequest(instance, getAdRequest());
          return instance;
        }

        private ModSubCategoryFragment injectModSubCategoryFragment2(
            ModSubCategoryFragment instance) {
          ModSubCategoryFragment_MembersInjector.injectAdRequest(instance, getAdRequest());
          return instance;
        }

        private MapSubCategoryFragment injectMapSubCategoryFragment2(
            MapSubCategoryFragment instance) {
          MapSubCategoryFragment_MembersInjector.injectAdRequest(instance, getAdRequest());
          return instance;
        }

        private ServerSubCategoryFragment injectServerSubCategoryFragment2(
            ServerSubCategoryFragment instance) {
          ServerSubCategoryFragment_MembersInjector.injectAdRequest(instance, getAdRequest());
          return instance;
        }

        private FavouriteFragment injectFavouriteFragment2(FavouriteFragment instance) {
          FavouriteFragment_MembersInjector.injectAdRequest(instance, getAdRequest());
          return instance;
        }

        private WaitingFragment injectWaitingFragment2(WaitingFragment instance) {
          WaitingFragment_MembersInjector.injectAdRequest(instance, getAdRequest());
          return instance;
        }

        /**
         * Requires a non-null View before build; the resulting component holds nothing.
         */
        private final class ViewWithFragmentCBuilder implements Application_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public Application_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }

        /**
         * Keeps no bindings and drops the View it receives.
         */
        private final class ViewWithFragmentCImpl extends Application_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCImpl(View viewParam) {

          }
        }
      }

      /**
       * Activity-level dispatcher with ids 0 to 10: 1 gives a new MainRepository and the rest give
       * new assisted factories. For example, id 7 calls getServerViewModel_AssistedFactory, which
       * passes the repository, Context, AdRequest and AdsSpace Providers to the Server factory.
       * Each get() creates a new object; nothing is memoized at this level.
       */
      private final class SwitchingProvider<T> implements Provider<T> {
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          switch (id) {
            case 0: // com.melronor.minecraft.ui.main.MainViewModel_AssistedFactory 
            return (T) getMainViewModel_AssistedFactory();

            case 1: // com.melronor.minecraft.repository.MainRepository 
            return (T) getMainRepository();

            case 2: // com.melronor.minecraft.ui.category.map.MapViewModel_AssistedFactory 
            return (T) getMapViewModel_AssistedFactory();

            case 3: // com.melronor.minecraft.ui.category.mod.ModViewModel_AssistedFactory 
            return (T) getModViewModel_AssistedFactory();

            case 4: // com.melronor.minecraft.ui.preview.PreviewViewModel_AssistedFactory 
            return (T) getPreviewViewModel_AssistedFactory();

            case 5: // com.melronor.minecraft.ui.search.SearchViewModel_AssistedFactory 
            return (T) getSearchViewModel_AssistedFactory();

            case 6: // com.melronor.minecraft.ui.category.seed.SeedViewModel_AssistedFactory 
            return (T) getSeedViewModel_AssistedFactory();

            case 7: // com.melronor.minecraft.ui.category.server.ServerViewModel_AssistedFactory 
            return (T) getServerViewModel_AssistedFactory();

            case 8: // com.melronor.minecraft.ui.setting.SettingViewModel_AssistedFactory 
            return (T) getSettingViewModel_AssistedFactory();

            case 9: // com.melronor.minecraft.ui.category.skin.SkinViewModel_AssistedFactory 
            return (T) getSkinViewModel_AssistedFactory();

            case 10: // com.melronor.minecraft.ui.category.textures.TexturesViewModel_AssistedFactory 
            return (T) getTexturesViewModel_AssistedFactory();

            // Ids outside 0 to 10 mean a provider was wired with a wrong number, so it fails at
            // once.
            default: throw new AssertionError(id);
          }
        }
      }
    }
  }

  /**
   * Requires a non-null Service before build; the Service is only checked and passed on.
   */
  private final class ServiceCBuilder implements Application_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public Application_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  /**
   * Keeps no bindings and drops the Service it receives.
   */
  private final class ServiceCImpl extends Application_HiltComponents.ServiceC {
    private ServiceCImpl(Service serviceParam) {

    }
  }
}
