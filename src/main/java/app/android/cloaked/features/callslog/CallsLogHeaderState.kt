/*
 * Describes the calls log header: back button, optional title and identity thumbnail, selected tab
 * and the approved-tab dot. Equality, hashing and the text form are written by hand and cover the
 * five constructor values plus the fixed view.
 */
package app.android.cloaked.features.callslog

import app.android.cloaked.domain.entities.CallsLogView
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

class CallsLogHeaderState(
    val showBackButton: Boolean,
    val headerTitle: String? = null,
    val identityThumbnail: IdentityThumbnailUiModel? = null,
    val selectedTab: CallsLogScreenTab = CallsLogScreenTab.Approved,
    val showApprovedDotIndicator: Boolean = false,
) {
    /**
     * Not a constructor parameter, so every instance holds CallsLogView.All and equality never
     * differs on it.
     */
    val callsLogView: CallsLogView = CallsLogView.All

    /**
     * Derived from selectedTab when the object is built, which is why equals and hashCode leave it
     * out.
     */
    val isApprovedTab: Boolean = selectedTab == CallsLogScreenTab.Approved

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallsLogHeaderState) return false
        if (showBackButton != other.showBackButton) return false
        if (callsLogView != other.callsLogView) return false
        if (headerTitle != other.headerTitle) return false
        if (identityThumbnail != other.identityThumbnail) return false
        if (selectedTab != other.selectedTab) return false
        return showApprovedDotIndicator == other.showApprovedDotIndicator
    }

    /**
     * Combines the same six values that equals compares, each step multiplying by 31; a null title
     * or thumbnail adds 0, keeping equal objects on equal hashes.
     */
    override fun hashCode(): Int {
        var result = showBackButton.hashCode()
        result = result * 31 + callsLogView.hashCode()
        result = result * 31 + (headerTitle?.hashCode() ?: 0)
        result = result * 31 + (identityThumbnail?.hashCode() ?: 0)
        result = result * 31 + selectedTab.hashCode()
        result = result * 31 + showApprovedDotIndicator.hashCode()
        return result
    }

    override fun toString(): String =
        "CallsLogHeaderState(showBackButton=$showBackButton, callsLogView=$callsLogView, headerTitle=$headerTitle" +
            ", identityThumbnail=$identityThumbnail, selectedTab=$selectedTab, showApprovedDotIndicator=$showApprovedDotIndicator)"
}
