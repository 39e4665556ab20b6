/*
 * Combines two flags with a logical or, so the result is false only when both inputs are false.
 */
package app.android.cloaked.features.inbox

private class InboxScreenProgressDialogFlow : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(bool: Boolean, bool2: Boolean): Boolean {
        return bool || bool2
    }
}
