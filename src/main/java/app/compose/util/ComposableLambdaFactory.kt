/*
 * Remembers a ComposableLambda in a replaceable group of the composer and gives it the new block
 * on later compositions, invalidating the recompose scopes recorded on it when the block changes;
 * it also holds a shift helper and a check for whether one scope may replace another.
 */
package app.compose.util

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl

object ComposableLambdaFactory {

    fun shiftBits(value: Int, shift: Int): Int {
        // The shift amount is shift % 10 * 3 + 1, so shift 4 gives value shl 13 and shift 13 gives
        // value shl 10.
        return value shl (shift % 10 * 3 + 1)
    }

    fun rememberComposableLambda(composer: Composer, key: Int, block: Any): ComposableLambda {
        // The lambda is remembered in a group keyed by its rotated key
        composer.startReplaceableGroup(key.rotateLeft(1))
        // On the first composition the slot holds Composer.Empty, so a new instance is created and
        // stored; later passes reuse that same instance.
        val slot = composer.rememberedValue()
        val result = if (slot === Composer.Empty) {
            val created = ComposableLambda(key, block, true)
            composer.updateRememberedValue(created)
            created
        } else {
            val cached = slot as ComposableLambda
            // The comparison uses equals, so an equal but distinct block leaves the recorded
            // scopes valid.
            if (cached.block != block) {
                val oldBlockNull = cached.block == null
                cached.block = block
                // Scopes that read the old block are invalidated, except on the first assignment
                if (!oldBlockNull && cached.tracked) {
                    cached.scope?.let {
                        it.invalidate()
                        cached.scope = null
                    }
                    cached.scopes?.let { scopes ->
                        for (i in 0 until scopes.size) {
                            scopes[i].invalidate()
                        }
                        scopes.clear()
                    }
                }
            }
            cached
        }
        // The group must be closed on both branches so that the composer's group nesting stays
        // balanced.
        composer.endReplaceableGroup()
        return result
    }

    fun replacableWith(scope: RecomposeScope?, other: RecomposeScope): Boolean {
        if (scope == null) return true
        return scope is RecomposeScopeImpl && other is RecomposeScopeImpl &&
                (!scope.valid || scope == other || scope.anchor == other.anchor)
    }

}
