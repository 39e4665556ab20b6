/*
 * Hosts the paged UI. WebPagesHost applies the theme, supplies the view model, image loader,
 * logcue sink, chrome client, package names and page helpers as composition locals, and then shows
 * PagesScreen. PagesScreen collects the view model's state, keeps the latest ready state and
 * renders that state's page. It also forwards each state to the state handler and the observer.
 * renderPage puts banners and the container-wrapped PagesLayout into the box for the chosen index.
 */
package app.pages

import android.webkit.WebChromeClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter

@Composable
internal fun WebPagesHost(
    viewModel: PagesViewModel,
    imageLoader: ImageLoader,
    logcues: LogcueSink,
    chromeClient: WebChromeClient,
    packageNames: List<String>
) {
    PagesTheme {
        CompositionLocalProvider(
            LocalImageLoader provides imageLoader,
            LocalPagesViewModel provides viewModel,
            LocalLogcues provides logcues,
            LocalChromeClient provides chromeClient,
            LocalPackageNames provides packageNames,
            LocalPagesController provides PagesController(viewModel),
            LocalPageNavigator provides PageNavigator(PageChangeHandler(viewModel)),
            LocalPageStateObserver provides PageStateObserver(null)
        ) {
            PagesScreen()
        }
    }
}

/**
 * Renders only the items whose kind is OVERLAY, in list order, into this box.
 */
@Composable
fun BoxScope.renderOverlays(list: List<PageItem>, containerPadding: PaddingValues, safeAreaInsets: PaddingValues) {
    list.filter { it.kind == PageItem.Kind.OVERLAY }.forEach { item ->
        item.render(this, containerPadding, safeAreaInsets)
    }
}

/**
 * Uses the same order rule, but for UNDERLAY items only.
 */
@Composable
fun BoxScope.renderUnderlays(list: List<PageItem>, containerPadding: PaddingValues, safeAreaInsets: PaddingValues) {
    list.filter { it.kind == PageItem.Kind.UNDERLAY }.forEach { item ->
        item.render(this, containerPadding, safeAreaInsets)
    }
}

@Composable
fun BoxScope.renderPage(stepContainer: StepContainer, index: Int, metadata: Map<String, Any>) {
    // Items and modifier are remembered per index, so later changes to that page's items are not
    // picked up until the index changes.
    val currentItems = remember(index) { mutableStateOf(stepContainer.pages[index].items) }
    val currentModifier = remember(index) { mutableStateOf(stepContainer.pages[index].modifier) }
    val previousPageMetadata = remember { mutableStateOf<PageMetadata?>(null) }
    val pageMetadata = remember { mutableStateOf(PageMetadata(0)) }
    // Each recomposition copies the newest metadata map into the remembered value and keeps the
    // value's other fields.
    pageMetadata.value = pageMetadata.value.copy(metadata = metadata)
    previousPageMetadata.value = pageMetadata.value
    val contentState = previousPageMetadata.value

    if (contentState == null) return

    // Content below reads this metadata through LocalPageMetadata.
    CompositionLocalProvider(LocalPageMetadata provides contentState) {
        // Banners are emitted before the container, so the paged layout is drawn after them in the
        // box.
        renderTopBanner(currentItems.value)
        // The container supplies the modifier, padding, insets and active flag that PagesLayout
        // passes on to every page.
        stepContainer.container.Render { modifier, containerPadding, safeAreaInsets, isActive ->
            PagesLayout(currentModifier, stepContainer, index, modifier, containerPadding, safeAreaInsets, isActive)
        }
    }
}

@Composable
private fun BoxScope.renderTopBanner(items: List<BannerItem>) {
    // An empty list ends the recursion.
    val banner = items.firstOrNull() ?: return

    // Each backdrop decorates the ones after it
    banner.BackdropDecorate(this) {
        renderTopBanner(items.drop(1))
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun PagesScreen() {
    // Touch events go to RejectAllTouches, which returns false, so the box consumes none of them.
    Box(
        modifier = Modifier.pointerInteropFilter(onTouchEvent = RejectAllTouches),
        contentAlignment = Alignment.Center
    ) {
        val viewModel = LocalPagesViewModel.current
        val state = viewModel.state.collectAsState()
        // This value survives recomposition, so a non-ready state keeps showing the last ready
        // page.
        val stateHolder = remember { mutableStateOf<PagesViewModel.State.Ready?>(null) }

        // Keeps the last ready state while other states are emitted
        val currentState = state.value
        if (currentState is PagesViewModel.State.Ready) {
            stateHolder.value = currentState
        }

        val ready = stateHolder.value

        // Nothing is rendered until the first ready state arrives.
        if (ready != null) {
            renderPage(ready.pages, ready.index, ready.metadata)
        }

        // The lambda reads state.value when it is called, so the view model receives the state
        // that is current at that moment.
        PagesStateHandler { viewModel.onStateEvent(state.value) }
        val stateObserver = LocalPageStateObserver.current
        // The effect is keyed on the state, so it restarts and notifies the observer whenever a
        // different state value is emitted.
        LaunchedEffect(state.value) {
            stateObserver.onStateChanged(state.value)
        }
    }
}
