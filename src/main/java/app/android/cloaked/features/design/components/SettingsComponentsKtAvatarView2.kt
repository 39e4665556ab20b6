/*
 * Restart action for AvatarView: it recomposes AvatarView with the stored country, setting the
 * lowest bit of the stored changed flags before updateChangedFlags processes them.
 */
package app.android.cloaked.features.design.components

import app.android.cloaked.domain.entities.UserCountry
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class `SettingsComponentsKtAvatarView2`(
    private val country: UserCountry,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        val force: Int = updateChangedFlags(changed or 0x1)
        AvatarView(country, composer, force)
    }
}
