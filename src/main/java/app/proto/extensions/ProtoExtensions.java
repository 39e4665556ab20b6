/*
 * Declares extension descriptors for Kotlin metadata ProtoBuf messages and registers them on
 * demand. Each descriptor binds a containing message type, a field number and a wire type. Most
 * are unpacked repeated lists of ProtoBuf.Annotation at number 150. versionExtension is a single
 * INT32 on Package at 151, and ProtoBuf.Property also carries a single Value message at 151 plus
 * lists at 152 and 153. The seven descriptors initialized inline are built before the static block
 * assigns the other five, since Java runs static initializers in textual order.
 * registerAllExtensions adds all twelve to a registry so that a parser using it can recognize
 * them.
 */
package app.proto.extensions;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

import java.util.List;

public final class ProtoExtensions {
    /**
     * A singular INT32 extension with default 0; it passes no message default instance and no enum
     * map, since a plain integer needs neither.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> versionExtension = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Package.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);
    /**
     * A repeated extension: the Annotation default instance lets the parser build each element,
     * and false marks the list as not packed on the wire.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>> constructorExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Constructor.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
    /**
     * Field numbers need to be unique only within one containing type, so 150 can repeat across
     * Constructor, Class, Function and the other containers.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Class.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Function.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
    /**
     * ProtoBuf.Property carries 150, 151, 152 and 153 at once, so each number may appear only once on that type.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertySetterExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 152, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyDelegateExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 153, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
    /**
     * The five blank finals from here down get their values only in the static block below;
     * removing an assignment there stops the class from compiling.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value> propertyFlagsExtension;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeExtension;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterExtension;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryExtension;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> packageExtension;

    static {
        // These two default instances are fetched once and reused by the calls below.
        ProtoBuf.Property property = ProtoBuf.Property.getDefaultInstance();
        ProtoBuf.Annotation defaultAnnotation = ProtoBuf.Annotation.getDefaultInstance();
        // Unlike the list fields, this single message takes the Value default instance both as its
        // default and as its type instance.
        propertyFlagsExtension = GeneratedMessageLite.newSingularGeneratedExtension(property, ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), null, 151, WireFormat.FieldType.MESSAGE, ProtoBuf.Annotation.Argument.Value.class);
        typeExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Type.getDefaultInstance(), defaultAnnotation, null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        typeParameterExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.TypeParameter.getDefaultInstance(), defaultAnnotation, null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        enumEntryExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.EnumEntry.getDefaultInstance(), defaultAnnotation, null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        // The containing type of packageExtension is ProtoBuf.ValueParameter, so code reading it
        // must look it up on ValueParameter messages.
        packageExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.ValueParameter.getDefaultInstance(), defaultAnnotation, null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
    }

    /**
     * Every descriptor declared above is added here; a new descriptor must also be added here, or
     * parsing with this registry will not recognize it.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        registry.add(versionExtension);
        registry.add(constructorExtension);
        registry.add(classExtension);
        registry.add(functionExtension);
        registry.add(propertyExtension);
        registry.add(propertySetterExtension);
        registry.add(propertyDelegateExtension);
        registry.add(propertyFlagsExtension);
        registry.add(typeExtension);
        registry.add(typeParameterExtension);
        registry.add(enumEntryExtension);
        registry.add(packageExtension);
    }
}
