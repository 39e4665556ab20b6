/*
 * Copies an AssistStructure view node and all its descendants into plain data, so field
 * identification can read the tree without touching the framework nodes.
 */
package app.android.cloaked.features.autofill.service.fieldidentification

import android.app.assist.AssistStructure
import android.view.autofill.AutofillId

/**
 * The parts of an AssistStructure view node that field identification reads, with its subtree.
 */
data class ViewNodeWrapper(
    val autofillId: AutofillId?,
    val webDomain: String?,
    val webScheme: String?,
    val idPackage: String?,
    val autofillHints: List<String>?,
    val idEntry: String?,
    val className: String?,
    val htmlTag: String?,
    val htmlAttributes: Map<String, String>?,
    val inputType: Int,
    val hint: String?,
    val isFocused: Boolean,
    val children: List<ViewNodeWrapper>,
)

/**
 * Recurses depth-first through every child, so the result mirrors the whole subtree. HTML
 * attribute pairs become a map, and a repeated attribute name keeps its last value.
 */
fun AssistStructure.ViewNode.toWrapper(): ViewNodeWrapper = ViewNodeWrapper(
    autofillId,
    webDomain,
    webScheme,
    idPackage,
    autofillHints?.toList(),
    idEntry,
    className,
    htmlInfo?.tag,
    htmlInfo?.attributes?.associate { it.first to it.second },
    inputType,
    hint,
    isFocused,
    (0 until childCount).map {
        getChildAt(it).toWrapper()
    }
)
