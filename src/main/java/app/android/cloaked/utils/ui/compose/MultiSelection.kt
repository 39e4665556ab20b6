/*
 * Gives list rows a selection mode. A modifier reads a shared selection holder to tint and outline
 * selected rows and to route clicks. A composable creates that holder with a saver so the
 * selection is restored after recreation. A long press starts a selection, and while any item is
 * selected, taps toggle items instead of running the row's normal action.
 */
package app.android.cloaked.utils.ui.compose

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.design.themes.Colors
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalFoundationApi::class)
fun Modifier.multiSelectable(
	multiSelectionState: MultiSelectionStateHolder<ActivityId>,
	item: ActivityId,
	defaultOnClick: () -> Unit,
	defaultPadding: PaddingValues,
): Modifier =
	composed {
		// Read inside composed, so each row recomposes from the holder's current selection and
		// animates toward the new target.
		val isSelected = multiSelectionState.selectedItems.contains(item)
		val animatedColor =
			animateColorAsState(
				targetValue =
					if (isSelected) {
						Colors.Primary.getPrimaryStrong(false)
					} else {
						Color.Transparent
					},
				label = "",
			)
		// The border always takes 1.dp and only its alpha moves between 0 and 1, so selecting a
		// row never changes its size.
		val animatedBorderAlpha =
			animateFloatAsState(
				targetValue =
					if (isSelected) {
						1f
					} else {
						0f
					},
				label = "",
			)
		val shape = RoundedCornerShape(8.dp)

		val direction = LocalLayoutDirection.current

		// The 1.dp outer horizontal padding is subtracted from the inner start and end padding
		// below, so content keeps the offsets from defaultPadding: start 16.dp becomes 1.dp
		// outside plus 15.dp inside. Modifier.padding rejects negative values, so defaultPadding
		// needs at least 1.dp at start and end.
		this
			.padding(horizontal = 1.dp, vertical = 0.dp)
			.background(animatedColor.value, shape)
			.border(
				1.dp,
				Colors.Primary.getPrimaryStrong(false).copy(alpha = animatedBorderAlpha.value),
				shape,
			).clip(shape)
			.combinedClickable(
				// A long press only starts a selection; once one exists it is disabled
				onLongClick =
					if (multiSelectionState.hasSelection) {
						null
					} else {
						{ multiSelectionState.toggleItem(item) }
					},
				onClick = {
					if (multiSelectionState.hasSelection) {
						// While a selection is active, a tap adds or removes this item instead of
						// running defaultOnClick.
						multiSelectionState.toggleItem(item)
					} else {
						defaultOnClick()
					}
				},
			).padding(
				start = defaultPadding.calculateStartPadding(direction) - 1.dp,
				top = defaultPadding.calculateTopPadding(),
				end = defaultPadding.calculateEndPadding(direction) - 1.dp,
				bottom = defaultPadding.calculateBottomPadding(),
			)
	}

/**
 * rememberSaveable with the holder's Saver keeps the selection across configuration changes and
 * process recreation. T is bounded to Parcelable for that saved form.
 */
@SuppressLint("ComposableNaming")
@Composable
fun <T : Parcelable> rememberMultiSelectionState(): MultiSelectionStateHolder<T> =
	rememberSaveable(saver = MultiSelectionStateHolder.Saver(), init = { MultiSelectionStateHolder() })
