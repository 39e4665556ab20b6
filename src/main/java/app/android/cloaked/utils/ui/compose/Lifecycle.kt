package app.android.cloaked.utils.ui.compose

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Reading this without an enclosing provider throws, so every destination's content must be
 * wrapped in a provider of its own back stack entry.
 */
val LocalBackStackEntry =
	compositionLocalOf<NavBackStackEntry> {
		error("Accessing LocalBackStackEntry before it's set")
	}

/**
 * Listen to activity STARTED state, if you want to listen to the activity RESUMED state prefer [LifecycleResumeEffect] or
 * [androidx.compose.ui.platform.LocalLifecycleOwner] + [Lifecycle]
 * Pauses the execution of [block] and suspends it until the activity recreation or finish
 */
@Composable
fun OnActivityStarted(block: suspend () -> Unit) {
	// The effect is keyed only on the owner, so a new block does not restart it; the latest block
	// is used the next time STARTED is entered.
	val onResumed by rememberUpdatedState(block)
	val appLifecycleOwner = LocalLifecycleOwner.current
	// repeatOnLifecycle cancels the block when the owner drops below STARTED and runs it again
	// from the start on each return.
	LaunchedEffect(appLifecycleOwner) { appLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { onResumed() } }
}

@Composable
fun OnDestinationResumed(block: suspend () -> Unit) {
	// The effect is keyed only on the entry, so a new block does not restart it; the latest block
	// runs on the next RESUMED.
	val onResumed by rememberUpdatedState(block)
	val backStackEntry = LocalBackStackEntry.current
	// Scoped to the destination, so the block is cancelled when another destination covers this
	// one, even while the activity stays resumed.
	LaunchedEffect(backStackEntry) { backStackEntry.repeatOnLifecycle(Lifecycle.State.RESUMED) { onResumed() } }
}

@Composable
fun OnDestinationStarted(block: suspend () -> Unit) {
	val onResumed by rememberUpdatedState(block)
	val backStackEntry = LocalBackStackEntry.current
	LaunchedEffect(backStackEntry) { backStackEntry.repeatOnLifecycle(Lifecycle.State.STARTED) { onResumed() } }
}

/**
 * Collect a [StateFlow] as [State] (having a new [value] available) with reduced
 * updates: It starts collecting data when the activity [Lifecycle.State.STARTED]
 * and stops it again when the activity goes to [Lifecycle.State.STOPPED] so when it's in
 * background or destroyed.
 *
 * @see androidx.lifecycle.compose.collectAsStateWithLifecycle
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun <T> StateFlow<T>.collectStateActivityStarted(): State<T> {
	val lifecycle = LocalLifecycleOwner.current
	// Remembered so that recomposition reuses the same flow; a new instance each time would
	// restart collection.
	val lifecycleAwareFlow: Flow<T> =
		remember(this, lifecycle) { flowWithLifecycle(lifecycle.lifecycle, Lifecycle.State.STARTED) }
	// Starts from the current value, so the first frame shows real data even before collection
	// begins.
	return lifecycleAwareFlow.collectAsState(value)
}

/**
 * Collect a [Flow] Without [State] using the [Lifecycle.State.RESUMED] as the invalidation strategy
 */
@SuppressLint("ComposableNaming")
@Composable
fun <T> Flow<T>.collectFlowActivityResumed(onEach: suspend (data: T) -> Unit) {
	val lifecycle = LocalLifecycleOwner.current
	val lifecycleAwareFlow: Flow<T> =
		remember(this, lifecycle) { flowWithLifecycle(lifecycle.lifecycle, Lifecycle.State.RESUMED) }
	// onEach is captured on first launch; a new lambda is picked up only when the flow or owner
	// changes.
	LaunchedEffect(lifecycleAwareFlow) {
		lifecycleAwareFlow.collect { data ->
			onEach(data)
		}
	}
}

