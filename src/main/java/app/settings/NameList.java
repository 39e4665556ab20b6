/*
 * Holds an array of names; the empty @Target lets it appear only as a value inside other
 * annotations.
 */
package app.settings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface NameList {
    String[] names();
}
