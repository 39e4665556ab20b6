package app.android.cloaked.datasource.network.models

import R9.b_2
import app.android.cloaked.datasource.network.base.VerificationSessionBaseResponse

/**
 * Adds the email address to the base verification session fields. It can be set only by the
 * deserializer.
 */
class PersonalEmailVerificationCodeResponse protected constructor() : VerificationSessionBaseResponse() {
    @b_2("email") lateinit var emailAddress: String
        private set
}
