/*
 * Optional call, text and email filter settings, with two summary checks recomputed on each read.
 */
package app.android.cloaked.domain.entities

data class IdentityCommunicationSettings(
    val forCalls: PhoneCommunicationSetting?,
    val forTexts: PhoneCommunicationSetting?,
    val forEmails: EmailCommunicationSetting?,
) {
    /**
     * True if any channel's rule is AcceptAll; null channels never match.
     */
    val hasAcceptAllRule: Boolean get() = listOf(
        forCalls?.filterRule,
        forTexts?.filterRule,
        forEmails?.filterRule,
    ).any { rule -> rule == CommunicationFilterRule.AcceptAll }

    /**
     * Needs all three rules BlockAll, so one null channel makes this false.
     */
    val blocksAll: Boolean get() = listOf(
        forCalls?.filterRule,
        forTexts?.filterRule,
        forEmails?.filterRule,
    ).all { rule -> rule == CommunicationFilterRule.BlockAll }
}
