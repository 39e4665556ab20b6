package app.animation;

/**
 * Plain holder whose six references are fixed at construction. Nothing here checks them for null.
 */
public final class AnimationConfig {
    public final B.p0_2.a_2 first;
    public final B.p0_2.a_2 second;
    public final B.p0_2 transition;
    public final Anchors anchors;
    public final LayoutInfo layoutInfo;
    public final B.p0_2.a_2 third;

    public AnimationConfig(B.p0_2.a_2 first, B.p0_2.a_2 second, B.p0_2 transition, Anchors anchors, LayoutInfo layoutInfo, B.p0_2.a_2 third) {
        super();
        this.first = first;
        this.second = second;
        this.transition = transition;
        this.anchors = anchors;
        this.layoutInfo = layoutInfo;
        this.third = third;
    }
}
