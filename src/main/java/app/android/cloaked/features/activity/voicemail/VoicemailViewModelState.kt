/*
 * Empty interface that VoicemailViewModel implements for its state; it declares no members.
 */
package app.android.cloaked.features.activity.voicemail

interface VoicemailViewModelState {

}
