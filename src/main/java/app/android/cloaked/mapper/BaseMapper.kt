package app.android.cloaked.mapper

/**
 * Base interface for all mappers.
 */
interface BaseMapper
