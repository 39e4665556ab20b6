/*
 * A private attachment click handler that ignores its attachment entirely.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.features.activity.common.EmailAttachmentUiModel

private val EmailViewAttachmentClickNoOp: (EmailAttachmentUiModel) -> Unit = {}
