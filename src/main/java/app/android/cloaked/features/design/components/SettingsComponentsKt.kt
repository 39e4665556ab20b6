/*
 * Holds twelve fields, lambda1 to lambda12, each built once as an a_2 from an integer, the
 * matching SettingsLambdaN object and false. Because of @JvmField, every field is read directly as
 * a field of the object, with no getter.
 */
package app.android.cloaked.features.design.components

import k0.a_2

/** Cached composable lambdas used by the settings components. */
object `ComposableSingletons$SettingsComponentsKt` {
    /**
     * The object is initialised once, so every reader of lambda1 gets the same a_2 instance rather
     * than a new one per access.
     */
    @JvmField
    val lambda1: a_2 = a_2(-733405533, SettingsLambda1, false)

    @JvmField
    val lambda2: a_2 = a_2(-12937109, SettingsLambda2, false)

    @JvmField
    val lambda3: a_2 = a_2(1866502201, SettingsLambda3, false)

    @JvmField
    val lambda4: a_2 = a_2(-1899106120, SettingsLambda4, false)

    @JvmField
    val lambda5: a_2 = a_2(1539525819, SettingsLambda5, false)

    @JvmField
    val lambda6: a_2 = a_2(-1866420360, SettingsLambda6, false)

    @JvmField
    val lambda7: a_2 = a_2(-1830475580, SettingsLambda7, false)

    @JvmField
    val lambda8: a_2 = a_2(146145974, SettingsLambda8, false)

    @JvmField
    val lambda9: a_2 = a_2(366042221, SettingsLambda9, false)

    @JvmField
    val lambda10: a_2 = a_2(1104301312, SettingsLambda10, false)

    @JvmField
    val lambda11: a_2 = a_2(-872314819, SettingsLambda11, false)

    @JvmField
    val lambda12: a_2 = a_2(-216451934, SettingsLambda12, false)
}