/**
 * Collect a [Flow] of one-off events Without [State] while the activity is at least
 * [Lifecycle.State.STARTED]
 */
@SuppressLint("ComposableNaming")
@Composable
fun <T> Flow<T>.collectEventsActivityStarted(onEach: suspend (data: T) -> Unit) {
	val lifecycle = LocalLifecycleOwner.current
	val lifecycleAwareFlow: Flow<T> =
		remember(this, lifecycle) { flowWithLifecycle(lifecycle.lifecycle, Lifecycle.State.STARTED) }
	LaunchedEffect(lifecycleAwareFlow) {
		lifecycleAwareFlow.collect { data ->
			onEach(data)
		}
	}
}

/**
 * Collect a [Flow] as [State], starting from [defaultValue], with updates only while the activity is
 * [Lifecycle.State.RESUMED]
 */
@Composable
fun <T> Flow<T>.collectFlowActivityResumed(defaultValue: T): State<T> {
	val lifecycle = LocalLifecycleOwner.current
	val lifecycleAwareFlow: Flow<T> =
		remember(this, lifecycle) { flowWithLifecycle(lifecycle.lifecycle, Lifecycle.State.RESUMED) }
	return lifecycleAwareFlow.collectAsState(defaultValue)
}

/**
 * Collect a [Flow] as [State] (having a new [value] available) with [Lifecycle.State.STARTED] reduced
 * updates given to [navBackStackEntry]
 */
@Composable
fun <T> Flow<T>.collectAsStateDestinationStarted(initial: T): State<T> {
	val navBackStackEntry = LocalBackStackEntry.current
	val lifecycleAwareFlow: Flow<T> =
		remember(this, navBackStackEntry) { flowWithLifecycle(navBackStackEntry.lifecycle, Lifecycle.State.STARTED) }
	// The initial value stays visible until the destination reaches STARTED and the flow emits.
	return lifecycleAwareFlow.collectAsState(initial)
}

/**
 * Collect a [StateFlow] as [State] (having a new [value] available) with [Lifecycle.State.STARTED] reduced
 * updates given to [navBackStackEntry]
 *
 * @see androidx.lifecycle.compose.collectAsStateWithLifecycle
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun <T> StateFlow<T>.collectStateDestinationStarted(): State<T> {
	val navBackStackEntry = LocalBackStackEntry.current
	val lifecycleAwareFlow: Flow<T> =
		remember(this, navBackStackEntry) { flowWithLifecycle(navBackStackEntry.lifecycle, Lifecycle.State.STARTED) }
	// Starts from the current value, so the first frame shows real data even before collection
	// begins.
	return lifecycleAwareFlow.collectAsState(value)
}

/**
 * Collect a [Flow] Without [State] using the [Lifecycle.State.RESUMED] as the invalidation strategy
 */
@SuppressLint("ComposableNaming")
@Composable
fun <T> Flow<T>.collectDestinationResumed(onEach: suspend (data: T) -> Unit) {
	val navBackStackEntry = LocalBackStackEntry.current
	val lifecycleAwareFlow: Flow<T> =
		remember(this, navBackStackEntry) { flowWithLifecycle(navBackStackEntry.lifecycle, Lifecycle.State.RESUMED) }
	// onEach is captured on first launch; a new lambda is picked up only when the flow or entry
	// changes.
	LaunchedEffect(lifecycleAwareFlow) {
		lifecycleAwareFlow.collect { data ->
			onEach(data)
		}
	}
}

/**
 * Collect a [SharedFlow] Without [State] using the [Lifecycle.State.RESUMED] as the invalidation strategy
 */
