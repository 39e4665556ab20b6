package app.android.cloaked.domain.entities

/**
 * Up to two uppercase letters, e.g. "ann lee" gives "AL"; an empty string gives "".
 */
fun String.initials(): String {
    val (first, last) = this.splitName()
    return StringBuilder().apply {
        if (first.isNotEmpty()) append(first.first().toString().uppercase())
        if (last.isNotEmpty()) append(last.first().toString().uppercase())
    }.toString()
}

// Splits at the first space; the second part is empty when there is no space.
fun String.splitName(): Pair<String, String> {
    return this.substringBefore(" ") to this.substringAfter(" ", "")
}
