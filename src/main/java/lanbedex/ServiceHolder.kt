package lanbedex

import android.app.Service

/**
 * Holder for [Service].
 */
class ServiceHolder(val service: Service)
