package app.android.cloaked.features.datasetup

/**
 * The phase of the first data download after sign-in, in the order the phases run.
 */
enum class InitialUserDataStatus {
    INITIALIZING,
    FETCH_CLOAKS,
    FETCH_CONTACTS,
    COMPLETED,
}
