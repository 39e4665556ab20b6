/*
 * Empty interface that VoicemailViewModel implements for its actions; it declares no members.
 */
package app.android.cloaked.features.activity.voicemail

interface VoicemailViewModelActions {

}
