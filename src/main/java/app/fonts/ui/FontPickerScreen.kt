/*
 * Builds the font picker. showPicker keeps the search query in remembered state and derives three
 * font groups from it. It fills a LazyColumn with a top spacer, a header and rows for each
 * non-empty group, and a hint line between the first and second groups. It then composes
 * SearchBar, passing whether the list is at its top, which controls the back button and the search
 * field's elevation. Tapping a font row runs OpenFontAction, which copies the font name to the
 * clipboard.
 */
package app.fonts.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.model.FontInfo
import app.fonts.state.CaptureFlowState
import app.ui.components.BackButton
import app.ui.components.HintText
import app.ui.components.ListDivider
import app.ui.components.SectionTitle
import app.ui.search.SearchField
import app.ui.search.trackListScroll
import app.ui.theme.LocalAppColors
import A3.K_2 as NavController

/**
 * Font list screen: a search bar above a list of fonts grouped in sections.
 * Tapping a font copies it to the clipboard.
 */
object FontPickerScreen {

    /** Scroll offset below which the list counts as scrolled to the top. */
    val SearchBarHeight = 56.dp

    @Composable
    fun showPicker(
        viewModel: CaptureFlowState,
        navController: NavController,
    ) {
        // Holds the query text. SearchBar writes into it, and each derivedStateOf below reads it,
        // so a query change recomputes those groups.
        val userTypedFont = remember {
            mutableStateOf("")
        }
        // Reading a font list always fails, whatever the query.
        val fontGroup1 = remember {
            derivedStateOf<List<FontInfo>> {
                if (userTypedFont.value.isNotEmpty()) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
        }
        val fontGroup2 = remember {
            derivedStateOf<List<FontInfo>> {
                if (userTypedFont.value.isNotEmpty()) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
        }
        val fontGroup3 = remember {
            derivedStateOf<List<FontInfo>> {
                if (userTypedFont.value.isNotEmpty()) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
        }
        // The LazyColumn, trackListScroll and the at-top check below share this one scroll state.
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = LocalAppColors.current.background,
                    shape = RectangleShape,
                )
                .trackListScroll(listState),
            state = listState,
        ) {
            // Index 0 is this 88dp spacer, so the first group's header starts 88dp down, and the
            // at-top test below is about this item.
            item(
                content = FontListSingletons.SpacerItemContent,
            )
            if (fontGroup1.value.isNotEmpty()) {
                addSectionHeader(2131951851)
                addFontItems(fontGroup1.value)
            }
            // The hint row is added whether or not the groups around it are empty, and always sits
            // between the first group's rows and the second group's header.
            val hintResId = 2131951856
            item {
                HintText(text = LocalContext.current.getString(hintResId))
            }
            if (fontGroup2.value.isNotEmpty()) {
                addSectionHeader(2131951855)
                addFontItems(fontGroup2.value)
            }
            if (fontGroup3.value.isNotEmpty()) {
                addSectionHeader(2131951850)
                addFontItems(fontGroup3.value)
            }
        }
        // With derivedStateOf, readers recompose only when the index value changes, not on every
        // scrolled pixel.
        val firstVisibleIndex = remember {
            derivedStateOf { listState.firstVisibleItemIndex }
        }
        // Converts the pixel offset to dp at the current density. For example, 100px at density 2
        // is 50dp, which is under 56dp, so true. 120px gives 60dp, so false.
        val isNearTop = with(LocalDensity.current) {
            listState.firstVisibleItemScrollOffset.toDp()
        } < SearchBarHeight
        // isAtTop is true only while the spacer is still the first visible item and less than
        // SearchBarHeight of it has scrolled away.
        SearchBar(
            isAtTop = firstVisibleIndex.value == 0 && isNearTop,
            navController = navController,
            userTypedFont = userTypedFont,
        )
    }

    @Composable
    fun SearchBar(
        isAtTop: Boolean,
        navController: NavController,
        userTypedFont: MutableState<String>,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 32.dp),
        ) {
            // Visible only when the list is at the top. A click calls navController.t().
            BackButton(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(top = 8.dp),
                onClick = { navController.t() },
                visible = isAtTop,
            )
            // Animates between 0dp at the top and 12dp once scrolled, so the field lifts gradually
            // instead of jumping.
            val elevation by animateDpAsState(
                targetValue = if (isAtTop) 0.dp else 12.dp,
                label = "search elevation",
            )
            // The 60dp start padding leaves room for the back button at TopStart. Text is
            // lowercased before it is stored, so the derived groups read a lowercase query.
            SearchField(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .fillMaxWidth()
                    .padding(start = 60.dp, top = 12.dp, end = 8.dp),
                height = 40.dp,
                elevation = elevation,
                hint = LocalContext.current.getString(2131951854),
                debounceMillis = 300L,
                onValueChange = {
                    userTypedFont.value = it.lowercase()
                },
            )
        }
    }

    @Composable
    fun LazyItemScope.FontItem(
        font: FontInfo,
    ) {
        val clipboardManager = LocalClipboardManager.current
        val context = LocalContext.current
        // The whole row is the tap target. Each composition creates a new OpenFontAction holding
        // the context, the clipboard manager and this font.
        Row(
            modifier = Modifier
                .fillParentMaxWidth()
                .clickable(
                    onClick = OpenFontAction(
                        context = context,
                        clipboardManager = clipboardManager,
                        font = font,
                    ),
                )
                .padding(
                    horizontal = 20.dp,
                    vertical = 10.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = font.name,
                fontSize = 16.sp,
                color = LocalAppColors.current.textPrimary,
                fontWeight = font.weight,
                fontFamily = font.family,
            )
            // This weighted spacer takes all leftover width, which pushes the icon to the row's
            // end.
            Spacer(Modifier.weight(1f))
            Icon(
                painter = painterResource(2131230880),
                contentDescription = context.getString(2131951853),
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(20.dp),
                tint = LocalAppColors.current.iconTint,
            )
        }
        // A divider follows every font row inside the same lazy item.
        ListDivider()
    }

    fun LazyListScope.addFontItems(
        fonts: List<FontInfo>,
    ) {
        // Copies the list, then items adds one lazy item per font.
        val list = fonts.toList()
        items(list) { font ->
            FontItem(font)
        }
        // A 16dp padding item closes each group and separates it from the next header.
        item(
            content = FontListSingletons.PaddingItemContent,
        )
    }

    /**
     * Adds the header as its own lazy item. The string resource is resolved when that item
     * composes.
     */
    fun LazyListScope.addSectionHeader(titleResId: Int) {
        item {
            SectionTitle(
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, bottom = 16.dp),
                text = LocalContext.current.getString(titleResId),
            )
        }
    }
}
