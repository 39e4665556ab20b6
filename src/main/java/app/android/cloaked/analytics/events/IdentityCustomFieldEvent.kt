/*
 * Declares the analytics screen events for adding and editing identity custom fields, grouped
 * under one object. All nine are singletons with a private constructor, a companion that is itself
 * the event, and no properties, so each screen is distinguished only by its name string. Each
 * instance copies its name from the companion getter when it is built, so the class reference and
 * the instance report the same string.
 */
package app.android.cloaked.analytics.events

import app.android.cloaked.analytics.base.AnalyticsScreenEvent

object IdentityCustomFieldEvent {

    /**
     * The private constructor leaves the companion instance as the only instance; the companion is
     * itself the event under the same name, so callers send AddCustomFields or
     * AddCustomFields.instance.
     */
    class AddCustomFields private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = AddCustomFields()
            /**
             * A getter rather than a stored field, because the instance line above runs during
             * companion setup and its constructor already reads this name.
             */
            override val name get() = "add_custom_fields"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    /**
     * Covers plain text field edits. The auth, bank info, identification and Totp variants below
     * use their own names, so the same kind of edit in those contexts is counted separately from
     * this one.
     */
    class EditCustomFieldText private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = EditCustomFieldText()
            override val name get() = "edit_custom_field_text"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    /**
     * URL, date and address edits each get their own screen name with the edit_custom_field_
     * prefix.
     */
    class EditCustomFieldURL private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = EditCustomFieldURL()
            override val name get() = "edit_custom_field_url"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class EditCustomFieldDate private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = EditCustomFieldDate()
            override val name get() = "edit_custom_field_date"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class EditCustomFieldAddress private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = EditCustomFieldAddress()
            override val name get() = "edit_custom_field_address"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    /**
     * These names append a _for_ suffix to the text editor's name, for example
     * edit_custom_field_text plus _for_auth. Each string is a separate literal, so renaming the
     * base event does not carry over to them.
     */
    class EditCustomFieldTextForAuth private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = EditCustomFieldTextForAuth()
            override val name get() = "edit_custom_field_text_for_auth"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class EditCustomFieldTextForBankInfo private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = EditCustomFieldTextForBankInfo()
            override val name get() = "edit_custom_field_text_for_bank_info"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    class EditCustomFieldTextForIdentification private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = EditCustomFieldTextForIdentification()
            override val name get() = "edit_custom_field_text_for_identification"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }

    /**
     * This is the last of the nine. Adding another screen means copying this whole shape,
     * including the private constructor and the getter-based companion name.
     */
    class EditCustomFieldTextForTotp private constructor() : AnalyticsScreenEvent {
        companion object : AnalyticsScreenEvent {
            val instance = EditCustomFieldTextForTotp()
            override val name get() = "edit_custom_field_text_for_totp"
        }

        override val name = Companion.name
        override val properties: Map<String, Any>? = null
    }
}