@SuppressLint("ComposableNaming")
@Composable
fun <T> SharedFlow<T>.collectSharedDestinationResumed(handleEmission: suspend (data: T) -> Unit) {
	val navBackStackEntry = LocalBackStackEntry.current
	// Emissions made while the destination is below RESUMED reach no collector and are lost unless
	// the flow replays them.
	val lifecycleAwareFlow: Flow<T> =
		remember(this, navBackStackEntry) { flowWithLifecycle(navBackStackEntry.lifecycle, Lifecycle.State.RESUMED) }
	LaunchedEffect(lifecycleAwareFlow) {
		lifecycleAwareFlow.collect { data ->
			handleEmission(data)
		}
	}
}

// The forms the screens call these by.
@Composable
fun <T> StateFlow<T>.collectAsLifecycleState(): State<T> = collectStateActivityStarted()

@JvmName("collectStateDestinationStartedOf")
@Composable
fun <T> collectStateDestinationStarted(flow: StateFlow<T>): State<T> = flow.collectStateDestinationStarted()

@Composable
fun <T> collectStateDestinationStarted(flow: Flow<T>, initial: T): State<T> = flow.collectAsStateDestinationStarted(initial)

@SuppressLint("ComposableNaming")
@JvmName("collectDestinationResumedOf")
@Composable
fun <T> collectDestinationResumed(flow: Flow<T>, onEach: suspend (data: T) -> Unit) = flow.collectDestinationResumed(onEach)

@Composable
fun <T> StateFlow<T>.collectWithLifecycle(): State<T> = collectStateActivityStarted()

@JvmName("collectWithLifecycleOf")
@Composable
fun <T> collectWithLifecycle(flow: StateFlow<T>): State<T> = flow.collectStateActivityStarted()

@SuppressLint("ComposableNaming")
@Composable
fun <T> Flow<T>.collectWithLifecycle(onEach: suspend (data: T) -> Unit) = collectFlowActivityResumed(onEach)

@Composable
fun <T> EventHandler(flow: Flow<T>, onEach: suspend (data: T) -> Unit) = flow.collectFlowActivityResumed(onEach)

@Composable
fun <T> CollectUiEvents(flow: Flow<T>, onEach: suspend (data: T) -> Unit) = flow.collectFlowActivityResumed(onEach)

@Composable
fun <T> CollectEvents(flow: Flow<T>, onEach: suspend (data: T) -> Unit) = flow.collectFlowActivityResumed(onEach)

@Composable
fun <T> StateFlow<T>.collectAsStateWithLifecycle(): State<T> = collectStateActivityStarted()

@Composable
fun <T> StateFlow<T>.collectLifecycleAwareState(): State<T> = collectStateActivityStarted()

@JvmName("collectAsLifecycleStateOf")
@Composable
fun <T> collectAsLifecycleState(flow: StateFlow<T>): State<T> = flow.collectStateActivityStarted()

@SuppressLint("ComposableNaming")
@Composable
fun <T> Flow<T>.collectAsEvent(onEach: suspend (data: T) -> Unit) = collectFlowActivityResumed(onEach)

@Composable
fun <T> Flow<T>.OnActivityStarted(onEach: suspend (data: T) -> Unit) = collectEventsActivityStarted(onEach)

@Composable
fun LifecycleLaunchedEffect(block: suspend () -> Unit) = OnDestinationResumed(block)

@Composable
fun LaunchedLifecycleEffect(block: suspend () -> Unit) = OnDestinationResumed(block)

/**
 * Collect a [Flow] Without [State] while the destination is at least [Lifecycle.State.STARTED]
 */
@SuppressLint("ComposableNaming")
@Composable
fun <T> collectDestinationStarted(flow: Flow<T>, onEach: suspend (data: T) -> Unit) {
	val navBackStackEntry = LocalBackStackEntry.current
	val lifecycleAwareFlow: Flow<T> =
		remember(flow, navBackStackEntry) { flow.flowWithLifecycle(navBackStackEntry.lifecycle, Lifecycle.State.STARTED) }
	LaunchedEffect(lifecycleAwareFlow) {
		lifecycleAwareFlow.collect { data ->
			onEach(data)
		}
	}
}
