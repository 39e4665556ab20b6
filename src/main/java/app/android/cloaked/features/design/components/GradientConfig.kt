/*
 * Declares an empty class with no members, arguments or behaviour.
 */
package app.android.cloaked.features.design.components

public class GradientConfig
