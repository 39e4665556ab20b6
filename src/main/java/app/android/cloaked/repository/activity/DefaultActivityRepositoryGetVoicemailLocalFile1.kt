/*
 * Requests recording content by the voicemail's id value and returns its recordingUrl.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.CallVoicemail

internal suspend fun DefaultActivityRepository.getVoicemailUrl(voicemail: CallVoicemail): String = activityApi.getRecordingContent(voicemail.id.value).recordingUrl
