/*
 * Declares no fields, constructors or methods, so Java supplies a default public constructor.
 */
package app.android.cloaked.features.activity.voicemail;

public final class VoicemailViewModel_Factory {}
