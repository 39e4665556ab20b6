/*
 * Implements b_2 parameterized on MainActivity and declares no members of its own.
 */
package app.android.cloaked.mainactivity;

import nb.b_2;

public final class MainActivity_MembersInjector implements b_2<MainActivity> {

}
