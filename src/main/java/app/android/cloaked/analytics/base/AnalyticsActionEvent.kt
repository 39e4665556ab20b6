/*
 * Marks action events, which the PostHog engine sends via capture.
 */
package app.android.cloaked.analytics.base

interface AnalyticsActionEvent : AnalyticsEvent
