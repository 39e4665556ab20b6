package app.android.cloaked.features.autofill.service.fieldidentification

// Holds a field glossary's terms along with the words it must not contain
data class FieldTypeGlossary(
        val terms: Set<String>,
        val mustNotContain: Set<String> = emptySet()
)
