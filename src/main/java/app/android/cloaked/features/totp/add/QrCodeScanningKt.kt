package app.android.cloaked.features.totp.add

/**
 * SavedStateHandle key for typed input; changing it loses previously saved text.
 */
internal const val CUSTOM_INPUT_STATE_KEY = "custom_input_saved_state"
internal const val ADD_TOTP_SUCCESS_RESULT_KEY = "add_totp_success_result_key"
