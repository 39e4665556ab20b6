/*
 * Makes Hilt inject DefaultDownloadAttachmentUseCase wherever DownloadAttachmentUseCase is
 * requested in the singleton component; the binding adds no scope.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.usecases.DefaultDownloadAttachmentUseCase
import app.android.cloaked.usecases.DownloadAttachmentUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Suppress("UnusedPrivateMember, ktlint:standard:function-naming")
@Module
@InstallIn(SingletonComponent::class)
interface UseCasesModule {
    @Binds
    fun bindDownloadAttachmentUseCase(useCase: DefaultDownloadAttachmentUseCase): DownloadAttachmentUseCase
}
