package app.animation;

/**
 * Marker interface that adds no members to StateScope.
 */
public interface AnimatedComposableScope extends StateScope {
}
