/*
 * Signals an unavailable email address as an IOException, carrying no message.
 */
package app.android.cloaked.datasource.network.models

import java.io.IOException

class EmailAddressNotAvailableError : IOException()
