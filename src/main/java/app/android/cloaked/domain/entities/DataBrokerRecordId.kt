/*
 * Wraps a record's id string so it is not mixed up with broker ids.
 */
package app.android.cloaked.domain.entities

@JvmInline
value class DataBrokerRecordId(val value: String)
