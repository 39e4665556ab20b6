/*
 * A concrete BaseSettings that passes its source and Td.c_2 module straight to the superclass.
 */
package app.settings;

public final class DefaultSettings extends BaseSettings {
    public DefaultSettings(SettingsSource settingsSource, Td.c_2 module) {
        super(settingsSource, module);
    }
}
