/*
 * Declares the abstract component types of the dependency graph: the app-wide SingletonC, then
 * activity-retained, activity, view-model, fragment and view scopes, plus a service scope. The
 * injector interfaces each type implements decide what it can inject: SingletonC the application
 * and three broadcast receivers, ServiceC three services, and ActivityC the main activity.
 * Builders that extend Hilt's builder types let a parent component create its child. The builder
 * module interfaces at the end declare no members.
 */
package app.android.cloaked;

import app.android.cloaked.features.autofill.service.CloakedAutofillService_GeneratedInjector;
import app.android.cloaked.features.notification.service.FirebasePushNotificationService_GeneratedInjector;
import app.android.cloaked.features.notification.service.actions.IdentityMuteService_GeneratedInjector;
import app.android.cloaked.features.notification.service.actions.NotificationCodeReceiver_GeneratedInjector;
import app.android.cloaked.features.notification.service.actions.NotificationVerificationLinkReceiver_GeneratedInjector;
import app.android.cloaked.mainactivity.MainActivity_GeneratedInjector;
import app.android.cloaked.utils.download.UnzipDownloadedFileBroadcastReceiver_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import dagger.hilt.internal.GeneratedComponent;

public final class CloakedApp_HiltComponents {
  /**
   * Private constructor, because the outer class only groups the nested types and is never
   * instantiated.
   */
  private CloakedApp_HiltComponents() {
  }

  /**
   * This builder extends no Hilt builder type and declares no methods, and the same holds for the
   * FragmentC and ViewC builders.
   */
  public abstract static class ViewWithFragmentC implements GeneratedComponent {
    public interface Builder {
    }
  }

  public abstract static class FragmentC implements GeneratedComponent {
    public interface Builder {
    }
  }

  public abstract static class ViewC implements GeneratedComponent {
    public interface Builder {
    }
  }

  public abstract static class ViewModelC implements ViewModelComponent, sb.c_2.d_2, GeneratedComponent {
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent,
      sb.a_2, sb.e_2, GeneratedComponent {
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, tb.a_2.a_3,
      tb.c_2.c_3, GeneratedComponent {
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Each service has its own injector interface here, so this one component type has to serve all
   * three services.
   */
  public abstract static class ServiceC implements CloakedAutofillService_GeneratedInjector,
      FirebasePushNotificationService_GeneratedInjector,
      IdentityMuteService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * SingletonC has no nested Builder; the application base class builds its implementation
   * directly from a builder that holds every module.
   */
  public abstract static class SingletonC implements CloakedApp_GeneratedInjector,
      NotificationCodeReceiver_GeneratedInjector,
      NotificationVerificationLinkReceiver_GeneratedInjector,
      UnzipDownloadedFileBroadcastReceiver_GeneratedInjector,
      tb.c_2.a_2,
      tb.g_2.a_2,
      GeneratedComponent {
  }

  public interface ViewWithFragmentCBuilderModule {
  }

  public interface FragmentCBuilderModule {
  }

  public interface ViewCBuilderModule {
  }

  public interface ViewModelCBuilderModule {
  }

  public interface ActivityCBuilderModule {
  }

  public interface ActivityRetainedCBuilderModule {
  }

  public interface ServiceCBuilderModule {
  }
}
