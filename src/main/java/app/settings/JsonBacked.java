/*
 * Read contract: implementers expose a JsonElement through getJson and a BaseSettings through
 * getState.
 */
package app.settings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;

public interface JsonBacked extends Pd.e_2, Pd.c_2 {
    @NotNull
    JsonElement getJson();

    @NotNull
    BaseSettings getState();
}
