/*
 * Contract for loading a default drawable and formatted string resources.
 */
package app.android.cloaked.utils.ui

import android.graphics.drawable.Drawable
import androidx.annotation.StringRes

interface ResourceProvider {

    fun getDefaultDrawable(): Drawable?

    fun getFormattedString(@StringRes id: Int, vararg formatValues: Any): String
}
