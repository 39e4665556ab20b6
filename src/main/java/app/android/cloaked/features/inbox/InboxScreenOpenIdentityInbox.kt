/*
 * Click handler that opens an identity's inbox through the view model's navigator, passing the
 * clicked identity id.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.navigation.Destination

private class InboxScreenOpenIdentityInbox(private val model: InboxViewModel) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        // inBottomNavigation is read from the model on each click, not when the handler is built.
        model.navigator.navigate(
            Destination.MoveToIdentityInbox(
                identityId = p1,
                fromBottomNavigation = model.inBottomNavigation,
            ),
        )
    }
}
