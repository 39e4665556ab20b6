package app.android.cloaked.navigation

import A3.Q_2
import android.os.Bundle
import app.android.cloaked.domain.entities.DataBreachId

object DataBreachIdNavType : Q_2<DataBreachId?>(true) {
    /**
     * Returns null when the key is missing.
     */
    override fun a(key: String, bundle: Bundle): DataBreachId? {
        return bundle.getParcelable(key)
    }

    override fun d(value: String): DataBreachId {
        // Fails with NumberFormatException if the route segment is not a whole number.
        return DataBreachId(value.toLong())
    }

    override fun e(bundle: Bundle, key: String, id: DataBreachId?) {
        // A null id writes nothing, so reading it back gives null.
        id?.let { bundle.putParcelable(key, DataBreachId(it.value)) }
    }
}
