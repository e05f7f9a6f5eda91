/*
 * Base for game and event types; toJson and fromJson share one Gson whose date pattern carries
 * seconds and a zone offset.
 */
package dalvilin.sportsdata.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class Event {

    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    public String toJson() {
        return GSON.toJson(this);
    }

    public static <T extends Event> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
