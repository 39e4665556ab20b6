/*
 * Models the statuses an experience reports. Each instance gets a random uuid when it is built,
 * and a requestId that starts null and can be set later.
 */
package app.experience

import app.model.Experience
import java.util.UUID

sealed class ExperienceStatus(open val message: String) {

    val uuid = UUID.randomUUID()
    var requestId: UUID? = null

    class ExperienceAlreadyActive(s: String) : ExperienceStatus(s) {
        companion object {
            /**
             * This is a single shared instance, so every report of it carries the same uuid and
             * requestId.
             */
            val ALREADY_ACTIVE = ExperienceAlreadyActive("Experience already active")
        }
    }

    /**
     * Equality and hashCode use only the four constructor values, so uuid and requestId are
     * ignored.
     */
    data class StepError(val experience: Experience, val stepIndex: Int, override val message: String, val recoverable: Boolean) :
        ExperienceStatus(message) {

        override fun toString(): String {
            return "StepError(experience=$experience, stepIndex=$stepIndex, message=$message, recoverable=$recoverable)"
        }
    }

    data class ExperienceError(val experience: Experience, override val message: String) : ExperienceStatus(message)
}
