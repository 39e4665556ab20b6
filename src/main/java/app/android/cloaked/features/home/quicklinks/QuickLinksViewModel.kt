package app.android.cloaked.features.home.quicklinks

import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Navigator

/**
 * Exposes its analytics and navigation dependencies publicly so composables can track and navigate
 * directly.
 */
class QuickLinksViewModel(
    val analyticsManager: AnalyticsManager,
    val navigator: Navigator,
) : ViewModel()
