/*
 * Marker interface with no members, implemented by the carousel view model.
 */
package app.android.cloaked.features.welcome.videocarousal

interface VideoCarousalStates
