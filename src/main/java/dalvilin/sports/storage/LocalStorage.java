/*
 * Reads and writes each setting under its own key in one SharedPreferences file named
 * "LocalStorage"; simple values use typed getters and setters, while lists and maps go through
 * read(), which parses a stored JSON string with Gson against a given Type, and write(), which
 * stores Gson's JSON. A missing key yields the default passed to the getter, and most collection
 * getters turn a missing string into a new empty list or map. Changing one map entry means reading
 * the whole map, changing it and writing it all back. Every write uses apply(), so the in-memory
 * value changes at once and the disk write happens in the background.
 */
package dalvilin.sports.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import dalvilin.sports.modules.dashboard.events.GamesLayoutStyle;
import dalvilin.sportsdata.data.Team;
import dalvilin.sportsdata.data.TeamFavorite;
import dalvilin.sportsdata.model.League;

/**
 * The app's settings and saved selections, kept in SharedPreferences. Lists and maps are stored as
 * JSON.
 */
public class LocalStorage {
  /**
   * Shared by every notifications() lookup; the full generic type lets Gson rebuild the JSON
   * object's string keys as Integer and its arrays as LinkedList<Integer>.
   */
  private static final Type NOTIFICATIONS_MAP = new TypeToken<HashMap<Integer, LinkedList<Integer>>>() {}.getType();

  private final SharedPreferences preferences;
  private final Gson gson = new Gson();

  private LocalStorage(Context context) {
    preferences = context.getSharedPreferences("LocalStorage", Context.MODE_PRIVATE);
  }

  /**
   * Uses the application context, so passing an activity still opens the same file, and the
   * instance keeps only the preferences object.
   */
  public static LocalStorage from(Context context) {
    return new LocalStorage(context.getApplicationContext());
  }

  public String getUserUID() {
    return preferences.getString("userUID", "");
  }

  public void setUserUID(String userUID) {
    preferences.edit().putString("userUID", userUID).apply();
  }

  public boolean isPremium() {
    return preferences.getBoolean("premium", false);
  }

  public void setPremium(boolean premium) {
    preferences.edit().putBoolean("premium", premium).apply();
  }

  public boolean isKeepScreenOn() {
    return preferences.getBoolean("keepScreenOn", false);
  }

  public void setKeepScreenOn(boolean keepScreenOn) {
    preferences.edit().putBoolean("keepScreenOn", keepScreenOn).apply();
  }

  public boolean hasDeniedNotificationsPermission() {
    return preferences.getBoolean("deniedNotificationsPermission", false);
  }

  /**
   * Only ever stores true; nothing in this class sets the flag back to false.
   */
  public void setHasDeniedNotificationsPermission() {
    preferences.edit().putBoolean("deniedNotificationsPermission", true).apply();
  }

  public GamesLayoutStyle getGamesLayoutStyle() {
    // valueOf throws IllegalArgumentException if the stored text is not the name of a
    // GamesLayoutStyle constant; with nothing stored the list layout is used.
    return GamesLayoutStyle.valueOf(preferences.getString("gamesLayoutStyle", GamesLayoutStyle.GAMES_LAYOUT_LIST.name()));
  }

  public void setGamesLayoutStyle(GamesLayoutStyle gamesLayoutStyle) {
    preferences.edit().putString("gamesLayoutStyle", gamesLayoutStyle.name()).apply();
  }

  public boolean isFavoriteTeamsSelected() {
    return preferences.getBoolean("favoriteTeamsSelected", false);
  }

  public void setFavoriteTeamsSelected(boolean selected) {
    preferences.edit().putBoolean("favoriteTeamsSelected", selected).apply();
  }

  public boolean isFavoriteGamesSelected() {
    return preferences.getBoolean("favoriteGamesSelected", false);
  }

  public void setFavoriteGamesSelected(boolean selected) {
    preferences.edit().putBoolean("favoriteGamesSelected", selected).apply();
  }

  /**
   * Defaults to true when never saved, unlike every other flag here, which defaults to false.
   */
  public boolean useDetailedGameCell() {
    return preferences.getBoolean("detailedGameCell", true);
  }

