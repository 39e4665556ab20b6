/*
 * Empty final class with no fields, constructors or methods.
 */
package app.android.cloaked;

public final class CloakedApp_ComponentTreeDeps {
}
