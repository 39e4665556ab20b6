package app.android.cloaked.features.activity.detail.email

import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MarkEmailUnread
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Shortcut
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.background
import app.android.cloaked.R
import app.android.cloaked.common.formatTime
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.features.activity.common.ActivityAction
import app.android.cloaked.features.activity.common.EmailAttachmentUiModel
import app.android.cloaked.features.activity.detail.email.bottomsheets.ForwardEmailBottomSheet
import app.android.cloaked.features.activity.detail.email.bottomsheets.MainMenuOptionsBottomSheet
import app.android.cloaked.features.activity.detail.email.bottomsheets.SingleEmailMenuOptionsBottomSheet
import app.android.cloaked.features.activity.init.VerificationFlowSheets
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.verification.EmailForwardedToPersonalEmailVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.wrapHtmlForDisplay
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.features.activity.detail.email.forwarding.EmailForwardingViewModel

/**
 * One email of the thread: its sender and time (a tap opens the email's options), the body as
 * HTML (the preview text until it loads, a retry row when it failed), and its attachments.
 */
@Composable
fun EmailView(
    emailView: EmailContentUiState,
    header: Boolean,
    onAttachmentClick: (EmailAttachmentUiModel) -> Unit,
    onDownloadAttachmentClick: (EmailAttachmentUiModel) -> Unit,
    onEmailSelect: (ActivityId) -> Unit,
    onIdentityClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    val email = emailView.email
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = email.senderName ?: email.senderEmailAddress.orEmpty(),
                    style = TextStyles.subtitle2,
                    color = Colors.Primary.getPrimary(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The read-only header names the identity the email came in for; a tap opens it.
                if (header) {
                    Text(
                        text = emailView.cloakedEmail?.emailAddress ?: emailView.cloak?.name.orEmpty(),
                        style = TextStyles.bodySmall,
                        color = Colors.Primary.getPrimaryDisabled(),
                        modifier = Modifier.clickable(onClick = onIdentityClick),
                    )
                }
            }
            Text(
                text = email.deliveryDateTime.toSystemLocalDateTime().formatTime(),
                style = TextStyles.bodyRegularExtraSmall,
                color = Colors.Primary.getPrimaryDisabled(),
            )
            IconButton(onClick = { onEmailSelect(emailView.activityId) }) {
                Icon(Icons.Filled.MoreVert, contentDescription = null, tint = Colors.Primary.getPrimaryDisabled())
            }
        }

        if (emailView.isExpanded || emailView.alwaysExpanded) {
            val html = emailView.htmlContent.content
            when {
                html != null -> AndroidView(
                    factory = { context -> WebView(context) },
                    update = { webView ->
                        webView.loadDataWithBaseURL(null, html.wrapHtmlForDisplay(), "text/html", "utf-8", null)
                    },
                    modifier = Modifier.fillMaxWidth(),
                )

                emailView.htmlContent.downloadError != null -> Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onRetryClick)
                        .padding(vertical = 12.dp),
                ) {
                    Text(
                        text = stringResource(R.string.email_render_error),
                        style = TextStyles.body2,
                        color = Colors.Primary.getPrimary(),
                    )
                }

                else -> Text(
                    text = email.bodyPreview.orEmpty(),
                    style = TextStyles.body2,
                    color = Colors.Primary.getPrimary(),
                )
            }
        } else {
            Text(
                text = email.bodyPreview.orEmpty(),
                style = TextStyles.body2,
                color = Colors.Primary.getPrimaryDisabled(),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }

        emailView.attachments.forEach { attachment ->
            EmailAttachmentRow(
                attachment = attachment,
                // A downloaded file opens; any other starts its download.
                onClick = {
                    if (attachment.uri != null) onAttachmentClick(attachment) else onDownloadAttachmentClick(attachment)
                },
            )
        }
    }
}

@Composable
private fun EmailAttachmentRow(attachment: EmailAttachmentUiModel, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Colors.Primary.getPrimaryContainer())
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.AttachFile, contentDescription = null, tint = Colors.Primary.getPrimary(), modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = attachment.attachment.fileName.ifEmpty { attachment.attachment.name },
            style = TextStyles.bodySmall,
            color = Colors.Primary.getPrimary(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        if (attachment.isDownloading) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp, color = Colors.Primary.getPrimary())
        }
    }
}

/**
 * The thread's header menu: star (when the feature is on), mark unread, delete and more options.
 */
@Composable
fun RowScope.EmailDetailMenuItems(
    showStar: Boolean,
    isStarred: Boolean,
    onStarClick: () -> Unit,
    onMarkUnreadClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onMenuOptionClick: () -> Unit,
) {
    if (showStar) {
        EmailMenuIcon(if (isStarred) Icons.Filled.Star else Icons.Outlined.StarOutline, onStarClick)
    }
    EmailMenuIcon(Icons.Filled.MarkEmailUnread, onMarkUnreadClick)
    EmailMenuIcon(Icons.Filled.Delete, onDeleteClick)
    EmailMenuIcon(Icons.Filled.MoreVert, onMenuOptionClick)
}

