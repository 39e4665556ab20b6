/*
 * Runtime-retained qualifier that distinguishes bindings of an otherwise identical type.
 */
package app.android.cloaked.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AwsS3BaseUrl {
}
