package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsScreenEvent

/**
 * Every event here is a screen event with no properties, so each screen is identified only by its
 * name string.
 */
object IdentityCustomFieldEvent {

    /**
     * The private constructor leaves the companion instance as the only way to obtain it, so every
     * report of this screen shares one object.
     */
    class AddCustomFields private constructor() : AnalyticsScreenEvent {
        companion object {
            val instance = AddCustomFields()
            /**
             * Reports read this string through the instance name, so changing it renames the
             * screen in all reports.
             */
            const val name = "add_custom_fields"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    /**
     * Editing a custom field is reported as a separate screen per field type (text, URL, date,
     * address), so each editor can be counted on its own.
     */
    class EditCustomFieldText private constructor() : AnalyticsScreenEvent {
        companion object {
            val instance = EditCustomFieldText()
            const val name = "edit_custom_field_text"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class EditCustomFieldURL private constructor() : AnalyticsScreenEvent {
        companion object {
            val instance = EditCustomFieldURL()
            const val name = "edit_custom_field_url"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class EditCustomFieldDate private constructor() : AnalyticsScreenEvent {
        companion object {
            val instance = EditCustomFieldDate()
            const val name = "edit_custom_field_date"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class EditCustomFieldAddress private constructor() : AnalyticsScreenEvent {
        companion object {
            val instance = EditCustomFieldAddress()
            const val name = "edit_custom_field_address"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    /**
     * The text editor has further variants by context (auth, bank info, identification, TOTP),
     * each with a name that is the plain text name plus a suffix, so they can be grouped by that
     * shared prefix.
     */
    class EditCustomFieldTextForAuth private constructor() : AnalyticsScreenEvent {
        companion object {
            val instance = EditCustomFieldTextForAuth()
            const val name = "edit_custom_field_text_for_auth"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class EditCustomFieldTextForBankInfo private constructor() : AnalyticsScreenEvent {
        companion object {
            val instance = EditCustomFieldTextForBankInfo()
            const val name = "edit_custom_field_text_for_bank_info"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class EditCustomFieldTextForIdentification private constructor() : AnalyticsScreenEvent {
        companion object {
            val instance = EditCustomFieldTextForIdentification()
            const val name = "edit_custom_field_text_for_identification"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class EditCustomFieldTextForTotp private constructor() : AnalyticsScreenEvent {
        companion object {
            val instance = EditCustomFieldTextForTotp()
            const val name = "edit_custom_field_text_for_totp"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }
}
