/*
 * Wraps a broker id string so it is not mixed up with other string ids.
 */
package app.android.cloaked.domain.entities

@JvmInline
value class DataBrokerId(val value: String)
