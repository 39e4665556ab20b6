/*
 * A Hilt-injected view model that keeps no state of its own and only exposes its injected
 * analytics manager and navigator as public properties.
 */
package app.android.cloaked.features.home.quicklinks

import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class QuickLinksViewModel @Inject constructor(
    val analyticsManager: AnalyticsManager,
    val navigator: Navigator,
) : ViewModel()
