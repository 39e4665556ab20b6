package app.android.cloaked.features.design.themes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object Colors {

    // ============================================================
    // CORE COLORS
    // ============================================================
    val transparent = Color(0x00000000)

    /**
     * Alpha 0x44 is about 27 percent, so content behind the overlay stays visible.
     */
    val overlayTint = Color(0x44333333)

    // ============================================================
    // BRAND
    // ============================================================
    object Brand {
        val brandBlue = Color(0xFF191E23)
        val brandLightBlue = Color(0xFFF7F7FF)
        val brandPink = Color(0xFFFF550C)

        val brandTeal = Color(0xFF1A9FCC)
        val brandDeepBlue = Color(0xFF0094C6)
        val brandRose = Color(0xFF9C95DC)
        val brandViolet = Color(0xFF8D4FBD)
        val brandOrange = Color(0xFFB3D900)
        val brandCoral = Color(0xFFF0536B)
        val brandNavy = Color(0xFF29BEE8)

        object CaribbeanGreen {
            val caribbeanGreen = Color(0xFF00C49A)
            val caribbeanGreenLight = Color(0xFFE5F9F5)
            val caribbeanGreenDark = Color(0xFF172F2F)
        }
    }

    // ============================================================
    // CHECKLIST
    // ============================================================
    object Checklist {
        /**
         * The grey value is used as the first stop of the start gradient pair.
         */
        val checklistGrey = Color(0xFF8E83EA)
        val checklistNavy = Brand.brandNavy
        val checklistGreen = Color(0xFF2AC1AF)
        val checklistDone = Color(0xFF084086)
        /**
         * Done and pending share one value, so the two states look the same.
         */
        val checklistPending = Color(0xFF084086)
        val checklistIdle = Color(0xFF064E65)

        val checklistStartColors =
            listOf(checklistGrey, Color(0xFF003C81))
        val checklistActiveColors =
            listOf(checklistNavy, Color(0xFF003C81))
        /**
         * The done pair runs from green into the idle colour rather than into the darker blue
         * shared by the other pairs.
         */
        val checklistDoneColors =
            listOf(checklistGreen, checklistIdle)
    }

    // ============================================================
    // CRAYDIENT
    // ============================================================
    object Craydient {
        val craydientStart = Color(0xFF8DBBFF)
        val craydientMiddle = Color(0xFFFF4949)
        val craydientEnd = Color(0xFFFF7A00)

        fun startColor(): Color = craydientStart
        fun middleColor(): Color = craydientMiddle
        fun endColor(): Color = craydientEnd

        @Composable
        fun brush(): Brush = remember {
            Brush.linearGradient(
                colors = listOf(
                    craydientStart,
                    craydientMiddle,
                    craydientEnd
                ),
                start = Offset(Float.POSITIVE_INFINITY, 0f),
                end = Offset(0f, Float.POSITIVE_INFINITY)
            )
        }
    }

    // ============================================================
    // BACKGROUND
    // ============================================================
    object Background {
        @Composable
        fun getBackground(inverse: Boolean = false): Color =
            colorForTheme(backgroundColor, backgroundContent, inverse)

        val backgroundColor = Color(0xFFEFEFF0)

        val backgroundContent = Color(0xFF000000)
    }

    // ============================================================
    // PRIMARY (dynamic)
    // ============================================================
    object Primary {
        @Composable
        fun getPrimary(isEnabled: Boolean = false): Color =
            colorForTheme(primaryColor, primaryOnColor, isEnabled)

        val primary: Color @Composable get() = getPrimary()

        // The forms many screens read it in; the getter's JVM name stays apart from primary's.
        @get:JvmName("primaryColor")
        val Primary: Color @Composable get() = getPrimary()

        @Composable
        fun color(isEnabled: Boolean = false): Color = getPrimary(isEnabled)

        @Composable
        fun getPrimaryOnDark(): Color = colorForTheme(primaryPale, primaryDeep, false)

        @Composable
        fun getPrimaryFaint(isEnabled: Boolean = false): Color =
            colorForTheme(primaryFaint, primaryMuted, isEnabled)

        @Composable
        fun getPrimaryStrong(isEnabled: Boolean = false): Color =
            colorForTheme(primaryContainer, primaryStrong, isEnabled)

        @Composable
        fun getPrimaryContainer(): Color =
            colorForTheme(primaryLightContainer, primaryContainerVariant)

        @Composable
        fun getPrimaryAccent(): Color =
            colorForTheme(primaryAccent, primaryLightVariant)

        @Composable
        fun getPrimarySoft(): Color =
            colorForTheme(primarySoftVariant, primarySoft, false)

        @Composable
        fun getPrimaryDisabled(): Color =
            colorForTheme(primaryDisabledVariant, primaryDisabled, false)

        @Composable
        fun getPrimaryActive(): Color =
            colorForTheme(primaryActiveVariant, primaryActive, false)

        val primaryOnColor = Color(0xFFFFFFFF)
        val primaryColor = Color(0xFF191E23)
        val primaryLight = Color(0xFFEEEEEE)
        val primaryDark = Color(0xFF151515)
        val primaryDeep = Color(0xFF131313)
        val primaryPale = Color(0xFFFAFAFA)
        val primaryMuted = Color(0xFF25292E)
        val primaryFaint = Color(0xFFF7F7F7)
        val primaryStrong = Color(0xFF303539)
        val primaryContainer = Color(0xFFE8E8E9)
        val primaryContainerVariant = Color(0xFF5E6165)

        val primaryLightContainer = Color(0xFFE8E8E9)
        val primaryLightVariant = Color(0xFF5E6165)
        val primaryAccent = Color(0xFFBABCBD)
        val primarySoft = Color(0xFF8C8E91)
        val primarySoftVariant = Color(0xFF8C8E91)

        val primaryMist = Color(0xFFA2A2A2)
        val primaryDisabled = Color(0xFFBABCBD)
        val primaryDisabledVariant = Color(0xFF5E6165)
        val primaryActive = Color(0xFFE8E8E9)
        val primaryActiveVariant = Color(0xFF303539)
    }

    // ============================================================
    // SURFACE (dynamic)
    // ============================================================
    object Surface {
        @Composable
        fun getSurface(inverse: Boolean = false): Color =
            colorForTheme(surfaceLight, surfaceStrong, inverse)

        val surface: Color @Composable get() = getSurface()

        val surfaceLight = Color(0xFFFFFFFF)
        val surfaceStrong = Color(0xFF191E23)
    }

    // ============================================================
    // ACCENT (dynamic)
    // ============================================================
    object Accent {
        @Composable
        fun getAccent(inverse: Boolean = false): Color =
            colorForTheme(accent, onAccent, inverse)

        val accent = Color(0xFF191E23)

        val onAccent = Color(0xFFFFFFFF)

        val darkAccent = Color(0xFF8C8E91)
        val darkOnAccent = Color(0xFF8C8E91)
    }

    // ============================================================
    // CATEGORY CARD BACKGROUND
    // ============================================================
    object CategoryCardBackground {
        val categoryCardLight = Color(0xFFFFFFFF)
        val categoryCardDark = Color(0xFF2F2F2F)
    }

    // ============================================================
    // DYNAMIC CATEGORY CARD BACKGROUND
    // ============================================================
    object DynamicCategoryCardBackground {
        val dynamicCardLight = Color(0xFFF7F7F7)
        val dynamicCardDark = Color(0xFF151515)
    }

    // ============================================================
    // STATUS (dynamic)
    // ============================================================
    object Status {
        object SuccessTint {
            val successTintBase = Color(0xFFCCF3E5)
            /**
             * Each tint overlay is its status colour at alpha 0x4D, about 30 percent, while the
             * base is an opaque tone.
             */
            val successTintOverlay = Color(0x4D00C47D)
        }

        object WarningTint {
            val warningTintBase = Color(0xFFFEEBB4)
            val warningTintOverlay = Color(0x4DFBBC04)

            @Composable
            fun getWarningTint(): Color =
                colorForTheme(warningTintBase, warningTintOverlay)
        }

        object ErrorTint {
            val errorTintBase = Color(0xFFFBD7D9)
            val errorTintOverlay = Color(0x4DF61B1B)
        }

        val statusSuccess = Color(0xFF00C47D)
        val statusWarning = Color(0xFFFBBC04)
        val statusError = Color(0xFFF24141)
        val statusInfo = Color(0xFFFAA542)
        val statusNeutral = Color(0xFF91C934)
    }

    // ============================================================
    // SUCCESS (dynamic)
    // ============================================================
    object Success {

        @Composable
        fun getSuccess(): Color =
            colorForTheme(successColor, successVariant)

        // getSuccess() already has the JVM name this getter would get.
        @get:JvmName("successColorForTheme")
        val success: Color @Composable get() = getSuccess()

        val successColor = Color(0xFF00C47D)
        val successVariant = Color(0xFF00C47D)


    }

    // ============================================================
    // ALERT (dynamic)
    // ============================================================
    object Alert {
        @Composable
        fun getAlert(): Color =
            colorForTheme(alertLight, alertLightVariant)

        // getAlert() already has the JVM name this getter would get.
        @get:JvmName("alertColor")
        val alert: Color @Composable get() = getAlert()

        val alertLight = Color(0xFFF24141)
        val alertLightVariant = Color(0xFFF24141)
        val alertStrong = Color(0xFFFBD7D9)
        val alertStrongVariant = Color(0xFFFBD7D9)
    }

    // ============================================================
    // HINT OVERLAY
    // ============================================================
    object HintOverlay {
        /**
         * Alpha 0x80 is about half opacity, so the screen under the hint is dimmed but still
         * visible.
         */
        val hintScrim = Color(0x80000000)
        /**
         * Alpha 0xB3 is about 70 percent, so hint text is slightly translucent.
         */
        val hintText = Color(0xB35E6165)
    }

    // ============================================================
    // ONBOARDING VIDEOS BACKGROUND
    // ============================================================
    object OnboardingVideosBackground {
        val onboardingVideoLight = Color(0xFFFFFFFF)
        val onboardingVideoDark = Color(0xFF2B2D34)
    }

    // ============================================================
    // GLASS
    // ============================================================
    object Glass {
        /**
         * Glass colours are white at falling alpha, 0.5 down to 0.05, so they lighten whatever is
         * drawn beneath them.
         */
        val glassStrong = Color.White.copy(alpha = 0.5f)
        val glassMedium = Color.White.copy(alpha = 0.3f)
        val glassSubtle = Color.White.copy(alpha = 0.1f)
        val glassFaint = Color.White.copy(alpha = 0.05f)
    }
}
