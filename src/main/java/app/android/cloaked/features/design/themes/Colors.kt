/*
 * Holds the palette as nested objects of fixed Color constants, plus @Composable getters and
 * functions that pass a pair of those constants, sometimes with a Boolean flag, to colorForTheme.
 * Most members of Primary, Surface, Accent, Alert and Success are aliases that forward to one getX
 * function. Changing that function or its pair therefore changes every alias at once. Composable
 * members can only be read during composition, while plain vals can be read anywhere. Several
 * getters carry @get:JvmName because a sibling member would otherwise get the same JVM getter
 * name.
 */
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
     * The top byte 0x44 is the alpha, 68 of 255 or about 27% opacity, so what lies beneath stays
     * visible through the tint.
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
        val coral = brandCoral
        // CaribbeanGreen is its own nested object, initialised on first access, so reading it here
        // works even though it is declared further down.
        val brandHighlight = CaribbeanGreen.caribbeanGreen
        val accent = brandPink
        // Without this, the getters of accent and Accent would share the JVM name getAccent.
        @get:JvmName("accentColor")
        val Accent = brandPink

        object CaribbeanGreen {
            val caribbeanGreen = Color(0xFF00C49A)
            val caribbeanGreenLight = Color(0xFFE5F9F5)
            val caribbeanGreenDark = Color(0xFF172F2F)
            /**
             * shade50 and shade100 both point at caribbeanGreenLight, so changing that one
             * constant moves both.
             */
            val shade50 = caribbeanGreenLight
            val shade50Dark = caribbeanGreenDark
            val shade100 = caribbeanGreenLight
        }
    }

    // ============================================================
    // CHECKLIST
    // ============================================================
    object Checklist {
        val checklistGrey = Color(0xFF8E83EA)
        /**
         * This aliases Brand.brandNavy, so the active checklist list below starts from that brand
         * constant.
         */
        val checklistNavy = Brand.brandNavy
        val checklistGreen = Color(0xFF2AC1AF)
        val checklistDone = Color(0xFF084086)
        val checklistPending = Color(0xFF084086)
        val checklistIdle = Color(0xFF064E65)

        /**
         * Each checklist list holds two colours: a named start colour, then an end colour. The
         * start and active lists share the same fixed end.
         */
        val checklistStartColors =
            listOf(checklistGrey, Color(0xFF003C81))
        val checklistActiveColors =
            listOf(checklistNavy, Color(0xFF003C81))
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

        /**
         * Plain accessors that can be called outside composition, unlike gradient() and brush().
         */
        fun startColor(): Color = craydientStart
        fun middleColor(): Color = craydientMiddle
        fun endColor(): Color = craydientEnd

        /**
         * Forwards to brush(), so both names give the same brush, remembered at the caller's
         * position.
         */
        @Composable
        fun gradient(): Brush = brush()

        /**
         * remember without keys builds the brush once per call site and keeps it across
         * recompositions. The colours are constants, so it never needs rebuilding.
         */
        @Composable
        fun brush(): Brush = remember {
            // Infinite offsets are resolved against the size of the drawn area. The gradient
            // therefore runs from the top-right corner to the bottom-left at any size.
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
        /**
         * Every dynamic colour in this object goes through colorForTheme with a pair of constants.
         * Here inverse is passed straight through as the third argument.
         */
        @Composable
        fun getBackground(inverse: Boolean = false): Color =
            colorForTheme(backgroundColor, backgroundContent, inverse)

        val backgroundColor = Color(0xFFEFEFF0)

        val backgroundContent = Color(0xFF000000)

        /**
         * Computed again on each read during composition, always with inverse false.
         */
        val background: Color @Composable get() = getBackground()
    }

    // ============================================================
    // PRIMARY (dynamic)
    // ============================================================
    object Primary {
        /**
         * The flag has different names at different callers: isEnabled here, inverse in content()
         * and base(). Either way it lands in this same third argument.
         */
        @Composable
        fun getPrimary(isEnabled: Boolean = false): Color =
            colorForTheme(primaryColor, primaryOnColor, isEnabled)

        val primary: Color @Composable get() = getPrimary()

        // The forms many screens read it in; the getter's JVM name stays apart from primary's.
        @get:JvmName("primaryColor")
        val Primary: Color @Composable get() = getPrimary()

        @Composable
        fun color(isEnabled: Boolean = false): Color = getPrimary(isEnabled)

        /**
         * The third argument is fixed to false, so this getter has no flag to pass on.
         */
        @Composable
        fun getPrimaryOnDark(): Color = colorForTheme(primaryPale, primaryDeep, false)

        @Composable
        fun getPrimaryFaint(isEnabled: Boolean = false): Color =
            colorForTheme(primaryFaint, primaryMuted, isEnabled)

        @Composable
        fun getPrimaryStrong(isEnabled: Boolean = false): Color =
            colorForTheme(primaryContainer, primaryStrong, isEnabled)

        /**
         * Relies on the two-argument form of colorForTheme, so no flag is passed.
         */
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

        /**
         * The getters above read these constants only when called, so the constants can be
         * declared after the functions.
         */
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

        // The names and forms the screens read the members above in.
        @Composable
        fun primary(isEnabled: Boolean = false): Color = getPrimary(isEnabled)
        @Composable
        fun Primary(isEnabled: Boolean = false): Color = getPrimary(isEnabled)
        /**
         * TextLow returns exactly what primary() returns for the same flag.
         */
        @Composable
        fun TextLow(isEnabled: Boolean = false): Color = getPrimary(isEnabled)
        /**
         * inverse is handed to getPrimary as its isEnabled flag, so content(true) equals
         * getPrimary(true); base() works the same way.
         */
        @Composable
        fun content(inverse: Boolean = false): Color = getPrimary(inverse)
        @Composable
        fun base(inverse: Boolean = false): Color = getPrimary(inverse)
        val base: Color @Composable get() = getPrimary()
        /**
         * onPrimary() and the inverse property below both fix the flag to true, matching
         * getPrimary(true).
         */
        @Composable
        fun onPrimary(): Color = getPrimary(true)
        val inverse: Color @Composable get() = getPrimary(true)
        /**
         * The no-argument aliases from here through primary96 all return getPrimary() with the
         * flag false, so they always change together.
         */
        @Composable
        fun textPrimary(): Color = getPrimary()
        @Composable
        fun textColor(): Color = getPrimary()
        @Composable
        fun textHighlighted(): Color = getPrimary()
        @Composable
        fun onPrimaryCard(): Color = getPrimary()
        @Composable
        fun iconTint(): Color = getPrimary()
        @Composable
        fun buttonBackground(): Color = getPrimary()
        @Composable
        fun main(): Color = getPrimary()
        val main: Color @Composable get() = getPrimary()
        val onBackground: Color @Composable get() = getPrimary()
        val default: Color @Composable get() = getPrimary()
        /**
         * default and Default would otherwise both get getDefault as their JVM getter name.
         */
        @get:JvmName("defaultColor")
        val Default: Color @Composable get() = getPrimary()
        val Icon: Color @Composable get() = getPrimary()
        val badgeIcon: Color @Composable get() = getPrimary()
        val primarySelected: Color @Composable get() = getPrimary()
        val primary96: Color @Composable get() = getPrimary()
        /**
         * Plain copies of primaryOnColor, readable outside composition. They must stay below it
         * because property initialisers run in order.
         */
        val contentColor = primaryOnColor
        val primaryOnBrand = primaryOnColor

        @Composable
        fun CircularProgressDisabled(): Color = getPrimaryDisabled()
        /**
         * This forwards its flag to getPrimary, whereas CircularProgressDisabled above takes no
         * flag and reads the disabled pair.
         */
        @Composable
        fun CircularProgressEnabled(isEnabled: Boolean = false): Color = getPrimary(isEnabled)
        /**
         * Every alias from here through muted forwards to getPrimarySoft, whose flag is fixed to
         * false.
         */
        @Composable
        fun secondary(): Color = getPrimarySoft()
        val secondary: Color @Composable get() = getPrimarySoft()
        @Composable
        fun secondaryContent(): Color = getPrimarySoft()
        @Composable
        fun secondaryColor(): Color = getPrimarySoft()
        @Composable
        fun secondaryText(): Color = getPrimarySoft()
        @Composable
        fun textSecondary(): Color = getPrimarySoft()
        @Composable
        fun PrimarySoft(): Color = getPrimarySoft()
        @Composable
        fun primary48(): Color = getPrimarySoft()
        val Primary48: Color @Composable get() = getPrimarySoft()
        val Soft: Color @Composable get() = getPrimarySoft()
        val muted: Color @Composable get() = getPrimarySoft()

        /**
         * These faint aliases call getPrimaryFaint with its default false; none of them passes a
         * flag.
         */
        @Composable
        fun faint(): Color = getPrimaryFaint()
        val faint: Color @Composable get() = getPrimaryFaint()
        /**
         * faint and Faint would otherwise share the getter name getFaint.
         */
        @get:JvmName("faintColor")
        val Faint: Color @Composable get() = getPrimaryFaint()
        @Composable
        fun subtle(): Color = getPrimaryFaint()
        @Composable
        fun secondaryBackground(): Color = getPrimaryFaint()
        @Composable
        fun cardBackgroundExpanded(): Color = getPrimaryFaint()
        val iconBackground: Color @Composable get() = getPrimaryFaint()

        /**
         * strong, Strong, PrimaryStrong, getPrimaryVariant and primaryVariant all read
         * getPrimaryStrong with its flag left false.
         */
        @Composable
        fun strong(): Color = getPrimaryStrong()
        val Strong: Color @Composable get() = getPrimaryStrong()
        @Composable
        fun PrimaryStrong(): Color = getPrimaryStrong()
        @Composable
        fun getPrimaryVariant(): Color = getPrimaryStrong()
        /**
         * Needed because getPrimaryVariant() above already holds the getter name this property
         * would get.
         */
        @get:JvmName("primaryVariantColor")
        val primaryVariant: Color @Composable get() = getPrimaryStrong()

        /**
         * Container, outline, border and divider all resolve to getPrimaryContainer, so changing
         * that pair recolours all of them.
         */
        @Composable
        fun container(): Color = getPrimaryContainer()
        @Composable
        fun containerColor(): Color = getPrimaryContainer()
        @Composable
        fun outline(): Color = getPrimaryContainer()
        val Outline: Color @Composable get() = getPrimaryContainer()
        @Composable
        fun border(): Color = getPrimaryContainer()
        val border: Color @Composable get() = getPrimaryContainer()
        @Composable
        fun Border(): Color = getPrimaryContainer()
        @Composable
        fun borderColor(): Color = getPrimaryContainer()
        val PrimaryBorder: Color @Composable get() = getPrimaryContainer()
        @Composable
        fun getDivider(): Color = getPrimaryContainer()
        /**
         * getDivider() above already holds the name this getter would get.
         */
        @get:JvmName("dividerColor")
        val divider: Color @Composable get() = getPrimaryContainer()

        /**
         * Reads the same pair as getPrimaryAccent but lets the caller set the flag.
         * getPrimaryAccent, used by containerVariant and tertiaryContent, passes none.
         */
        @Composable
        fun accent(isEnabled: Boolean = false): Color =
            colorForTheme(primaryAccent, primaryLightVariant, isEnabled)
        @Composable
        fun containerVariant(): Color = getPrimaryAccent()
        @Composable
        fun tertiaryContent(): Color = getPrimaryAccent()

        /**
         * Every disabled alias from here through defaultDisabled forwards to getPrimaryDisabled.
         */
        @Composable
        fun disabled(): Color = getPrimaryDisabled()
        val disabled: Color @Composable get() = getPrimaryDisabled()
        /**
         * disabled and Disabled would clash on getDisabled, and PrimaryDisabled's getter would
         * clash with the getPrimaryDisabled() function.
         */
        @get:JvmName("disabledColor")
        val Disabled: Color @Composable get() = getPrimaryDisabled()
        @get:JvmName("primaryDisabledColor")
        val PrimaryDisabled: Color @Composable get() = getPrimaryDisabled()
        @Composable
        fun TextDisabled(): Color = getPrimaryDisabled()
        val defaultDisabled: Color @Composable get() = getPrimaryDisabled()

        /**
         * Both spellings need their own JVM names, because each would otherwise be
         * getPrimaryOnDark, the name the function above already uses.
         */
        @get:JvmName("primaryOnDarkColor")
        val PrimaryOnDark: Color @Composable get() = getPrimaryOnDark()
        @get:JvmName("primaryOnDarkValue")
        val primaryOnDark: Color @Composable get() = getPrimaryOnDark()
        @Composable
        fun PrimaryActive(): Color = getPrimaryActive()

        /**
         * Background in these calls resolves to the sibling Colors.Background object, not the
         * Background() function below, because a name before a dot here is read as the object.
         */
        @Composable
        fun background(): Color = Background.getBackground()
        val background: Color @Composable get() = Background.getBackground()
        @Composable
        fun Background(): Color = Background.getBackground()
        @Composable
        fun PrimaryBackground(): Color = Background.getBackground()
        /**
         * The one background alias in this group that forwards a flag, passed on as
         * getBackground's inverse.
         */
        @Composable
        fun backgroundColor(inverse: Boolean = false): Color = Background.getBackground(inverse)
        val Background48: Color @Composable get() = Background.getBackground()

        /**
         * Card colours come from the Surface object's getSurface, not from any primary pair.
         */
        @Composable
        fun cardColor(): Color = Surface.getSurface()
        @Composable
        fun cardBackground(): Color = Surface.getSurface()
        val backgroundCard: Color @Composable get() = Surface.getSurface()

        // The data-deletion onboarding's completed capsule (lime fill, black text) and the
        // company-logo square's background.
        val lime = Brand.brandOrange
        /**
         * This copies Background.backgroundContent when Primary is first accessed, just as lime
         * copies Brand.brandOrange.
         */
        val black = Background.backgroundContent
        val imageBackground: Color @Composable get() = getPrimaryFaint()
    }

    // ============================================================
    // SURFACE (dynamic)
    // ============================================================
    object Surface {
        /**
         * Passes surfaceLight and surfaceStrong, with inverse as the third argument. Every alias
         * below reaches this function.
         */
        @Composable
        fun getSurface(inverse: Boolean = false): Color =
            colorForTheme(surfaceLight, surfaceStrong, inverse)

        val surface: Color @Composable get() = getSurface()

        val surfaceLight = Color(0xFFFFFFFF)
        val surfaceStrong = Color(0xFF191E23)

        // The names and forms the screens read the surface in.
        @Composable
        fun surface(inverse: Boolean = false): Color = getSurface(inverse)
        @Composable
        fun Surface(inverse: Boolean = false): Color = getSurface(inverse)
        /**
         * surface and Surface would otherwise both get getSurface as their getter name.
         */
        @get:JvmName("surfaceColor")
        val Surface: Color @Composable get() = getSurface()
        @Composable
        fun color(inverse: Boolean = false): Color = getSurface(inverse)
        @Composable
        fun main(): Color = getSurface()
        val main: Color @Composable get() = getSurface()
        @Composable
        fun background(): Color = getSurface()
        @Composable
        fun base(): Color = getSurface()
        @Composable
        fun surface48(): Color = getSurface()
        val surface1: Color @Composable get() = getSurface()
        val surface10: Color @Composable get() = getSurface()
        val primary: Color @Composable get() = getSurface()
        val elevated: Color @Composable get() = getSurface()
        /**
         * The JVM name keeps this function apart from the getter of the primary property, which is
         * also called getPrimary.
         */
        @Composable
        @JvmName("getPrimaryColor")
        fun getPrimary(): Color = getSurface()
    }

    // ============================================================
    // ACCENT (dynamic)
    // ============================================================
    object Accent {
        /**
         * Pairs accent with onAccent. main, Highlight, base, default and Accent below all call it
         * with inverse false.
         */
        @Composable
        fun getAccent(inverse: Boolean = false): Color =
            colorForTheme(accent, onAccent, inverse)

        val accent = Color(0xFF191E23)

        val onAccent = Color(0xFFFFFFFF)

        /**
         * darkAccent and darkOnAccent hold the same value and are not passed to getAccent. They
         * are plain values, readable anywhere.
         */
        val darkAccent = Color(0xFF8C8E91)
        val darkOnAccent = Color(0xFF8C8E91)

        @Composable
        fun main(): Color = getAccent()
        @Composable
        fun Highlight(): Color = getAccent()
        val base: Color @Composable get() = getAccent()
        val default: Color @Composable get() = getAccent()
        val Accent: Color @Composable get() = getAccent()
    }

    // ============================================================
    // CATEGORY CARD BACKGROUND
    // ============================================================
    object CategoryCardBackground {
        /**
         * No composable function here chooses between the two values, so a caller reads the one it
         * needs directly.
         */
        val categoryCardLight = Color(0xFFFFFFFF)
        val categoryCardDark = Color(0xFF2F2F2F)
    }

    // ============================================================
    // DYNAMIC CATEGORY CARD BACKGROUND
    // ============================================================
    object DynamicCategoryCardBackground {
        /**
         * Like CategoryCardBackground, this is a plain pair with no colorForTheme call.
         */
        val dynamicCardLight = Color(0xFFF7F7F7)
        val dynamicCardDark = Color(0xFF151515)
    }

    // ============================================================
    // STATUS (dynamic)
    // ============================================================
    object Status {
        object SuccessTint {
            /**
             * Each tint pairs an opaque base with an overlay whose alpha byte 0x4D is 77 of 255,
             * about 30%. Both are passed to the two-argument colorForTheme.
             */
            val successTintBase = Color(0xFFCCF3E5)
            val successTintOverlay = Color(0x4D00C47D)

            @Composable
            fun color(): Color = colorForTheme(successTintBase, successTintOverlay)
        }

        object WarningTint {
            val warningTintBase = Color(0xFFFEEBB4)
            val warningTintOverlay = Color(0x4DFBBC04)

            /**
             * Named getWarningTint, while the success and error tints use color(), so callers
             * reach the three tints by different names.
             */
            @Composable
            fun getWarningTint(): Color =
                colorForTheme(warningTintBase, warningTintOverlay)
        }

        object ErrorTint {
            val errorTintBase = Color(0xFFFBD7D9)
            val errorTintOverlay = Color(0x4DF61B1B)

            @Composable
            fun color(): Color = colorForTheme(errorTintBase, errorTintOverlay)
        }

        val statusSuccess = Color(0xFF00C47D)
        val statusWarning = Color(0xFFFBBC04)
        val statusError = Color(0xFFF24141)
        val statusInfo = Color(0xFFFAA542)
        val statusNeutral = Color(0xFF91C934)

        /**
         * success and active both alias statusSuccess, so they always match.
         */
        val success = statusSuccess
        val active = statusSuccess
        val warning = statusWarning
        /**
         * statusWarning and StatusWarning would otherwise share the getter name getStatusWarning.
         */
        @get:JvmName("statusWarningColor")
        val StatusWarning = statusWarning
        val error = statusError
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

        /**
         * Success would otherwise take getSuccess, which the function above already uses.
         */
        @get:JvmName("successValue")
        val Success: Color @Composable get() = getSuccess()

        @Composable
        fun color(): Color = getSuccess()


    }

    // ============================================================
    // ALERT (dynamic)
    // ============================================================
    object Alert {
        /**
         * Reads alertLight and alertLightVariant through the two-argument colorForTheme. Every
         * alias below reaches it with no flag.
         */
        @Composable
        fun getAlert(): Color =
            colorForTheme(alertLight, alertLightVariant)

        // getAlert() already has the JVM name this getter would get.
        @get:JvmName("alertColor")
        val alert: Color @Composable get() = getAlert()

        val alertLight = Color(0xFFF24141)
        val alertLightVariant = Color(0xFFF24141)
        /**
         * alertStrong and alertStrongVariant are not read by getAlert; they are plain values for
         * direct use.
         */
        val alertStrong = Color(0xFFFBD7D9)
        val alertStrongVariant = Color(0xFFFBD7D9)

        // The names and forms the screens read the alert colour in.
        @Composable
        fun Alert(): Color = getAlert()
        @Composable
        fun color(): Color = getAlert()
        @Composable
        fun main(): Color = getAlert()
        @Composable
        fun content(): Color = getAlert()
        @Composable
        fun textPrimary(): Color = getAlert()
        val base: Color @Composable get() = getAlert()
    }

    // ============================================================
    // HINT OVERLAY
    // ============================================================
    object HintOverlay {
        /**
         * The alpha bytes 0x80 and 0xB3 give about 50% and 70% opacity, so both let what is
         * beneath show through.
         */
        val hintScrim = Color(0x80000000)
        val hintText = Color(0xB35E6165)
    }

    // ============================================================
    // ONBOARDING VIDEOS BACKGROUND
    // ============================================================
    object OnboardingVideosBackground {
        /**
         * A plain pair with no colorForTheme call; callers read one of the two directly.
         */
        val onboardingVideoLight = Color(0xFFFFFFFF)
        val onboardingVideoDark = Color(0xFF2B2D34)
    }

    // ============================================================
    // GLASS
    // ============================================================
    object Glass {
        /**
         * copy keeps the channels of Color.White and replaces only alpha, giving four opacity
         * steps of one base.
         */
        val glassStrong = Color.White.copy(alpha = 0.5f)
        val glassMedium = Color.White.copy(alpha = 0.3f)
        val glassSubtle = Color.White.copy(alpha = 0.1f)
        val glassFaint = Color.White.copy(alpha = 0.05f)

        // The data-deletion onboarding's glass containers, by theme.
        val brightLight = glassStrong
        /**
         * brightDark and defaultLight both alias glassMedium, so they always match.
         */
        val brightDark = glassMedium
        val defaultLight = glassMedium
        val defaultDark = glassSubtle
    }

    // ============================================================
    // SEMANTIC, SECONDARY, ICONS, SYSTEM: single names some screens read
    // ============================================================
    object Semantic {
        /**
         * A plain alias of primaryOnColor, readable outside composition.
         */
        val onBrand = Primary.primaryOnColor
    }

    object Secondary {
        /**
         * Composable, so it can only be read during composition. It gives getPrimary() with its
         * flag false.
         */
        val Secondary100: Color @Composable get() = Primary.getPrimary()
    }

    object Icons {
        /**
         * Forwards to getPrimarySoft, the same colour as Primary.secondary.
         */
        val dark44: Color @Composable get() = Primary.getPrimarySoft()
    }

    object System {
        /**
         * Not composable, so it can be called anywhere. It returns the primaryOnColor constant.
         */
        fun getWhite(): Color = Primary.primaryOnColor
    }
}
