/*
 * Produces random version 4 UUID strings for code injected with UUIDGenerator.
 */
package app.android.cloaked.utils

import java.util.UUID
import javax.inject.Inject

class DefaultUUIDGenerator @Inject constructor() : UUIDGenerator {
    override fun generate(): String = UUID.randomUUID().toString()
}
