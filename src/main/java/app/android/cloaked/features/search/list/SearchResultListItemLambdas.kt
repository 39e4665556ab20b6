/*
 * Holds private composable lambdas that render sample content: a cloak list item from a
 * placeholder model, a contact result row for an empty ContactWithCloak with the query "Clo", and
 * a forward arrow. Each item gets a fresh FakeSearchScreenActions, so nothing depends on real
 * screen actions.
 */
package app.android.cloaked.features.search.list

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ContactWithCloak
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.search.components.IdentitySearchListItem

private val identityLambda: @Composable () -> Unit = {
  CloakListItem(
    uiModel = IdentitySearchListItem.placeholder,
    actions = FakeSearchScreenActions(),
  )
}

private val contactLambda: @Composable () -> Unit = {
  ContactResultListItem(
    contactViewHolder = ContactViewHolder(
      searchText = "Clo",
      contactWithCloak = ContactWithCloak.EMPTY,
    ),
    actions = FakeSearchScreenActions(),
  )
}


/**
 * The arrow icon is auto-mirrored, so it flips in right-to-left layouts. Its accessibility
 * description is loaded from string resources, and it is tinted with primarySoft.
 */
private val primaryColorLambda: @Composable () -> Unit = {
  Icon(
    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
    contentDescription = stringResource(R.string.accessibility_arrow_forward),
    tint = Colors.Primary.primarySoft,
  )
}
