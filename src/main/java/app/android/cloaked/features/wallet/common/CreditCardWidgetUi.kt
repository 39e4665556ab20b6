package app.android.cloaked.features.wallet.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.R as LR
import app.android.cloaked.common.groupIntoBlocks
import app.android.cloaked.features.design.themes.Colors.Primary.primaryDisabledVariant
import app.android.cloaked.features.design.themes.Colors.Primary.primaryMist
import app.android.cloaked.features.design.themes.Colors.Primary.primaryOnColor
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.design.themes.withDensityScaledSize
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.utils.ui.ext.copyToClipboard

/**
 * Fixed 80 by 56 dp brand mark with a null content description, so accessibility services treat it
 * as decorative.
 */
@Composable
fun MastercardLogo() {
    Image(
        modifier = Modifier.size(80.dp, 56.dp),
        painter = painterResource(R.drawable.mastercard),
        contentDescription = null,
    )
}

/**
 * Two-stop linear gradient: the first color holds until 20% along the line, then blends into the
 * second color by the end.
 */
@Composable
private fun cardGradient() = Brush.linearGradient(
    0.2f to Color(0xFF404040),
    1f to Color(0xFF191919)
)

/**
 * A null onClick selects the container's non-clickable branch, which always keeps the fixed card
 * aspect ratio.
 */
@Composable
fun CreditCardWidget(
    uiModel: CloakedCardUiModel,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {

    CreditCardWidgetContainer(
        modifier = modifier,
        onClick = onClick
    ) {

        CreditCardTitleRow(uiModel = uiModel)

        // This weighted spacer takes all the height left in the fixed-ratio card. That keeps the
        // title row at the top and pushes the number and bottom row to the lower edge.
        Spacer(modifier = Modifier.weight(1f))
        // One transition is keyed on the whole model. Recomposing with a different model starts an
        // animation, and the three animated fields below read this same transition, so they switch
        // in step.
        val transition = updateTransition(uiModel, "card_info_transition")
        AnimatedCreditCardNumber(transition)
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = stringResource(LR.string.expiration_date),
                    style = TextStyles.footnote.withDensityScaledSize(),
                    color = primaryMist
                )
                AnimatedExpirationDate(transition)
            }
            Spacer(modifier = Modifier.width(32.dp))

            Column {
                Text(
                    text = stringResource(LR.string.cvv),
                    style = TextStyles.footnote.withDensityScaledSize(),
                    color = primaryMist
                )
                AnimatedCVV(transition)
            }
            // The weighted spacer pushes the logo against the right edge whatever the widths of
            // the expiry and CVV texts.
            Spacer(modifier = Modifier.weight(1f))
            MastercardLogo()
        }
    }
}

@Composable
fun CreditCardBackside(modifier: Modifier = Modifier) {
    CreditCardWidgetContainer(modifier = modifier, onClick = null, hasPadding = false) {

    }
}

