package app.android.cloaked.database.model;

import io.realm.kotlin.internal.RealmObjectReference;

import java.util.LinkedHashMap;

public final class RealmObjectMaps {

    // Creates an empty map after checking that the referenced object is still valid.
    public static LinkedHashMap createCheckedMap(final RealmObjectReference realmObjectReference) {
        LinkedHashMap map = new LinkedHashMap<>();
        // The check runs after allocation, so an invalid object throws and the map is discarded.
        realmObjectReference.checkValid$io_realm_kotlin_library();
        return map;
    }
}
