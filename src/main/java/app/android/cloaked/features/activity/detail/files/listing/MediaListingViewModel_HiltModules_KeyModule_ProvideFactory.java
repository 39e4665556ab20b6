/*
 * Provider whose get always returns the same fixed string, the fully qualified name of the media
 * listing view model class.
 */
package app.android.cloaked.features.activity.detail.files.listing;

import inject.PropertyTypeReader;

public final class MediaListingViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
    @Override
    public final Object get() {
        return "app.android.cloaked.features.activity.detail.files.listing.MediaListingViewModel";
    }

    public static final class InstanceHolder {
        static {
            // Loading InstanceHolder runs this static block once, building one instance that is
            // not stored anywhere.
            new MediaListingViewModel_HiltModules_KeyModule_ProvideFactory();
        }

        private InstanceHolder() {}
    }
}
