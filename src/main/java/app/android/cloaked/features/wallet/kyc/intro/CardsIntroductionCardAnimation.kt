/*
 * Draws three card images that drift sideways in an endless loop, flip together between their
 * front and back faces, and shift in opacity and horizontal spread as the disappearing flag
 * changes. A transition keyed on disappearing animates the alpha of the whole group and an extra
 * horizontal offset. An infinite transition adds a 0 to 24 dp drift, and flipped animates a Y
 * rotation between 0 and 180 degrees. Each tile takes these shared values and uses the rotation
 * angle to decide which face to show.
 */
package app.android.cloaked.features.wallet.kyc.intro

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.cloakedTheme

/**
 * Cards Introduction Card Animation
 */
@Composable
fun CardsIntroductionCardAnimation(
    modifier: Modifier,
    flipped: Boolean,
    disappearing: Boolean
) {
    // Both alpha and spread read from this one transition, so they always move together toward the
    // state chosen by disappearing.
    val transition = updateTransition(
        targetState = disappearing,
        label = "disappearing"
    )

    val originalAlpha = 1F
    val originalOffset = 120.dp

    // The 200 ms delay applies only when the new target is disappearing set to true, and moving
    // back to false starts at once. Both animations run for 400 ms.
    val currentAlpha by transition.animateFloat(
        transitionSpec = {
            tween(
                durationMillis = 400,
                delayMillis = if (disappearing) 200 else 0
            )
        }
    ) { visible ->
        if (visible) originalAlpha else 0F
    }
    // Animates between 0 and 120 dp. The tiles on the left subtract this value and the tile on the
    // right adds it, so it pushes them apart or draws them together.
    val disappearanceOffset by transition.animateDp(
        transitionSpec = {
            tween(
                durationMillis = 400,
                delayMillis = if (disappearing) 200 else 0
            )
        }
    ) { visible ->
        if (visible) 0.dp else originalOffset
    }

    val infiniteTransition = rememberInfiniteTransition(label = "offset_transition")
    // Runs from 0 to 24 dp over 5 seconds and then back, because RepeatMode.Reverse makes the
    // drift smooth instead of jumping back to 0. For example, 12 dp is stored as the vector value
    // 0.5.
    val extraOffset by infiniteTransition.animateValue(
        initialValue = 0.dp,
        targetValue = 24.dp,
        // Scales the offset into the 0..1 range of the animation vector
        typeConverter = TwoWayConverter(
            convertToVector = { offset: Dp -> AnimationVector1D(offset.value / 24F) },
            convertFromVector = { vector: AnimationVector1D -> Dp(vector.value * 24F) }
        ),
        animationSpec = infiniteRepeatable(
            animation = tween(5000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "extra_offset"
    )

    // All three tiles share this angle, so they flip in step over 500 ms whenever flipped changes.
    val disappearingFlipping by animateFloatAsState(
        targetValue = if (flipped) 180F else 0F,
        animationSpec = tween(500),
        label = "flipping"
    )

    // Alpha on the container fades all three tiles as one group.
    Box(modifier = modifier
        .alpha(currentAlpha),
        contentAlignment = Alignment.Center
    ) {
        // With a 24 dp drift and 120 dp spread, this tile sits at -70 - 24 - 120 = -214 dp.
        CardsIntroductionCardTile(
            x = -70.dp - extraOffset - disappearanceOffset,
            y = -30.dp,
            rotation = disappearingFlipping,
            back = painterResource(R.drawable.verification_card_1_back),
            front = painterResource(R.drawable.verification_card_1_front)
        )
        // The only tile whose offsets are added. At the same values it sits at 80 + 24 + 120 = 224
        // dp, mirroring the left tiles.
        CardsIntroductionCardTile(
            x = 80.dp + extraOffset + disappearanceOffset,
            y = -30.dp,
            rotation = disappearingFlipping,
            back = painterResource(R.drawable.verification_card_3_back),
            front = painterResource(R.drawable.verification_card_3_front)
        )
        // The middle tile sits lower at y 30 dp and moves left with the first tile. At the same
        // values it reaches 10 - 144 = -134 dp.
        CardsIntroductionCardTile(
            x = 10.dp - extraOffset - disappearanceOffset,
            y = 30.dp,
            rotation = disappearingFlipping,
            back = painterResource(R.drawable.verification_card_2_back),
            front = painterResource(R.drawable.verification_card_2_front)
        )
    }
}

/**
 * Cards Introduction Card Tile
 */
@Composable
private fun CardsIntroductionCardTile(
    x: Dp,
    y: Dp,
    rotation: Float,
    front: Painter,
    back: Painter
) {
    // Faces swap at 90 degrees, where the card is edge-on and the switch cannot be seen. For
    // example, 100 degrees shows the back.
    val frontAlpha = if (rotation >= 90F) 0F else 1F
    val backAlpha = if (rotation >= 90F) 1F else 0F
    // Each tile takes 70% of the parent. The Z tilt changes from -18 to 18 degrees at the same 90
    // degree point, so the tilt appears mirrored once the back faces the viewer.
    Box(
        modifier = Modifier
            .fillMaxSize(0.7F)
            .offset(
                x = x,
                y = y
            )
            .graphicsLayer(
                rotationY = rotation,
                rotationZ = if (rotation >= 90F) 18F else -18F,
                cameraDistance = 5F * 4F
            )
    ) {
        // The back image is pre-rotated 180 degrees on Y so that after the tile turns 180 degrees
        // it reads the right way round.
        Image(
            painter = back,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .alpha(backAlpha)
                .graphicsLayer(rotationY = 180F),
            contentScale = ContentScale.FillWidth
        )
        // Drawn last so it lies on top, and its alpha hides it once the angle passes 90 degrees.
        Image(
            painter = front,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .alpha(frontAlpha),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Card Animation Preview
 */
@PreviewLightDark
@Composable
fun CardsIntroductionCardAnimationPreview() {
    // Renders the animation inside a 400 dp square, in both light and dark theme previews.
    cloakedTheme {
        Box(
            modifier = Modifier
                .size(400.dp)
        ) {
            CardsIntroductionCardAnimation(
                modifier = Modifier
                    .fillMaxSize(),
                disappearing = false,
                flipped = false
            )
        }
    }
}