/**
 * Width is capped at 400 dp and otherwise fills the parent. With the 1.67 ratio, height is width
 * divided by 1.67, so a 400 dp card is about 240 dp tall. isFlexible is only read when onClick is
 * non-null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreditCardWidgetContainer(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)?,
    hasPadding: Boolean = true,
    isFlexible: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {

    val shape = RoundedCornerShape(12.dp)
    val border = BorderStroke(1.dp, primaryDisabledVariant)

    // Both Surface branches share this block, so both get the same gradient and inset. Padding
    // comes after background, so the gradient reaches the card edges and only the content is
    // inset.
    val innerContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(cardGradient())
                .padding(if (hasPadding) 16.dp else 0.dp),
            content = content
        )
    }

    if (onClick != null) {
        // Only a clickable card may drop the fixed aspect ratio
        val cardModifier = modifier.widthIn(max = 400.dp).fillMaxWidth()
            .then(if (!isFlexible) Modifier.aspectRatio(1.67f) else Modifier)

        // This Surface overload makes the whole card one click target with the given shape, shadow
        // and border.
        Surface(
            onClick = onClick,
            modifier = cardModifier,
            shape = shape,
            shadowElevation = 12.dp,
            border = border,
            content = innerContent
        )
    } else {
        // Without onClick the ratio is applied unconditionally, even if a caller passes isFlexible
        // as true.
        Surface(
            modifier = modifier.widthIn(max = 400.dp).fillMaxWidth().aspectRatio(1.67f),
            shape = shape,
            shadowElevation = 12.dp,
            border = border,
            content = innerContent
        )
    }
}

@Composable
internal fun CreditCardTitleRow(uiModel: CloakedCardUiModel) {
    Row(
        Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        IdentityThumbnail(
            thumbnail = uiModel.identityThumbnail,
            modifier = Modifier.size(60.dp)
        )
        // A fixed spacer followed by a weighted one puts the name column at the right edge while
        // keeping at least 8 dp between it and the thumbnail.
        Spacer(Modifier.width(8.dp))
        Spacer(Modifier.weight(1f))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // An empty name falls back to the unknown string. maxLines and ellipsis keep a long
            // name on one line.
            val displayName = uiModel.identityName.ifEmpty { stringResource(LR.string.unknown) }
            Text(
                displayName,
                style = TextStyles.labelSmall.withDensityScaledSize(),
                color = primaryOnColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The balance is shown only while the card is unlocked; a locked card shows the lock
            // icon after this column instead.
            if (!uiModel.isCardLocked) {
                Text(
                    stringResource(LR.string.available_balance, uiModel.availableBalance.format()),
                    style = TextStyles.footnoteBold,
                    color = primaryOnColor
                )
            }
        }
        if (uiModel.isCardLocked) {
            Spacer(Modifier.width(8.dp))
            Icon(
                Icons.Rounded.Lock,
                contentDescription = stringResource(LR.string.card_locked_label),
                tint = primaryOnColor
            )
        }
    }
}

@Composable
fun AnimatedCVV(cardState: Transition<CloakedCardUiModel>) {
    val context = LocalContext.current

    // AnimatedContent hands each target model to this lambda, and while animating it composes both
    // the outgoing and incoming states.
    cardState.AnimatedContent { uiModel ->
        when (uiModel) {
            is CloakedCardUiModel.Full -> {
                Text(
                    text = uiModel.cvv,
                    modifier = Modifier.clickable {
                        // Tapping copies the CVV text exactly as displayed, with a clipboard label
                        // taken from a string resource.
                        context.copyToClipboard(
                            labelForClipBoard = context.getString(LR.string.cvv_copied),
                            text = uiModel.cvv
                        )
                    },
                    style = TextStyles.mediumBody.withDensityScaledSize(),
                    color = primaryOnColor
                )
            }

            is CloakedCardUiModel.Obfuscated -> {
                Text(
                    text = "\u2022\u2022\u2022",
                    style = TextStyles.mediumBody.withDensityScaledSize(),
                    color = primaryOnColor
                )
            }

            else -> {}
        }
    }
}

@Composable
fun AnimatedCreditCardNumber(cardState: Transition<CloakedCardUiModel>) {
    val context = LocalContext.current

    cardState.AnimatedContent { uiModel ->
        when (uiModel) {
            is CloakedCardUiModel.Full -> {
                // groupIntoBlocks only formats the displayed text.
                Text(
                    text = uiModel.cardNumber.groupIntoBlocks(),
                    modifier = Modifier.clickable {
                        // The clipboard gets the raw cardNumber, not the block-grouped string
                        // shown on screen.
                        context.copyToClipboard(
                            labelForClipBoard = context.getString(LR.string.card_number_copied),
                            text = uiModel.cardNumber
                        )
                    },
                    style = TextStyles.largeBody.withDensityScaledSize(),
                    color = primaryOnColor
                )
            }

            is CloakedCardUiModel.Obfuscated -> {
                // The model supplies the masked number itself; it gets the same grouping as the
                // full number but no copy action.
                Text(
                    text = uiModel.obfuscatedCardNumber.groupIntoBlocks(),
                    style = TextStyles.largeBody.withDensityScaledSize(),
                    color = primaryOnColor
                )
            }

            else -> {}
        }
    }
}

@Composable
fun AnimatedExpirationDate(cardState: Transition<CloakedCardUiModel>) {
    val context = LocalContext.current
    cardState.AnimatedContent { uiModel ->
        when (uiModel) {
            is CloakedCardUiModel.Full -> {
                Text(
                    text = uiModel.expirationDate,
                    modifier = Modifier.clickable {
                        // The label is passed positionally here, while the text argument is named.
                        context.copyToClipboard(
                            context.getString(LR.string.expiration_date_copied),
                            text = uiModel.expirationDate
                        )
                    },
                    style = TextStyles.mediumBody,
                    color = primaryOnColor
                )
            }

            is CloakedCardUiModel.Obfuscated -> {
                // The placeholder keeps the month and year shape around the slash, so the masked
                // date lines up with a real one.
                Text(
                    text = "\u2022\u2022/\u2022\u2022",
                    style = TextStyles.mediumBody,
                    color = primaryOnColor
                )
            }

            else -> {}
        }
    }
}

@Preview("card_number", group = "wallet")
@Composable
fun CreditCardWidgetPreview() {
    cloakedTheme {

    }
}

@Preview("card_number", group = "wallet")
@Composable
fun CreditCardBacksidePreview() {
    cloakedTheme {

    }
}
