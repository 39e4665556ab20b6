/*
 * Key under which a failed submission's RequestError is passed back.
 */
package app.android.cloaked.features.datadeletion.submission.form

internal const val ENROLLMENT_SUBMISSION_RESULT_KEY = "ENROLLMENT_SUBMISSION_RESULT_KEY"
