package app.android.cloaked.di.modules

import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

/**
 * Runtime-retained marker that can only annotate functions.
 * Keys a mapper in MapperProvider's map by the class it maps from.
 */
@MapKey
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MapperKey(val value: KClass<out Any>)
