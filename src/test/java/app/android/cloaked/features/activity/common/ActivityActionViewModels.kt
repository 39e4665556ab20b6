package app.android.cloaked.features.activity.common

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.network.NetworkStateMonitor
import app.android.cloaked.utils.ui.DefaultResourceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf

/**
 * The activity screens' ActivityActionViewModel over [app]'s resources, online, with no personal emails unless
 * given; the repositories and the navigator not given fail on any call.
 */
fun activityActionViewModel(
    app: Application,
    activityRepository: ActivityRepository = fake { name, _ -> error("unexpected $name") },
    contactRepository: ContactRepository = fake { name, _ -> error("unexpected $name") },
    personalEmailRepository: PersonalEmailRepository = fake { _, args ->
        SimpleCachingDataLoader<List<PersonalEmail>>(flowOf(emptyList()), {}, args[0] as CoroutineScope, false)
    },
    navigator: Navigator = fake { name, _ -> error("unexpected $name") },
) = ActivityActionViewModel(
    activityRepository = activityRepository,
    setActivitiesReadStatusUseCase = SetActivitiesReadStatusUseCase(
        fake<ActivityAPI> { name, _ -> error("unexpected $name") },
        fake<ActivityDataStore> { name, _ -> error("unexpected $name") },
    ),
    contactRepository = contactRepository,
    personalEmailRepository = personalEmailRepository,
    navigator = navigator,
    resourceProvider = DefaultResourceProvider(app),
    networkStateMonitor = fake<NetworkStateMonitor> { _, _ -> true },
    savedStateHandle = SavedStateHandle(),
)
