/*
 * Offers five possible start screens; every entry needs a matching start destination where
 * MainActivity maps it.
 */
package app.android.cloaked.mainactivity

/**
 * The screen the app opens on, as DetermineFirstScreen decides it; MainActivity keeps it across
 * recreation (it is Serializable as an enum) and maps it to the start destination.
 */
enum class FirstAppScreen {
    WELCOME,
    HOME,
    DD_ONBOARDING,
    AUTOFILL_VAULT,
    SECURITY_UPGRADE,
}
