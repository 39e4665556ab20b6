/*
 * Base type for the onboarding steps. Each object supplies its step number, string resources, a
 * video URI for the theme and links to its neighbouring steps, so the objects form a doubly linked
 * chain.
 */
package app.android.cloaked.features.settings.onboarding.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class AppOnBoardingScreen(
    val step: Int,
) : Parcelable {
    abstract fun getVideoUrl(darkTheme: Boolean): String

    @get:StringRes
    abstract val titleRes: Int

    @get:StringRes
    abstract val subtitleRes: Int?

    @get:StringRes
    abstract val buttonTextRes: Int

    /**
     * A null nextScreen marks the last step, and a null previousScreen marks the first.
     */
    abstract val nextScreen: AppOnBoardingScreen?

    abstract val previousScreen: AppOnBoardingScreen?
}
