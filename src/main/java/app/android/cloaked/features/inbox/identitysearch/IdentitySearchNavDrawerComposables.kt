package app.android.cloaked.features.inbox.identitysearch

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

// Lazy list item showing a section text
val placeholderTextLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.identity_search_placeholder),
        style = TextStyles.footnoteSmall,
        color = Colors.Primary.primaryActive
    )
}

// Lazy list item with a 20dp spacer
val spacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(20.dp))
}

// Lazy list item showing a section text
val labelTextLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.identity_list_favorites_label),
        style = TextStyles.footnoteSmall,
        color = Colors.Primary.primaryActive
    )
}