  public boolean useDecimalOdds() {
    return preferences.getBoolean("decimalOdds", false);
  }

  /** The conference whose games the games tab shows in the league, or 0 for none chosen. */
  public int getSelectedConferenceId(int leagueId) {
    // The key carries the league id, so each league keeps its own choice: league 4 reads
    // "selectedConference4".
    return preferences.getInt("selectedConference" + leagueId, 0);
  }

  public void setSelectedConferenceId(int leagueId, int conferenceId) {
    preferences.edit().putInt("selectedConference" + leagueId, conferenceId).apply();
  }

  /** The games header ad the user dismissed. */
  public int getGameHeaderAdId() {
    // 0 when no ad has been dismissed.
    return preferences.getInt("gameHeaderAdId", 0);
  }

  public void setGameHeaderAdId(int adId) {
    preferences.edit().putInt("gameHeaderAdId", adId).apply();
  }

  public List<League> getLeagues() {
    List<League> leagues = read("leagues", new TypeToken<ArrayList<League>>() {}.getType());
    return leagues != null ? leagues : new ArrayList<>();
  }

  public void setLeagues(List<League> leagues) {
    write("leagues", leagues);
  }

  public List<Integer> getSelectedLeagues() {
    // Unlike getLeagues(), this returns null rather than an empty list when nothing has been
    // saved, so callers must check; getTeamFavorites() behaves the same way.
    return read("selectedLeagues", new TypeToken<ArrayList<Integer>>() {}.getType());
  }

  public void setSelectedLeagues(List<Integer> selectedLeagues) {
    write("selectedLeagues", selectedLeagues);
  }

  /** The player tracker team of each league, by league id. */
  public Map<Integer, Team> getFavoriteTeamsMap() {
    Map<Integer, Team> teams = read("favoriteTeams", new TypeToken<HashMap<Integer, Team>>() {}.getType());
    return teams != null ? teams : new HashMap<>();
  }

  public void saveFavoriteTeam(Team team, int leagueId) {
    // Adds or replaces the league's entry, or removes it when team is null, then writes the whole
    // map back.
    Map<Integer, Team> teams = getFavoriteTeamsMap();
    if (team != null) {
      teams.put(leagueId, team);
    } else {
      teams.remove(leagueId);
    }
    write("favoriteTeams", teams);
  }

  public Map<Integer, List<Team>> getCustomTeamsMap() {
    Map<Integer, List<Team>> teams = read("customTeams", new TypeToken<HashMap<Integer, ArrayList<Team>>>() {}.getType());
    return teams != null ? teams : new HashMap<>();
  }

  public void saveCustomTeams(List<Team> teams, int leagueId) {
    Map<Integer, List<Team>> customTeams = getCustomTeamsMap();
    // Replaces the league's whole list and keeps the other leagues' lists.
    customTeams.put(leagueId, teams);
    write("customTeams", customTeams);
  }

  public List<TeamFavorite> getTeamFavorites() {
    return read("teamFavorites", new TypeToken<ArrayList<TeamFavorite>>() {}.getType());
  }

  public void setTeamFavorites(List<TeamFavorite> teamFavorites) {
    write("teamFavorites", teamFavorites);
  }

  public HashMap<Integer, LinkedList<Integer>> getNotificationsTeams() {
    return notifications("notificationsTeams");
  }

  public void setNotificationsTeams(HashMap<Integer, LinkedList<Integer>> notifications) {
    write("notificationsTeams", notifications);
  }

  public HashMap<Integer, LinkedList<Integer>> getNotificationsLeagues() {
    return notifications("notificationsLeagues");
  }

  public void setNotificationsLeagues(HashMap<Integer, LinkedList<Integer>> notifications) {
    write("notificationsLeagues", notifications);
  }

  public HashMap<Integer, LinkedList<Integer>> getNotificationsGames() {
    return notifications("notificationsGames");
  }

  public HashMap<Integer, LinkedList<Integer>> getTennisMatchNotifications() {
    return notifications("tennisMatchNotifications");
  }

