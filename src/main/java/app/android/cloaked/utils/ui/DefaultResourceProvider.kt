/*
 * Resolves drawables and formatted strings from the application context, so results follow the
 * app's configuration rather than any activity theme.
 */
package app.android.cloaked.utils.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import app.android.cloaked.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DefaultResourceProvider @Inject constructor(@ApplicationContext private val appContext: Context) : ResourceProvider {

    /**
     * No theme is passed, so theme attributes inside the drawable are not resolved.
     */
    override fun getDefaultDrawable(): Drawable? = ResourcesCompat.getDrawable(
        appContext.resources,
        R.drawable.ic_ellipse,
        null,
    )

    /**
     * Arguments are spread into the string's format placeholders; too few arguments for the
     * placeholders throws at runtime.
     */
    override fun getFormattedString(@StringRes id: Int, vararg formatValues: Any): String = appContext.getString(id, *formatValues)
}
