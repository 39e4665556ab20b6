/*
 * Write contract: implementers give their BaseSettings through getState and take a replacement
 * JsonElement through setJson.
 */
package app.settings;

import kotlinx.serialization.json.JsonElement;

import org.jetbrains.annotations.NotNull;

public interface MutableJsonBacked extends Pd.f_2, Pd.d_2 {
    @NotNull
    BaseSettings getState();

    void setJson(@NotNull JsonElement jsonElement);
}