@Composable
private fun EmailMenuIcon(icon: ImageVector, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(imageVector = icon, contentDescription = null, tint = Colors.Primary.getPrimary())
    }
}

/**
 * Reply and forward under the last email of the thread.
 */
@Composable
fun EmailDetailBottomBar(
    onReplyClick: () -> Unit,
    onArchiveClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        PrimaryStyleButton(
            text = stringResource(R.string.email_compose_reply_title),
            onClick = onReplyClick,
            modifier = Modifier.weight(1f),
            leadingIcon = Icons.AutoMirrored.Filled.Reply,
        )
        PrimaryStyleButton(
            text = stringResource(R.string.accessibility_arrow_forward),
            onClick = onArchiveClick,
            modifier = Modifier.weight(1f),
            leadingIcon = Icons.Filled.Shortcut,
        )
    }
}

/**
 * The email detail's sheets: the thread's options, one email's options, forwarding an email to a
 * verified personal address, and the verification of a new personal address.
 */
@Composable
fun EmailDetailBottomSheetContent(
    viewModel: ActivityEmailDetailViewModel,
    params: SheetContentParams<DefaultBottomSheet>,
    activityAction: ActivityAction,
    action: ActivityEmailDetailAction,
    actionState: ActivityEmailVerificationAction,
    isReadOnly: Boolean,
) {
    when (val sheet = params.bottomSheet) {
        is MainMenuOptionsBottomSheet -> EmailSheetColumn {
            Text(
                text = sheet.identityTitle,
                style = TextStyles.subtitle1,
                color = Colors.Primary.getPrimary(),
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            )
            val navigator = LocalNavigator.current
            EmailSheetRow(stringResource(R.string.contact_details_title)) {
                sheet.contact?.let { navigator.navigate(Destination.ContactDetails(it.contactId)) }
                params.closeBottomSheet()
            }
            val contact = sheet.contact
            if (contact != null && !isReadOnly) {
                EmailSheetRow(stringResource(R.string.block)) {
                    activityAction.unblockContacts(listOf(contact.contactId))
                    params.closeBottomSheet()
                }
            }
            if (!isReadOnly) {
                EmailSheetRow(stringResource(R.string.delete)) {
                    activityAction.updateActivities(viewModel.emailContent.value.activityIds, ActivityType.Email, true)
                    params.closeBottomSheet()
                }
            }
        }

        is SingleEmailMenuOptionsBottomSheet -> EmailSheetColumn {
            EmailSheetRow(stringResource(R.string.accessibility_arrow_forward)) {
                action.onReplyClick(sheet.activityId.value)
            }
            if (!isReadOnly) {
                EmailSheetRow(stringResource(R.string.delete)) {
                    activityAction.updateActivities(listOf(sheet.activityId), ActivityType.Email, false)
                    params.closeBottomSheet()
                }
            }
        }

        is ForwardEmailBottomSheet -> ForwardEmailToPersonalEmailSheet(
            activityId = sheet.activityId,
            selectedVerifiedEmail = sheet.selectedVerifiedEmail,
            onAddEmailClick = action::onBackClick,
            onClose = params.closeBottomSheet,
        )

        is VerificationFlowBottomSheet -> VerificationFlowSheets(
            data = sheet.data,
            onClose = params.closeBottomSheet,
            onGoToExternalAppInfoSheet = {},
            onContactVerificationFlow = { data ->
                // A verified personal address goes back to the forward sheet with it chosen.
                if (data is EmailForwardedToPersonalEmailVerificationFlowData) {
                    actionState.onEmailForwardedVerification(data)
                } else {
                    actionState.onVerificationRequested(data)
                }
            },
        )

        else -> Unit
    }
}

/**
 * The verified personal addresses to forward the email to; one is chosen, then forwarded.
 */
@Composable
private fun ForwardEmailToPersonalEmailSheet(
    activityId: ActivityId,
    selectedVerifiedEmail: Long?,
    onAddEmailClick: () -> Unit,
    onClose: () -> Unit,
) {
    val viewModel: EmailForwardingViewModel = hiltViewModel()
    val accounts by viewModel.accounts.collectStateDestinationStarted()
    val hasSelection = accounts.any { it.selected }
    LaunchedEffect(activityId, selectedVerifiedEmail) {
        viewModel.activityId = activityId.value
        viewModel.onEmailIdSelected(selectedVerifiedEmail)
    }
    EmailSheetColumn {
        accounts.forEach { account ->
            EmailSheetRow(if (account.selected) "✓ ${account.value}" else account.value) {
                viewModel.onEmailIdSelected(account.id)
            }
        }
        EmailSheetRow(stringResource(R.string.add_email)) {
            onAddEmailClick()
        }
        PrimaryStyleButton(
            text = stringResource(R.string.accessibility_arrow_forward),
            onClick = {
                viewModel.forwardEmailClicked()
                viewModel.onDismiss()
                onClose()
            },
            enabled = hasSelection,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }
}

@Composable
private fun EmailSheetColumn(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(vertical = 8.dp),
    ) {
        content()
    }
}

@Composable
private fun EmailSheetRow(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
    ) {
        Text(text = text, style = TextStyles.body1, color = Colors.Primary.getPrimary())
    }
}
