/*
 * Has no value string. The eleven constants from WaitingForScan to Removed are the states a broker
 * itself can be in.
 */
package app.android.cloaked.domain.entities

/**
 * State of a data broker in a removal scan; All and None are the filter's "any" and "no" choices.
 */
enum class BrokerRemovalStatus {
    All,
    None,
    WaitingForScan,
    Scanning,
    ScanSent,
    UnableToScan,
    NoRecordsFound,
    ActionRequired,
    WaitingForRemoval,
    Removing,
    RemovalSuccess,
    RemovalFailed,
    Removed,
}
