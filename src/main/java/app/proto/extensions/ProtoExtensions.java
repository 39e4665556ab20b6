package app.proto.extensions;

import Qc.c_2;
import Qc.f_2;
import Qc.h_2;
import Qc.k_2;
import Qc.m_2;
import Qc.p_2;
import Qc.r_2;
import Qc.t_2;

import Wc.e_2;
import Wc.g_2;
import Wc.u_2;

import java.util.List;

/**
 * Declares extension fields on several message types: 150 holds annotation lists, 151 holds
 * version or flags, and 152 and 153 hold setter and delegate annotations.
 */
public final class ProtoExtensions {
    /**
     * A single int32 value on field 151 that defaults to 0 when it is absent.
     */
    public static final g_2.e_2<k_2, Integer> versionExtension = g_2.d(k_2.k, 0, null, 151, u_2.INT32, Integer.class);
    public static final g_2.e_2<Qc.b_2, List<Qc.a_2>> constructorExtension = g_2.c(Qc.b_2.S, Qc.a_2.g, 150, u_2.MESSAGE, Qc.a_2.class);
    public static final g_2.e_2<c_2, List<Qc.a_2>> classExtension = g_2.c(c_2.i, Qc.a_2.g, 150, u_2.MESSAGE, Qc.a_2.class);
    public static final g_2.e_2<h_2, List<Qc.a_2>> functionExtension = g_2.c(h_2.D, Qc.a_2.g, 150, u_2.MESSAGE, Qc.a_2.class);
    public static final g_2.e_2<m_2, List<Qc.a_2>> propertyExtension = g_2.c(m_2.D, Qc.a_2.g, 150, u_2.MESSAGE, Qc.a_2.class);
    /**
     * m_2 carries 150, 151, 152 and 153 at once, so each number may appear only once on that type.
     */
    public static final g_2.e_2<m_2, List<Qc.a_2>> propertySetterExtension = g_2.c(m_2.D, Qc.a_2.g, 152, u_2.MESSAGE, Qc.a_2.class);
    public static final g_2.e_2<m_2, List<Qc.a_2>> propertyDelegateExtension = g_2.c(m_2.D, Qc.a_2.g, 153, u_2.MESSAGE, Qc.a_2.class);
    public static final g_2.e_2<m_2, Qc.a_2.b_2.c_2> propertyFlagsExtension;
    public static final g_2.e_2<f_2, List<Qc.a_2>> typeExtension;
    public static final g_2.e_2<t_2, List<Qc.a_2>> typeParameterExtension;
    public static final g_2.e_2<p_2, List<Qc.a_2>> enumEntryExtension;
    public static final g_2.e_2<r_2, List<Qc.a_2>> packageExtension;

    static {
        // Field initializers run before this block, so the extensions above already exist when it
        // runs.
        m_2 property = m_2.D;
        Qc.a_2 defaultAnnotation = Qc.a_2.g;
        // Unlike the list fields, this single message takes c_2.p both as its default and as its
        // type instance.
        propertyFlagsExtension = g_2.d(property, Qc.a_2.b_2.c_2.p, Qc.a_2.b_2.c_2.p, 151, u_2.MESSAGE, Qc.a_2.b_2.c_2.class);
        typeExtension = g_2.c(f_2.g, defaultAnnotation, 150, u_2.MESSAGE, Qc.a_2.class);
        typeParameterExtension = g_2.c(t_2.l, defaultAnnotation, 150, u_2.MESSAGE, Qc.a_2.class);
        enumEntryExtension = g_2.c(p_2.B, defaultAnnotation, 150, u_2.MESSAGE, Qc.a_2.class);
        packageExtension = g_2.c(r_2.m, defaultAnnotation, 150, u_2.MESSAGE, Qc.a_2.class);
    }

    /**
     * Only extensions added here are known to the registry, so every new field needs a line.
     */
    public static void registerAllExtensions(e_2 registry) {
        registry.a(versionExtension);
        registry.a(constructorExtension);
        registry.a(classExtension);
        registry.a(functionExtension);
        registry.a(propertyExtension);
        registry.a(propertySetterExtension);
        registry.a(propertyDelegateExtension);
        registry.a(propertyFlagsExtension);
        registry.a(typeExtension);
        registry.a(typeParameterExtension);
        registry.a(enumEntryExtension);
        registry.a(packageExtension);
    }
}
