/*
 * Defines composable values used by the select-identity UI. One draws a 24dp loading indicator
 * inside a lazy list item. Another draws a 32dp backdrop: clipping to a circle first makes the
 * rectangular fill appear round. The last renders the bottom sheet content from fixed sample data.
 */
package app.android.cloaked.features.identity.select

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import app.android.cloaked.domain.entities.CompanyInfo
import app.android.cloaked.features.design.components.LoadingIndicator
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.identity.components.SimpleIdentityListItem

// Composable lambdas shared by the select-identity UI
internal val loadingIndicatorLambda: (@Composable LazyItemScope.() -> Unit) = {
    LoadingIndicator(
        modifier = Modifier.size(24.dp)
    )
}

/**
 * Draws a 32dp circle filled with the primary soft colour.
 */
internal val backgroundLambda: (@Composable () -> Unit) = {
    Box(
        Modifier.size(32.dp)
            .clip(CircleShape)
            .background(color = Colors.Primary.primarySoft, shape = RectangleShape)
    )
}

/**
 * The sample holds one identity, the input "Test" and one placeholder company, with nothing
 * loading or saving. As a result, hasItems and hasSuggestions are both true and every section has
 * content. FakeSelectIdentityActions absorbs all interactions.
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
