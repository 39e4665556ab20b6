package app.android.cloaked.database

import app.android.cloaked.common.toSystemLocalDateTime
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.TypedRealmObject
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Returns a [java.time.Instant] that represents this point in time.
 */
fun RealmInstant.toInstant(): Instant {
    val epochSeconds = epochSeconds
    val nano = nanosecondsOfSecond
    // A negative instant stores nanoseconds with a negative sign, so the two cases are split.
    if (epochSeconds >= 0) {
        return Instant.ofEpochSecond(epochSeconds, nano.toLong())
    } else {
        // Adjust negative times. The seconds are correct, but the nanos actually work backwards.
        // I.e. 0.7 seconds before epoch == (-1 seconds + 0.3 seconds)
        return Instant.ofEpochSecond(
            epochSeconds - 1,
            1_000_000_000L + nano
        )
    }
}

/**
 * Returns a [LocalDateTime] that represents this point in time.
 */
fun RealmInstant.toLocalDateTime(): LocalDateTime {
    // Reads the instant at UTC before converting to system-local time, so the wall clock follows
    // the device zone.
    return this.toInstant().atZone(ZoneOffset.UTC).toSystemLocalDateTime()
}

/**
 * Creates a [RealmInstant] from this [LocalDateTime], read in the system's default zone.
 */
fun LocalDateTime.fromLocalDateTime(): RealmInstant {
    // Ambiguous or skipped local times resolve by ZonedDateTime's default rules before converting.
    return this
        .atZone(ZoneId.systemDefault())
        .fromZonedDateTime()
}

/**
 * Creates a [RealmInstant] from this [ZonedDateTime].
 */
fun ZonedDateTime.fromZonedDateTime(): RealmInstant =
    this.withZoneSameInstant(ZoneOffset.UTC).toInstant().let { instant: Instant ->
        val seconds = instant.epochSecond
        // Instant nanos are always 0 to 999999999, even before the epoch.
        val nanos = instant.nano
        if (seconds >= 0) {
            // Non-negative seconds map directly with no sign adjustment.
            RealmInstant.from(seconds, nanos)
        } else {
            // Adjust for negative epochs
            RealmInstant.from(seconds + 1, nanos - 1_000_000_000)
        }
    }

/**
 * Returns a [ZonedDateTime] that represents this point in time.
 */
fun RealmInstant.toZonedDateTime(): ZonedDateTime {
    return this.toInstant().atZone(ZoneOffset.UTC)
}

/**
 * Copies an object [obj] to the database, updating the existing one if it exists.
 */
fun <T : RealmObject> MutableRealm.copyToRealmUpdating(obj: T): T {
    // With UpdatePolicy.ALL, an object whose primary key exists overwrites all stored fields.
    return this.copyToRealm(obj, UpdatePolicy.ALL)
}

/**
 * Copies all objects in the list to the db, updating existing ones.
 */
fun MutableRealm.copyAllToRealm(list: List<RealmObject>) {
    // Each object is copied separately; duplicates in the list end with the last one's values.
    list.forEach { obj -> copyToRealm(obj, UpdatePolicy.ALL) }
}

/**
 * Finds the first object of type [T] matching the query built by [build], inside this write
 * transaction, so the result can be changed in place. Null when nothing matches.
 */
inline fun <reified T : TypedRealmObject> MutableRealm.findFirstUpdateable(
    build: RealmQueryBuilder.() -> Unit = {}
): T? = RealmQueryBuilder().apply(build).buildQuery(T::class, this).first().find()

/**
 * Finds every object of type [T] matching the query built by [build], inside this write
 * transaction, so the results can be changed in place.
 */
inline fun <reified T : TypedRealmObject> MutableRealm.findUpdateable(
    build: RealmQueryBuilder.() -> Unit = {}
): RealmResults<T> = RealmQueryBuilder().apply(build).buildQuery(T::class, this).find()
