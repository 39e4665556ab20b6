/*
 * Describes what the TOTP setup screen shows: a loading flag, a Base64 image blob and an issuer
 * string, with two ready-made states, one for startup and one for the fake view model.
 */
package app.android.cloaked.features.settings.account.mfa.totp

internal data class MfaTotpSetupUiState(
    val isLoading: Boolean,
    val imageBase64Blob: String?,
    val totpIssuerString: String
) {
  public companion object {
    /**
     * Empty strings here make the view model decode zero bytes, so its bitmap stays null until
     * real data arrives.
     */
    public val LOADING: MfaTotpSetupUiState = MfaTotpSetupUiState(true, "", "")

    public val LOADED: MfaTotpSetupUiState =
        MfaTotpSetupUiState(false, "iVBORw0KGgoAAAANSUhEUgAAAMQAAADEAQAAAADo3bPGAAABtklEQVR42u1YQY7CQAyz9gP5/y/9gxA76WEPXJAscWBAlLYSwYnHcYp+s4jfne+4A6BQLJLzredEB/7h3frkzsSpeU+EOZITZi8k4qBmNVso5rR0IRUHvdDQTMbZkgyWvgup+gwgkWIiMFUfYfm3QnzzEpwWlqHcMj6Ap1X6SRu1iUrEi9SH+vuiAOaT2rSZ/SMdEOcERmhEu0TeavPVzmEJVQTPbpuJZC0YQGZ2IM5ogOE4oELoLJE3afTUnyIA9RmJIy1w0obYp6XsiL5dJG8g8QCRONt+tIvKF8roEnkbCrg4cAiAEd2hf9aArD5KXSRvgiDKPfRGZ/zB9R3ajGinIqMHtF4rxLIcGb5J2M4WuDoM8c10rtOGxjWJxP6hUvcUSe/K6FsZSbu/wUzI+J2p+xoel8r9KFMf/X6pTm7eDOlBL9nQ11KR8Tt215IdG9PqlK9qm/idFnpnhgjfqIYjKFyTfaIX8aMlc+A5y0mM+WvNWdIbPFNKal6QZytbYJuRDs0/3DlrzQ9CeLaDws1uRzvG5jm9tjXg+nekPlt7eJeyM33uuk/5AYK9aaY+v2c1X3znBTgxQux1U7BVAAAAAElFTkSuQmCC",
            "issuer URL")
  }
}
