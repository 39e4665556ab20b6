/*
 * A reusable (String) -> Unit object that ignores the digit it is given.
 */
package app.android.cloaked.features.activity.init.call

object PhoneDialCircleButtonPreviewOnValueChange : (String) -> Unit {
    override fun invoke(number: String) {

    }
}
