/*
 * Exposes the system ActivityManager taken from the application Context. Because of the non-null
 * cast, a null lookup ends in an exception at injection rather than a null dependency.
 */
package app.android.cloaked.di.modules

import android.app.ActivityManager
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ImageLoadingModule {

    @Provides
    fun provideActivityManager(@ApplicationContext context: Context): ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
}
