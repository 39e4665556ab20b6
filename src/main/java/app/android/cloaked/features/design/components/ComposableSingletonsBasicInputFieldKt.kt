/*
 * Creates seven a_2 values once, when the object is first used, and keeps them as shared static
 * fields. Each one pairs a fixed integer with one of the objects
 * ComposableSingletonsBasicInputFieldKt1 to ComposableSingletonsBasicInputFieldKt7, and always
 * passes false.
 */
package app.android.cloaked.features.design.components

import k0.a_2

internal object ComposableSingletonsBasicInputFieldKt {
    @JvmField
    val lambda1: a_2 = a_2(1354785051, ComposableSingletonsBasicInputFieldKt1, false)

    @JvmField
    val lambda2: a_2 = a_2(1587577042, ComposableSingletonsBasicInputFieldKt2, false)

    @JvmField
    val lambda3: a_2 = a_2(1503265550, ComposableSingletonsBasicInputFieldKt3, false)

    @JvmField
    val lambda4: a_2 = a_2(-1350540069, ComposableSingletonsBasicInputFieldKt4, false)

    @JvmField
    val lambda5: a_2 = a_2(-1400521362, ComposableSingletonsBasicInputFieldKt5, false)

    @JvmField
    val lambda6: a_2 = a_2(1433823762, ComposableSingletonsBasicInputFieldKt6, false)

    @JvmField
    val lambda7: a_2 = a_2(-1501199791, ComposableSingletonsBasicInputFieldKt7, false)
}
