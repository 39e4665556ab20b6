package app.android.cloaked.features.identity.select

import H.b_2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape

import app.android.cloaked.domain.entities.CompanyInfo
import app.android.cloaked.features.design.components.LoadingIndicator
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.identity.components.SimpleIdentityListItem

import G.j_2

// Composable lambdas shared by the select-identity UI
internal val loadingIndicatorLambda: (@Composable b_2.() -> Unit) = {
    LoadingIndicator(
        modifier = i_2.f(Modifier, 24f)
    )
}

/**
 * Draws a 32-unit box clipped to a shape and filled with the primary soft colour; the trailing
 * zero is the changed-flags argument.
 */
internal val backgroundLambda: (@Composable () -> Unit) = {
    j_2.a(
        i_2.o(Modifier, 32f)
            .clip(N.i_2.a)
            .background(color = Colors.Primary.primarySoft, shape = RectangleShape),
        currentComposer,
        0
    )
}

/**
 * Preview content with one sample identity, one placeholder company and no saving indicator; every
 * action is a no-op.
 */
internal val identityListLambda: (@Composable () -> Unit) = {
    val items = listOf(SimpleIdentityListItem.sample)
    val topCell = CreateNewSectionState(currentInput = "Test", showIsSavingIndicator = false)
    val existingIdentitiesContent = ExistingIdentitiesSectionState(items = items)
    val suggestedWebsitesSectionState = SuggestedWebsitesSectionState(
        isLoading = false,
        items = listOf(CompanyInfo.PLACEHOLDER),
        showSavingIndicatorOnItem = null
    )

    selectIdentityBottomSheetContent(
        titleText = "Select or create an identity",
        createNewSectionState = topCell,
        existingIdentitiesSectionState = existingIdentitiesContent,
        suggestedWebsitesSectionState = suggestedWebsitesSectionState,
        actions = FakeSelectIdentityActions()
    )
}
