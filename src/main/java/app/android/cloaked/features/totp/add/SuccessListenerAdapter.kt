/*
 * Adapts a Kotlin lambda to the Play services success listener and forwards the nullable barcode
 * unchanged; the caller handles null.
 */
package app.android.cloaked.features.totp.add

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.common.Barcode

internal class SuccessListenerAdapter(
    private val function: (Barcode?) -> Unit,
) : OnSuccessListener<Barcode> {
    override fun onSuccess(result: Barcode?) {
        function(result)
    }
}
