// Stands for the registry of the in-app-messaging SDK's renderer (not in the tree, not served; see
// README "Left out of the build"): only its Entry type is named, by the compare-and-set helper that
// R8 merged into app/keyevent/ReviewFlowListener, which compares entries by identity.
package registry;

public final class Registry {
    private Registry() {}

    /** One registered entry; compared by identity only. */
    public static final class Entry {}
}
