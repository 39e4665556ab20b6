/*
 * Holds the final text, a per-character delay and a Fisher–Yates shuffle of its characters, so the
 * scrambled text always uses exactly the same characters.
 */
package app.android.cloaked.features.design.animations

import kotlin.random.Random

internal class AnimateTextScrambling(finalText: String) {
    val text: String
    val charDelay: Float
    val scrambledText: String

    init {
        text = finalText
        // A 4-character text gives 0.25, while empty text gets 0 rather than a division by zero.
        charDelay = if (finalText.isEmpty()) 0f else 1f / finalText.length
        scrambledText = finalText.toCharArray().apply {
            (size - 1 downTo 1).forEach { index ->
                val randomIndex = Random.nextInt(index + 1)
                this[index] = this[randomIndex].also {
                    this[randomIndex] = this[index]
                }
            }
        }.joinToString("")
    }
}