  public HashMap<Integer, LinkedList<Integer>> getCustomTeamNotifications() {
    return notifications("customTeamNotifications");
  }

  public void setCustomTeamNotifications(HashMap<Integer, LinkedList<Integer>> notifications) {
    write("customTeamNotifications", notifications);
  }

  public HashMap<Integer, LinkedList<Integer>> getTennisPlayerNotifications() {
    return notifications("tennisPlayerNotifications");
  }

  public void setTennisPlayerNotifications(HashMap<Integer, LinkedList<Integer>> notifications) {
    write("tennisPlayerNotifications", notifications);
  }

  /** The leagues chosen for each tout's pick alerts, by tout id. */
  public HashMap<Integer, List<Integer>> getPickNotifications() {
    HashMap<Integer, List<Integer>> notifications = read("pickNotifications", new TypeToken<HashMap<Integer, ArrayList<Integer>>>() {}.getType());
    return notifications != null ? notifications : new HashMap<>();
  }

  public void setPickNotifications(HashMap<Integer, List<Integer>> notifications) {
    write("pickNotifications", notifications);
  }

  public List<Integer> getPickNotificationsForTout(int toutId) {
    // The list comes from a fresh parse of the stored JSON, so changing it saves nothing; to keep
    // a change, put it in the map and call setPickNotifications.
    List<Integer> leagueIds = getPickNotifications().get(toutId);
    return leagueIds != null ? leagueIds : new ArrayList<>();
  }

  public void setTeamNewsSources(List<Integer> newsSources, int teamId) {
    // One key per team, as with the three setters below and their getters: team 12's sources live
    // under "teamNewsSources12".
    write("teamNewsSources" + teamId, newsSources);
  }

  public void setTeamNotificationLineTypes(int teamId, List<Integer> lineTypes) {
    write("teamNotificationLineTypes" + teamId, lineTypes);
  }

  public void setTeamNotificationLineSubTypes(int teamId, List<Integer> lineSubTypes) {
    write("teamNotificationLineSubTypes" + teamId, lineSubTypes);
  }

  public void setTeamNotificationReminderTimes(int teamId, List<Integer> reminderTimes) {
    write("teamNotificationReminderTimes" + teamId, reminderTimes);
  }

  public List<Integer> getTeamNewsSources(int teamId) {
    return ids("teamNewsSources" + teamId);
  }

  public List<Integer> getTeamNotificationLineTypes(int teamId) {
    return ids("teamNotificationLineTypes" + teamId);
  }

  public List<Integer> getTeamNotificationLineSubTypes(int teamId) {
    return ids("teamNotificationLineSubTypes" + teamId);
  }

  public List<Integer> getTeamNotificationReminderTimes(int teamId) {
    return ids("teamNotificationReminderTimes" + teamId);
  }

  /** The app theme, one of AppCompatDelegate's MODE_NIGHT_ values. */
  public int getNightMode() {
    // Defaults to following the system setting.
    return preferences.getInt("nightMode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
  }

  public void setNightMode(int nightMode) {
    preferences.edit().putInt("nightMode", nightMode).apply();
  }

  private List<Integer> ids(String key) {
    List<Integer> ids = read(key, new TypeToken<ArrayList<Integer>>() {}.getType());
    return ids != null ? ids : new ArrayList<>();
  }

  private HashMap<Integer, LinkedList<Integer>> notifications(String key) {
    HashMap<Integer, LinkedList<Integer>> notifications = read(key, NOTIFICATIONS_MAP);
    return notifications != null ? notifications : new HashMap<>();
  }

  private <T> T read(String key, Type type) {
    String json = preferences.getString(key, null);
    // Returns null when the key is absent. The caller must pass a Type that matches the T it
    // assigns to, because the cast is unchecked and a mismatch only shows when an element is used.
    return json != null ? gson.fromJson(json, type) : null;
  }

  private void write(String key, Object value) {
    // Replaces the key's whole JSON string; there is no partial update.
    preferences.edit().putString(key, gson.toJson(value)).apply();
  }
}
