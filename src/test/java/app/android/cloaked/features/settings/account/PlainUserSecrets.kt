/*
 * Builds the user secrets preferences and then uses reflection to replace the backing field of its
 * lazily created encrypted preferences (the Kotlin name of a by-lazy delegate) with an already
 * initialized lazy over a plain private preferences file named secrets.
 */
package app.android.cloaked.features.settings.account

import android.content.Context
import app.android.cloaked.datasource.database.preferences.DefaultUserSecretsPreferences

/** The app's user secrets kept in plain preferences: Robolectric has no AndroidKeyStore for their encrypted file. */
fun plainUserSecrets(context: Context) = DefaultUserSecretsPreferences(context).also {
    DefaultUserSecretsPreferences::class.java.getDeclaredField("encryptedSharedPreferences\$delegate").apply { isAccessible = true }
        .set(it, lazyOf(context.getSharedPreferences("secrets", Context.MODE_PRIVATE)))
}
