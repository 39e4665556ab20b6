/*
 * Exposes an injected navigator so the name screen can navigate back and post its result.
 */
package app.android.cloaked.features.home.sampleidentity.name

import androidx.lifecycle.ViewModel
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SampleIdentityUpdateNameViewModel @Inject constructor(
    val navigator: Navigator,
) : ViewModel()
