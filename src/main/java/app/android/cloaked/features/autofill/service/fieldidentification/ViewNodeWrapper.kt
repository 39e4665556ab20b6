package app.android.cloaked.features.autofill.service.fieldidentification

import android.app.assist.AssistStructure

fun AssistStructure.ViewNode.toWrapper() = ViewNodeWrapper(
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
        // Recurses into every child, so the wrapper mirrors the whole subtree; a node with no
        // children gets an empty list.
        getChildAt(it).toWrapper()
    }
)
