/*
 * Builds the fixed, ordered list of five data deletion FAQ entries, each pairing a numbered title
 * and description string resource. The JvmName annotation fixes the Java class name that holds
 * this top-level value.
 */
@file:JvmName("DataDeletionFaqItemKt")

package app.android.cloaked.features.datadeletion.removal.faq

import app.android.cloaked.R

/**
 * Entry i in the list uses the resources numbered i+1, so a new entry also needs both matching
 * strings.
 */
val faqItems = listOf(
    DataDeletionFaqItem(
        title = R.string.data_deletion_faq_item_title_1,
        description = R.string.data_deletion_faq_item_desc_1,
    ),
    DataDeletionFaqItem(
        title = R.string.data_deletion_faq_item_title_2,
        description = R.string.data_deletion_faq_item_desc_2,
    ),
    DataDeletionFaqItem(
        title = R.string.data_deletion_faq_item_title_3,
        description = R.string.data_deletion_faq_item_desc_3,
    ),
    DataDeletionFaqItem(
        title = R.string.data_deletion_faq_item_title_4,
        description = R.string.data_deletion_faq_item_desc_4,
    ),
    DataDeletionFaqItem(
        title = R.string.data_deletion_faq_item_title_5,
        description = R.string.data_deletion_faq_item_desc_5,
    ),
)
