/*
 * Reads a JSON object of parameter settings and a rollout variant from an android JsonReader, and
 * returns what a w_2.a_2 builder assembles. b passes parameterKey, parameterValue and
 * templateVersion to builder setters. It turns the nested rolloutVariant object into an x_2 once
 * both of that object's ids are present. A separate static helper asks RealmInterop for the type
 * of a value stored on a Realm object.
 */
package app.android.cloaked.database.model;

import Y8.w_2;
import Y8.x_2;

import android.util.JsonReader;

import io.realm.kotlin.internal.RealmObjectReference;
import io.realm.kotlin.internal.interop.JvmMemAllocator;
import io.realm.kotlin.internal.interop.RealmInterop;

import j9.d_2;

import java.io.IOException;

public final class RolloutAssignmentJsonReader implements Z8.a_2.a_3 {
    // Reads the type of the value stored under the given property key.
    public static int getValueType(RealmObjectReference reference, RealmInterop interop, JvmMemAllocator allocator, long propertyKey) {
        // Passes the object's native pointer and the property key to realm_get_value with the
        // caller's allocator, then keeps only the type of the returned value.
        return interop.realm_get_value_Kih35ds(allocator, reference.getObjectPointer(), propertyKey).getType();
    }

    @Override
    public Object b(JsonReader reader) throws IOException {
        d_2 encoder = Z8.a_2.a;
        w_2.a_2 builder = new w_2.a_2();
        // The reader must be positioned at the start of an object; this call and endObject below
        // bracket the whole key loop.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "parameterValue":
                    builder.c(reader.nextString());
                    break;
                case "parameterKey":
                    builder.b(reader.nextString());
                    break;
                case "rolloutVariant":
                    reader.beginObject();
                    // Both ids start null and are set only by their own keys; if a key repeats
                    // inside the object, the later string wins.
                    String rolloutId = null;
                    String variantId = null;
                    while (reader.hasNext()) {
                        String variantField = reader.nextName();
                        if (variantField.equals("variantId")) {
                            variantId = reader.nextString();
                            if (variantId == null) {
                                throw new NullPointerException("Null variantId");
                            }
                        } else if (variantField.equals("rolloutId")) {
                            rolloutId = reader.nextString();
                            if (rolloutId == null) {
                                throw new NullPointerException("Null rolloutId");
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // Builds the error suffix. With neither id present, the message ends "
                    // rolloutId variantId"; with only variantId absent, it ends " variantId".
                    String missing = rolloutId == null ? " rolloutId" : "";
                    if (variantId == null) {
                        missing = missing.concat(" variantId");
                    }
                    if (!missing.isEmpty()) {
                        throw new IllegalStateException("Missing required properties:".concat(missing));
                    }
                    // Stored straight into builder field a, and only after both ids are known to
                    // be non-null.
                    builder.a = new x_2(rolloutId, variantId);
                    break;
                case "templateVersion":
                    builder.d(reader.nextLong());
                    break;
                default:
                    // Keys other than the four handled ones are skipped whole, nested values
                    // included, so extra fields do not stop the parse.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return builder.a();
    }
}
