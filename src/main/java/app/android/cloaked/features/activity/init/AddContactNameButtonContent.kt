/*
 * Builds an email-keyed contact name button: a new navigator and a composition-scoped coroutine
 * scope feed a ContactNameStateHolder, which AddContactNameButton renders.
 */
package app.android.cloaked.features.activity.init

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import app.android.cloaked.navigation.AppNavigator

val AddContactNameButtonContent = @Composable {
    val navigator = AppNavigator()
    val coroutineScope = rememberCoroutineScope()
    val stateHolder = ContactNameStateHolder(navigator = navigator, viewModelScope = coroutineScope, contactNameResultKey = ContactNameResultKey.Email)
    AddContactNameButton(stateHolder)
}
