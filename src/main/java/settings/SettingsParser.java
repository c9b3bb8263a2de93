package settings;

import model.ProviderHolder;
import org.json.JSONObject;

/** Turns a settings JSON document into Settings. */
public interface SettingsParser {
    /**
     * Builds Settings from the JSON document together with the holder.
     */
    Settings parseSettings(ProviderHolder holder, JSONObject json);
}
