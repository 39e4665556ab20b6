/*
 * Application base class that owns the app-wide dependency component and injects the application
 * into itself. An ApplicationComponentManager builds the component through a supplier. The
 * supplier fills a fresh builder with the application context module and a default instance of
 * every other module, then constructs SingletonCImpl from them. generatedComponent and onCreate
 * both go through the same manager. The object cast in onCreate is therefore the singleton
 * component, which implements CloakedApp_GeneratedInjector.
 */
package app.android.cloaked;

import androidx.multidex.MultiDexApplication;

import app.android.cloaked.di.modules.APIModule;
import app.android.cloaked.di.modules.AppReviewModule;
import app.android.cloaked.di.modules.SeldevelModule;
import app.android.cloaked.di.modules.AppsFlyerModule;
import app.android.cloaked.di.modules.ContactsInteractorModule;
import app.android.cloaked.di.modules.CoroutineScopesModule;
import app.android.cloaked.di.modules.DatabaseModule;
import app.android.cloaked.di.modules.EncryptionModule;
import app.android.cloaked.di.modules.FileCacheModule;
import app.android.cloaked.di.modules.IdentitySharingSyncModule;
import app.android.cloaked.di.modules.ImageLoadingModule;
import app.android.cloaked.di.modules.InternalUtilsModule;
import app.android.cloaked.di.modules.NetworkModule;
import app.android.cloaked.di.modules.PostHogModule;
import app.android.cloaked.di.modules.RealmSchemaModule;
import app.android.cloaked.di.modules.SharedPreferencesProviderModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import h0.x_2;

public abstract class Hilt_CloakedApp extends MultiDexApplication implements GeneratedComponentManager {
  /**
   * The manager calls this supplier when the component is first requested and keeps the result, so
   * the module setup below runs once per application.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public final Object get() {
          DaggerCloakedApp_HiltComponents_SingletonC.Builder b = new DaggerCloakedApp_HiltComponents_SingletonC.Builder(0);
          // Wraps this application so bindings that need the application context can reach it, and
          // it is assigned before the following call that receives it.
          b.applicationContextModule = new ApplicationContextModule(Hilt_CloakedApp.this);

          // Each module field still null on the builder gets a default instance, and a module
          // already set would be kept as is.
          if (b.apiModule == null) {
            b.apiModule = new APIModule();
          }
          if (b.appReviewModule == null) {
            b.appReviewModule = new AppReviewModule();
          }
          if (b.seldevelModule == null) {
            b.seldevelModule = new SeldevelModule();
          }
          x_2.f(ApplicationContextModule.class, b.applicationContextModule);
          if (b.appsFlyerModule == null) {
            b.appsFlyerModule = new AppsFlyerModule();
          }
          if (b.contactsInteractorModule == null) {
            b.contactsInteractorModule = new ContactsInteractorModule();
          }
          if (b.coroutineScopesModule == null) {
            b.coroutineScopesModule = new CoroutineScopesModule();
          }
          if (b.databaseModule == null) {
            b.databaseModule = new DatabaseModule();
          }
          if (b.encryptionModule == null) {
            b.encryptionModule = new EncryptionModule();
          }
          if (b.fileCacheModule == null) {
            b.fileCacheModule = new FileCacheModule();
          }
          if (b.identitySharingSyncModule == null) {
            b.identitySharingSyncModule = new IdentitySharingSyncModule();
          }
          if (b.imageLoadingModule == null) {
            b.imageLoadingModule = new ImageLoadingModule();
          }
          if (b.internalUtilsModule == null) {
            b.internalUtilsModule = new InternalUtilsModule();
          }
          if (b.networkModule == null) {
            b.networkModule = new NetworkModule();
          }
          if (b.postHogModule == null) {
            b.postHogModule = new PostHogModule();
          }
          if (b.realmSchemaModule == null) {
            b.realmSchemaModule = new RealmSchemaModule();
          }
          if (b.sharedPreferencesProviderModule == null) {
            b.sharedPreferencesProviderModule = new SharedPreferencesProviderModule();
          }
          // The arguments are positional and follow the constructor's parameter order. The
          // application context module comes fourth here, not in the order the builder fields were
          // filled.
          return new DaggerCloakedApp_HiltComponents_SingletonC.SingletonCImpl(b.apiModule, b.appReviewModule,
              b.seldevelModule, b.applicationContextModule, b.appsFlyerModule, b.contactsInteractorModule,
              b.coroutineScopesModule, b.databaseModule, b.encryptionModule, b.fileCacheModule,
              b.identitySharingSyncModule, b.imageLoadingModule, b.internalUtilsModule, b.networkModule,
              b.postHogModule, b.realmSchemaModule, b.sharedPreferencesProviderModule);
        }
      });

  /**
   * Returns the component the manager has cached, so every caller shares one singleton graph.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  /**
   * Keeps injection from running twice if onCreate is called more than once on the same instance.
   */
  public boolean injected = false;

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are filled before the base class's
    // onCreate work and before any code a subclass runs after calling super. The cast to
    // CloakedApp throws ClassCastException unless this object is a CloakedApp.
    if (!injected) {
      injected = true;
      ((CloakedApp_GeneratedInjector) componentManager.generatedComponent()).inject(((CloakedApp) this));
    }
    super.onCreate();
  }
}
