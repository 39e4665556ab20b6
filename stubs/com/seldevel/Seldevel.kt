// Stand-in for the Seldevel in-app messaging SDK's entry point (com.seldevel.Seldevel), which no
// registry serves: only the members the app calls. It keeps the identified user and sends nothing.
package com.seldevel

class Seldevel {
  var userId: String? = null
    private set

  fun identify(userId: String, properties: Map<String, Any?> = emptyMap()) {
    this.userId = userId
  }

  fun screen(title: String, properties: Map<String, Any>? = null) {}

  fun track(name: String, properties: Map<String, Any>? = null) {}

  /** Shows the experience of that name; the stand-in has none to show. */
  suspend fun show(experienceId: String): Boolean = false

  fun reset() {
    userId = null
  }
}
