/*
 * Static helpers for several jobs: replacing text spans, loading bundled assets into name-keyed
 * tables, running a compact open-hash index, checking for a dependency injector, and testing
 * screen width in Compose. The hash helpers work as a set: createTable picks the narrowest array
 * for a bucket table, readEntry and writeEntry hide which array type it is, and removeEntry walks
 * chains whose links live in an entries array. In that array each int holds hash bits above the
 * mask plus a link in the bits under it, and maskCombine rewrites only the link part. loadTables
 * reads line assets and then definition assets, each into its own map.
 */
package app.text;

import android.app.Application;
import android.app.Service;
import android.content.res.Configuration;
import android.text.SpannableStringBuilder;

import app.animation.ModifierFactory;
import app.animation.SpecBuilder;
import app.assets.AssetDefinition;
import app.assets.AssetEntry;
import app.assets.AssetLines;
import app.assets.ParsedDefinition;
import app.catalog.DefinitionAssetList;
import app.catalog.LineAssetList;
import app.checks.ContextChecks;
import app.hashing.Hashing;
import app.injection.HasAndroidInjector;
import app.lang.Equality;
import app.runtime.Composer;
import app.session.core.SessionComponent;
import app.tables.TableResult;

import com.google.gson.internal.ObjectConstructor;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public final class AppUtils implements ObjectConstructor {
    // Sets the span, first removing any span of the same class with the same range and flags.
    public static void replaceSpan(SpannableStringBuilder builder, Object span, int start, int end) {
        // getSpans returns every span of this class that overlaps the range, so the checks below
        // narrow removal to exact matches; spans with other bounds or flags stay attached.
        for (Object existing : builder.getSpans(start, end, span.getClass())) {
            if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == 33) {
                builder.removeSpan(existing);
            }
        }
        // The span is set with the same flags the loop matches on, so calling again with the same
        // range replaces the span instead of stacking another one.
        builder.setSpan(span, start, end, 33);
    }

    /**
     * Builds a TableResult from two maps: asset name to its lines, and asset name to its parsed
     * definition.
     */
    public static TableResult loadTables() throws FileNotFoundException {
        LinkedHashMap linesByName = new LinkedHashMap();
        ArrayList lineAssets = new ArrayList();
        AssetEntry[] entries = LineAssetList.entries;
        // Exactly six line entries are read, so the entries array must hold at least six.
        for (int index = 0; index < 6; index++) {
            AssetEntry assetEntry = entries[index];
            String name = assetEntry.name;
            ArrayList lines = new ArrayList();
            try {
                InputStream stream = assetEntry.source.open();
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                    try {
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            lines.add(line);
                        }
                        // On success the reader and then the stream are closed before the lines
                        // are recorded. Lines are recorded only for assets that were read to the
                        // end.
                        reader.close();
                        stream.close();
                        lineAssets.add(new AssetLines(name, lines));
                    } catch (Throwable readError) {
                        try {
                            reader.close();
                        } catch (Throwable closeError) {
                            readError.addSuppressed(closeError);
                        }
                        throw readError;
                    }
                } catch (Throwable streamError) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        streamError.addSuppressed(closeError);
                    }
                    throw streamError;
                }
            } catch (IOException e) {
                throw new RuntimeException(SessionComponent.concat("Error while reading ", name));
            }
        }
        // Keys are the asset names. A repeated name keeps its first position in the map but takes
        // the later value.
        Iterator lineIterator = lineAssets.iterator();
        while (lineIterator.hasNext()) {
            AssetLines assetLines = (AssetLines) lineIterator.next();
            linesByName.put(assetLines.name, assetLines);
        }
        LinkedHashMap definitionsByName = new LinkedHashMap();
        ArrayList definitions = new ArrayList();
        AssetDefinition[] definitionEntries = DefinitionAssetList.entries;
        // Exactly five definition entries are read.
        for (int index = 0; index < 5; index++) {
            AssetDefinition assetDefinition = definitionEntries[index];
            // open() runs outside the try, so its exceptions reach the caller unwrapped instead of
            // becoming IllegalArgumentException.
            InputStream stream = assetDefinition.source.open();
            String text;
            try {
                InputStreamReader streamReader = new InputStreamReader(stream, "UTF-8");
                try (BufferedReader reader = new BufferedReader(streamReader)) {
                    StringBuilder builder = new StringBuilder(4096);
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        builder.append(line);
                        // A newline follows every line, including the last, so lines "a" and "b"
                        // give "a\nb\n" and an empty asset gives "".
                        builder.append('\n');
                    }
                    text = builder.toString();
                }
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
            // Parsing happens after the reader is closed, so parse errors never leave the stream
            // open.
            ParsedDefinition.Content content = assetDefinition.parse(text);
            definitions.add(new ParsedDefinition(assetDefinition.name, content));
        }
        Iterator definitionIterator = definitions.iterator();
        while (definitionIterator.hasNext()) {
            ParsedDefinition parsedDefinition = (ParsedDefinition) definitionIterator.next();
            definitionsByName.put(parsedDefinition.name, parsedDefinition);
        }
        return new TableResult(linesByName, definitionsByName);
    }

    // Allocates the smallest element type that can hold indices up to the given power-of-two size.
    public static Object createTable(int size) {
        // The size must be a power of two from 2 to 2^30. For example, 3 fails because
        // highestOneBit(3) is 2, and 1 fails the lower bound.
        if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException(ModifierFactory.concatInt("must be power of 2 between 2^1 and 2^30: ", size));
        } else if (size <= 256) {
            return new byte[size];
        } else {
            if (size <= 65536) {
                return new short[size];
            }
            return new int[size];
        }
    }

    public static void injectService(Service service) {
        ContextChecks.checkNotNull(service, "service");
        Application application = service.getApplication();
        if (application instanceof HasAndroidInjector) {
            requireInjector((HasAndroidInjector) application);
            throw null;
        }
        // An application that does not implement HasAndroidInjector fails with a message naming
        // both canonical class names.
        throw new RuntimeException(SpecBuilder.concat3(application.getClass().getCanonicalName(), " does not implement ", HasAndroidInjector.class.getCanonicalName()));
    }

    /**
     * Throws a NullPointerException naming the owner's class when androidInjector() returns null.
     * Otherwise it returns normally.
     */
    public static void requireInjector(HasAndroidInjector injectorOwner) {
        Object injector = injectorOwner.androidInjector();
        if (injector == null) {
            String canonicalName = injectorOwner.getClass().getCanonicalName();
            throw new NullPointerException("%s.androidInjector() returned null".replace("%s", canonicalName));
        }
    }

    public static final boolean isCompactWidth(Composer composer) {
        // The start and end group calls must pair up around the read so the composer's group
        // structure stays balanced.
        composer.startReplaceableGroup(1338617475);
        // Widths up to 360 dp count as compact: 360 gives true and 411 gives false.
        boolean compact = ((Configuration) composer.consume(androidx.compose.ui.platform.g_2.a_5)).screenWidthDp <= 360;
        composer.endReplaceableGroup();
        return compact;
    }

    // Replaces the bits selected by mask in value with those from bits.
    public static int maskCombine(int value, int bits, int mask) {
        // Example: value 0xAB, bits 0x05 and mask 0x0F give 0xA0 | 0x05 = 0xA5.
        return (value & (~mask)) | (bits & mask);
    }

    // Unlinks the matching entry from its bucket chain and returns its index, or -1 if absent.
    public static int removeEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        // With mask 0xF, hash 0x1234 selects bucket 4 and keeps 0x1230 as the prefix stored in
        // each entry.
        int hash = Hashing.hash(key);
        int bucket = hash & mask;
        int next = readEntry(bucket, table);
        // Slots and links hold index plus one, so 0 marks an empty bucket or the end of a chain.
        if (next == 0) {
            return -1;
        }
        int hashPrefix = hash & (~mask);
        int previous = -1;
        while (true) {
            int index = next - 1;
            int entry = entries[index];
            // The stored hash prefix is compared before the keys as a cheap filter. Values are
            // compared only when a values array is given, so a null array matches on key alone.
            if ((entry & (~mask)) != hashPrefix || !Equality.areEqual(key, keys[index]) || (values != null && !Equality.areEqual(value, values[index]))) {
                int link = entry & mask;
                if (link == 0) {
                    return -1;
                }
                next = link;
                previous = index;
            } else {
                int link = entry & mask;
                // If the match is the chain head, the bucket slot takes its successor. Otherwise
                // the previous entry's link bits are rewritten and its hash prefix is kept. The
                // removed entry's own slots are left unchanged.
                if (previous == -1) {
                    writeEntry(bucket, link, table);
                } else {
                    entries[previous] = maskCombine(entries[previous], link, mask);
                }
                return index;
            }
        }
    }

    /**
     * Byte and short slots are read as unsigned, so a byte slot holds 0 to 255 and a short slot
     * holds 0 to 65535.
     */
    public static int readEntry(int index, Object table) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 255;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 65535;
        }
        return ((int[]) table)[index];
    }

    /**
     * Narrowing casts store only the low bits, which readEntry turns back into the unsigned value:
     * 255 is stored as byte -1 and read back as 255.
     */
    public static void writeEntry(int index, int value, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }
    }

    @Override
    public final Object construct() {
        // Each call returns a new empty TreeMap, so entries added to it keep the natural ordering
        // of their keys.
        return new TreeMap();
    }
}
