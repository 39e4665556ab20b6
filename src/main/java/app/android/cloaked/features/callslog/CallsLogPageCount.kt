/*
 * Gives the pager's page count as the number of CallsLogScreenTab entries, one page per tab.
 */
package app.android.cloaked.features.callslog

private object CallsLogPageCount : () -> Int {
    override fun invoke(): Int = CallsLogScreenTab.values().size
}
