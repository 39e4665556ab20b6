/*
 * Adapts a Kotlin lambda to the Play services OnSuccessListener callback by forwarding the result.
 */
package app.android.cloaked.features.appreview

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener<T>(
    private val function: (T) -> Unit,
) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        function(result)
    }
}
