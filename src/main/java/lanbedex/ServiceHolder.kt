package lanbedex

/**
 * Holder for [Service].
 */
class ServiceHolder(val service: Service)
