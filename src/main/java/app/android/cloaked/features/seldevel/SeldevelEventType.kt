/*
 * The kinds of analytics event sent to Seldevel.
 */
package app.android.cloaked.features.seldevel

/**
 * How an analytics event reaches Seldevel: as a screen view or as a tracked event.
 */
enum class SeldevelEventType {
  Screen,
  Event,
}
