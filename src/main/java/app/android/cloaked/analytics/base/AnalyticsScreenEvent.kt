/*
 * Marks screen events, the only kind the Crashlytics engine records.
 */
package app.android.cloaked.analytics.base

interface AnalyticsScreenEvent : AnalyticsEvent
