/*
 * Holds three fixed sample pending-request cards: one call request and two message requests, each
 * wrapped as a composable lambda with hard-coded data and no-op actions. Each lambda is built once
 * when the object initializes and is kept in a private field. Its internal getter hands back that
 * same instance, so calling a getter twice gives an identical reference. Inside each lambda,
 * PendingRequestCard gets a fresh uiModel and a new FakePendingRequestsActions every time the
 * lambda runs, so taps on the card have no effect.
 */
package app.android.cloaked.features.requests

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import java.time.LocalDateTime

object ComposableSingletonsPendingRequestCard {
    // region Pending Call Request
    @Suppress("ktlint:standard:class-naming")
    private val `lambda-1`: @Composable (() -> Unit) =
        @Composable {
            // LocalDateTime.now() is read each time this lambda runs, so the creation time shown
            // follows the moment of composition rather than a fixed value.
            PendingRequestCard(
                uiModel =
                    PendingCallRequestUiModel(
                        id = ActivityId(0L),
                        avatarUiModel = IdentityThumbnailUiModel.placeholder,
                        maskedPhoneNumber = "(505) 123 ••••",
                        PhoneContactId(0L),
                        dateTimeCreated = LocalDateTime.now(),
                        businessName = "Netflix",
                        isBlocked = false,
                        isMonitored = false,
                        isRecordingCall = false,
                        ownerId = PhoneContactId(0L),
                        "",
                        null,
                        regionLabel = "Los Angeles, California",
                    ),
                actions = FakePendingRequestsActions(),
            )
        }

    @Composable
    @JvmName("getLambda-1")
    internal fun getLambda1(): @Composable (() -> Unit) = `lambda-1`
    // endregion

    // region Pending Message Request
    @Suppress("ktlint:standard:class-naming")
    private val `lambda-2`: @Composable (() -> Unit) =
        @Composable {
            // This message sample has body text and unreadAmount 0, unlike the third sample, which
            // leaves the message empty and sets unreadAmount to 3.
            PendingRequestCard(
                uiModel =
                    PendingMessageRequestUiModel(
                        id = ActivityId(0L),
                        avatarUiModel = IdentityThumbnailUiModel.placeholder,
                        maskedPhoneNumber = "(505) 456 ••••",
                        PhoneContactId(0L),
                        dateTimeCreated = LocalDateTime.now(),
                        businessName = "Google",
                        isBlocked = false,
                        isMonitored = false,
                        isRecordingCall = false,
                        ownerId = PhoneContactId(0L),
                        "",
                        message =
                            "Hey it’s Sam Rivera from the " +
                                "Design Conference. Let’s catch up next week.",
                        unreadAmount = 0,
                    ),
                actions = FakePendingRequestsActions(),
            )
        }

    @Composable
    @JvmName("getLambda-2")
    internal fun getLambda2(): @Composable (() -> Unit) = `lambda-2`
    // endregion

    // region Pending Message Request with unread count
    @Suppress("ktlint:standard:class-naming")
    private val `lambda-3`: @Composable (() -> Unit) =
        @Composable {
            // Same shape as the message sample above, but with an empty message and unreadAmount
            // 3, to show the card with an unread count and no body text.
            PendingRequestCard(
                uiModel =
                    PendingMessageRequestUiModel(
                        id = ActivityId(0L),
                        avatarUiModel = IdentityThumbnailUiModel.placeholder,
                        maskedPhoneNumber = "(505) 789 ••••",
                        PhoneContactId(0L),
                        dateTimeCreated = LocalDateTime.now(),
                        businessName = "Amazon",
                        isBlocked = false,
                        isMonitored = false,
                        isRecordingCall = false,
                        ownerId = PhoneContactId(0L),
                        "",
                        message = "",
                        unreadAmount = 3,
                    ),
                actions = FakePendingRequestsActions(),
            )
        }

    /**
     * Returns the same stored lambda on every call, so nothing is rebuilt.
     */
    @Composable
    @JvmName("getLambda-3")
    internal fun getLambda3(): @Composable (() -> Unit) = `lambda-3`
    // endregion
}
