/*
 * Dagger qualifier that separates this binding from others of its type.
 */
package app.android.cloaked.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AwsS3UploadClient {
}
