package dalvilin.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's data server, which can't be had here. It answers the WebService endpoints
 * from the JSON records in stubs/data, by the request's path and query values, and keeps what the
 * app sends (favorites, alert settings, tracked players) in memory for later reads. The player pages
 * under the web base URL are plain HTML tables built from the same records.
 * Start: java -cp ... dalvilin.stubs.DataServer [port] [data dir]
 */
public final class DataServer {
  private static final LocalDate DATA_DAY = LocalDate.of(2026, 12, 17);
  /** The reasons records' subjects, in the order of their subject type IDs from 1. */
  private static final String[] REASON_SUBJECTS = {"Offense", "Defense", "Other", "Batting", "Pitching"};

  private final HttpServer server;
  private final Map<String, JsonArray> data = new HashMap<>();
  private final Map<String, Set<Integer>> favoriteTeams = new HashMap<>();
  // user -> team id -> notification type -> settings sent with it
  private final Map<String, Map<Integer, Map<Integer, JsonObject>>> teamNotifications = new HashMap<>();
  private final Map<String, Set<String>> clearedAlerts = new HashMap<>();
  private final Map<String, Map<Integer, String>> toutPickNotifications = new HashMap<>();
  // user -> "league", "customteam" or "player" and its id -> notification types
  private final Map<String, Map<String, Set<Integer>>> subscriptions = new HashMap<>();
  private final Map<String, Set<Integer>> trackedGames = new HashMap<>();
  // tracked-player teams, one a user and league
  private final JsonArray customTeams = new JsonArray();
  private int lastTeamId = 800000;

  private DataServer(int port, Path dataDir) throws IOException {
    // The records are dated around DATA_DAY; they are moved by whole days so that it falls on today.
    long days = ChronoUnit.DAYS.between(DATA_DAY, LocalDate.now());
    for (String name : new String[] {"leagues", "conferences", "teams", "games", "players", "news", "standings", "touts", "tennismatches", "toutpicks", "ads", "playerstats", "fantasypoints", "playoffs", "toursevents", "leaderboards", "combatmatches", "leaders", "reasons", "videos", "lineups"}) {
      JsonArray records = JsonParser.parseString(Files.readString(dataDir.resolve(name + ".json"))).getAsJsonArray();
      for (JsonElement record : records) {
        for (Map.Entry<String, JsonElement> field : record.getAsJsonObject().entrySet()) {
          if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d")) {
            field.setValue(new JsonPrimitive(LocalDateTime.parse(field.getValue().getAsString()).plusDays(days).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)));
          }
        }
      }
      data.put(name, records);
    }
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
  }

  public static DataServer start(int port, Path dataDir) throws IOException {
    DataServer dataServer = new DataServer(port, dataDir);
    dataServer.server.start();
    return dataServer;
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
    start(port, Paths.get(args.length > 1 ? args[1] : "stubs/data"));
    System.out.println("Data server stand-in on http://127.0.0.1:" + port + "/");
  }

  private void handle(HttpExchange exchange) throws IOException {
    Map<String, String> query = new HashMap<>();
    String rawQuery = exchange.getRequestURI().getRawQuery();
    if (rawQuery != null) {
      for (String pair : rawQuery.split("&")) {
        int i = pair.indexOf('=');
        if (i > 0) {
          query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
      }
    }
    String user = exchange.getRequestHeaders().getFirst("UserUID");
    if (query.containsKey("userUID")) {
      user = query.get("userUID");
    }
    String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().replaceFirst("^/(api|ip)/", "/");
    Object body;
    try {
      body = answer(route, query, user == null ? "" : user);
    } catch (NumberFormatException | NullPointerException e) {
      body = 400;
    }
    byte[] bytes = body instanceof Integer ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
    int status = body instanceof Integer ? (Integer) body : 200;
    exchange.getResponseHeaders().set("Content-Type", body instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** The JSON to send, or an Integer status for an answer without a body. */
  private Object answer(String route, Map<String, String> query, String user) {
    switch (route) {
      case "POST /users":
        return new JsonPrimitive(UUID.randomUUID().toString());
      case "GET /leagues":
        return data.get("leagues");
      case "GET /teams":
        return where("teams", "League", intOf(query, "leagueID"), "ConferenceID", query.get("conferenceID"));
      case "GET /conferences":
        return where("conferences", "LeagueID", intOf(query, "leagueID"), null, null);
      case "GET /favoriteteams": {
        JsonArray teams = new JsonArray();
        for (int teamId : favoriteTeams.getOrDefault(user, Set.of())) {
          teams.add(find("teams", "TeamID", teamId));
        }
        return teams;
      }
      case "POST /favoriteteams":
        if (find("teams", "TeamID", intOf(query, "teamID")) == null) {
          return 404;
        }
        favoriteTeams.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(intOf(query, "teamID"));
        return 204;
      case "DELETE /favoriteteams":
        favoriteTeams.getOrDefault(user, new LinkedHashSet<>()).remove(intOf(query, "teamID"));
        return 204;
      case "GET /standings": {
        // one group a conference, rows by place; only the conference asked for when there is one
        Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        List<JsonObject> rows = new ArrayList<>();
        where("standings", "League", intOf(query, "leagueID"), "ConferenceID", query.get("conferenceID")).forEach(row -> rows.add(row.getAsJsonObject()));
        rows.sort((a, b) -> a.get("displayPlace").getAsInt() - b.get("displayPlace").getAsInt());
        for (JsonObject row : rows) {
          JsonObject conference = find("conferences", "ConferenceID", row.get("ConferenceID").getAsInt());
          String name = conference != null ? conference.get("ConferenceName").getAsString() : find("leagues", "LeagueID", intOf(query, "leagueID")).get("Name").getAsString();
          groups.computeIfAbsent(name, k -> new JsonArray()).add(row);
        }
        JsonArray result = new JsonArray();
        groups.forEach((name, standings) -> {
          JsonObject group = new JsonObject();
          group.addProperty("ConferenceName", name);
          group.add("Standings", standings);
          result.add(group);
        });
        return result;
      }
      case "GET /playoffseries": {
        JsonArray result = new JsonArray();
        for (JsonElement element : where("playoffs", "League", intOf(query, "leagueID"), "Season", query.get("season"))) {
          JsonObject serie = element.getAsJsonObject().deepCopy();
          if (serie.has("GameID")) {
            serie.add("Game", find("games", "GameID", serie.get("GameID").getAsInt()));
          }
          result.add(serie);
        }
        return result;
      }
      case "GET /seriesgames": {
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject game : objects(where("games", "League", intOf(query, "leagueID"), null, null))) {
          if (intOr(game, "SeriesID") == intOf(query, "seriesID")) {
            games.add(game);
          }
        }
        games.sort(Comparator.comparing((JsonObject game) -> game.get("startTime").getAsString()));
        return page(games, 0, games.size());
      }
      case "GET /teamschedule": {
        // the team's games of the month asked for, or of the season
        int teamId = intOf(query, "teamID");
        String month = query.containsKey("year") ? String.format("%04d-%02d", intOf(query, "year"), intOf(query, "month")) : "";
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement element : where("games", "League", intOf(query, "leagueID"), null, null)) {
          JsonObject game = element.getAsJsonObject();
          if ((game.get("HomeTeamID").getAsInt() == teamId || game.get("AwayTeamID").getAsInt() == teamId)
              && game.get("startTime").getAsString().startsWith(month)) {
            games.add(game);
          }
        }
        games.sort((a, b) -> a.get("startTime").getAsString().compareTo(b.get("startTime").getAsString()));
        JsonArray result = new JsonArray();
        games.forEach(result::add);
        return result;
      }
      case "GET /teamsbyids":
        return teamsLite(query.get("ids"), data.get("teams"));
      case "GET /customteamsbyids":
        return teamsLite(query.get("ids"), customTeams);
      case "GET /tennisplayers": {
        JsonArray players = new JsonArray();
        for (int id : ids(query.get("ids"))) {
          JsonObject player = find("players", "playerId", id);
          if (player != null && player.has("gender")) {
            players.add(player);
          }
        }
        return players;
      }
      case "GET /player": {
        JsonObject player = find("players", "playerId", intOf(query, "playerID"));
        if (player == null || player.get("League").getAsInt() != intOf(query, "leagueID")) {
          return 404;
        }
        return withTeam(player);
      }
      case "GET /players": {
        JsonArray players = new JsonArray();
        String search = query.get("search").toLowerCase();
        for (JsonElement element : where("players", "League", intOf(query, "leagueID"), null, null)) {
          if (element.getAsJsonObject().get("playerName").getAsString().toLowerCase().contains(search)) {
            players.add(withTeam(element.getAsJsonObject()));
          }
        }
        return players;
      }
      case "GET /customteams": {
        int leagueId = intOf(query, "leagueID");
        trackerTeam(user, leagueId);
        JsonArray teams = new JsonArray();
        for (JsonElement element : customTeams) {
          JsonObject team = element.getAsJsonObject();
          if (team.get("UserUID").getAsString().equals(user) && team.get("League").getAsInt() == leagueId) {
            teams.add(withPlayerCount(team));
          }
        }
        return teams;
      }
      case "POST /customteams":
        if (find("leagues", "LeagueID", intOf(query, "leagueID")) == null) {
          return 404;
        }
        return withPlayerCount(newTeam(user, intOf(query, "leagueID"), query.get("teamName"), false));
      case "PUT /customteams":
      case "DELETE /customteams": {
        JsonObject team = ownTeam(user, intOf(query, "teamID"));
        if (team == null || team.get("DefaultTeam").getAsBoolean()) {
          return 404;
        }
        if (route.startsWith("PUT")) {
          team.addProperty("TeamName", query.get("teamName"));
        } else {
          customTeams.remove(team);
        }
        return 204;
      }
      case "POST /teamplayers":
      case "DELETE /teamplayers": {
        JsonObject team = ownTeam(user, intOf(query, "teamID"));
        JsonObject player = find("players", "playerId", intOf(query, "playerID"));
        if (team == null || player == null || player.get("League").getAsInt() != team.get("League").getAsInt()) {
          return 404;
        }
        JsonArray players = team.getAsJsonArray("Players");
        players.remove(player.get("playerId"));
        if (route.startsWith("POST")) {
          players.add(player.get("playerId"));
        }
        return 204;
      }
      case "GET /tennisplayermatches": {
        // one player's matches, or with player2ID the two players' matches; newest first
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : data.get("tennismatches")) {
          JsonObject match = element.getAsJsonObject();
          List<Integer> players = List.of(match.get("Player1AID").getAsInt(), match.get("Player2AID").getAsInt());
          if (players.contains(intOf(query, "player1ID")) && (!query.containsKey("player2ID") || players.contains(intOf(query, "player2ID")))) {
            matches.add(match);
          }
        }
        matches.sort((a, b) -> b.get("startTime").getAsString().compareTo(a.get("startTime").getAsString()));
        JsonArray result = new JsonArray();
        matches.forEach(result::add);
        return result;
      }
      case "GET /trackedplayerstats": {
        // each player of the team with its points of that day (date) or football week of the season type as statValue
        JsonObject team = ownTeam(user, intOf(query, "teamID"));
        if (team == null) {
          return 404;
        }
        JsonArray players = new JsonArray();
        for (JsonElement id : team.getAsJsonArray("Players")) {
          double points = 0;
          for (JsonElement element : data.get("fantasypoints")) {
            JsonObject stat = element.getAsJsonObject();
            boolean onPage = query.containsKey("week") ? stat.has("Week") && stat.get("Week").getAsInt() == intOf(query, "week")
                && intOr(find("games", "GameID", stat.get("GameID").getAsInt()), "SeasonType") == intOf(query, "seasonType")
                : stat.get("startTime").getAsString().startsWith(query.get("date"));
            if (stat.get("playerId").equals(id) && onPage) {
              points += stat.get("Points").getAsDouble();
            }
          }
          JsonObject player = withTeam(find("players", "playerId", id.getAsInt()));
          player.addProperty("statValue", points);
          players.add(player);
        }
        return players;
      }
      case "GET /teamplayers": {
        JsonObject team = find(customTeams, "TeamID", intOf(query, "teamID"));
        return team == null ? 404 : team.get("Players");
      }
      case "GET /favoriteteamid":
        return find("leagues", "LeagueID", intOf(query, "leagueID")) == null ? 404 : trackerTeam(user, intOf(query, "leagueID")).get("TeamID");
      case "POST /favoriteplayers":
      case "DELETE /favoriteplayers": {
        int playerId = intOf(query, "playerID");
        JsonObject player = find("players", "playerId", playerId);
        if (player == null || player.get("League").getAsInt() != intOf(query, "leagueID")) {
          return 404;
        }
        JsonArray players = trackerTeam(user, intOf(query, "leagueID")).getAsJsonArray("Players");
        players.remove(player.get("playerId"));
        if (route.startsWith("POST")) {
          players.add(playerId);
        }
        return 204;
      }
      case "GET /touts":
        return data.get("touts");
      case "POST /toutpicknotifications":
        toutPickNotifications.computeIfAbsent(user, k -> new HashMap<>()).put(intOf(query, "toutID"), query.get("leagueIDs"));
        return 204;
      case "DELETE /toutpicknotifications":
        toutPickNotifications.getOrDefault(user, new HashMap<>()).remove(intOf(query, "toutID"));
        return 204;
      case "POST /teamnotifications":
      case "PUT /teamnotifications": {
        JsonObject settings = new JsonObject();
        for (String key : new String[] {"newsSources", "lineSubTypes", "lineTypes", "reminderTimes"}) {
          settings.addProperty(key, query.get(key));
        }
        Map<Integer, JsonObject> types = teamNotifications.computeIfAbsent(user, k -> new HashMap<>())
            .computeIfAbsent(intOf(query, "teamID"), k -> new HashMap<>());
        int type = intOf(query, "notificationType");
        if (route.startsWith("PUT") && !types.containsKey(type)) {
          return 404;
        }
        types.put(type, settings);
        return 204;
      }
      case "DELETE /teamnotifications": {
        Map<Integer, JsonObject> types = teamNotifications.getOrDefault(user, new HashMap<>()).get(intOf(query, "teamID"));
        if (types != null) {
          types.remove(intOf(query, "notificationType"));
          if (types.isEmpty()) {
            teamNotifications.get(user).remove(intOf(query, "teamID"));
          }
        }
        return 204;
      }
      case "POST /leaguenotifications":
      case "DELETE /leaguenotifications":
        return subscribe(route, user, "league", find("leagues", "LeagueID", intOf(query, "leagueID")), intOf(query, "leagueID"), intOf(query, "notificationType"));
      case "POST /customteamnotifications":
      case "DELETE /customteamnotifications":
        return subscribe(route, user, "customteam", find(customTeams, "TeamID", intOf(query, "teamID")), intOf(query, "teamID"), intOf(query, "notificationType"));
      case "POST /playernotifications":
      case "DELETE /playernotifications":
        return subscribe(route, user, "player", find("players", "playerId", intOf(query, "playerID")), intOf(query, "playerID"), intOf(query, "notificationType"));
      case "GET /newssources": {
        JsonObject team = find("teams", "TeamID", intOf(query, "teamID"));
        if (team == null) {
          return 404;
        }
        Map<Integer, JsonObject> sources = new java.util.TreeMap<>();
        for (JsonElement element : where("news", "LeagueID", team.get("League").getAsInt(), null, null)) {
          JsonObject source = new JsonObject();
          source.add("NewsSourceID", element.getAsJsonObject().get("SourceID"));
          source.add("Name", element.getAsJsonObject().get("sourceName"));
          sources.put(source.get("NewsSourceID").getAsInt(), source);
        }
        JsonArray result = new JsonArray();
        sources.values().forEach(result::add);
        return result;
      }
      case "GET /sentnotifications":
        return sentNotifications(user);
      case "DELETE /sentnotifications": {
        Set<String> cleared = clearedAlerts.computeIfAbsent(user, k -> new LinkedHashSet<>());
        for (JsonElement alert : sentNotifications(user)) {
          cleared.add(alert.getAsJsonObject().get("key").getAsString());
        }
        return 204;
      }
      case "GET /tennistournaments":
      case "GET /golftournaments":
      case "GET /combatevents":
      case "GET /racingevents":
        return schedule(intOf(query, "leagueID"), Boolean.parseBoolean(query.get("upcoming")));
      case "GET /golfleaderboard":
        return leaderboard(intOf(query, "leagueID"), query.get("tournamentID"), intOf(query, "offset"), intOf(query, "count"));
      case "GET /tennisrankings":
      case "GET /golfrankings": {
        String rank = route.contains("tennis") ? "singlesRank" : "cupRank";
        String keyword = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        List<JsonObject> players = new ArrayList<>();
        for (JsonElement element : where("players", "League", intOf(query, "leagueID"), null, null)) {
          JsonObject player = element.getAsJsonObject();
          if (player.has(rank) && player.get("playerName").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
            players.add(player);
          }
        }
        players.sort(Comparator.comparingInt(player -> player.get(rank).getAsInt()));
        return page(players, intOf(query, "offset"), intOf(query, "count"));
      }
      case "GET /combatrankings": {
        List<JsonObject> players = objects(where("players", "League", intOf(query, "leagueID"), "RankingType", query.get("rankingType")));
        players.sort(Comparator.comparingInt(player -> player.get("Rank").getAsInt()));
        return page(players, 0, players.size());
      }
      case "GET /combatodds":
      case "GET /combatmatches": {
        boolean odds = route.endsWith("odds");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject match : objects(where("combatmatches", odds ? "LeagueID" : "EventID", intOf(query, odds ? "leagueID" : "eventID"), null, null))) {
          LocalDateTime start = LocalDateTime.parse(match.get("startTime").getAsString());
          if (!odds || start.isAfter(LocalDateTime.now())) {
            match = match.deepCopy();
            match.addProperty("formattedStartTime", start.format(DateTimeFormatter.ofPattern("EEE, MMM d @ h:mm a", Locale.US)));
            matches.add(match);
          }
        }
        matches.sort(Comparator.comparing(match -> match.get("startTime").getAsString()));
        return page(matches, 0, matches.size());
      }
      case "GET /leaders":
      case "GET /teamleaders":
        return leaders(route.endsWith("teamleaders"), intOf(query, "leagueID"), intOf(query, "statTypeID"));
      case "GET /news": {
        List<JsonObject> news = objects(where("news", "LeagueID", intOf(query, "leagueID"), null, null));
        news.sort(Comparator.comparing((JsonObject item) -> item.get("pubDate").getAsString()).reversed());
        return page(news, intOf(query, "offset"), intOf(query, "count"));
      }
      case "GET /teamnews": {
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject item : objects(data.get("news"))) {
          if (item.has("TeamID") && item.get("TeamID").getAsInt() == intOf(query, "teamID")) {
            news.add(item);
          }
        }
        news.sort(Comparator.comparing((JsonObject item) -> item.get("pubDate").getAsString()).reversed());
        return page(news, 0, news.size());
      }
      case "GET /games":
        return events("games", games -> {
          for (JsonElement element : data.get("games")) {
            JsonObject game = element.getAsJsonObject();
            if (game.get("League").getAsInt() == intOf(query, "leagueID") && inConference(game, query.get("conferenceID"))
                && (!query.containsKey("week") || (intOf(query, "week") == intOr(game, "Week") && intOf(query, "seasonType") == intOr(game, "SeasonType")))) {
              games.add(game);
            }
          }
        }, query);
      case "GET /favoritegames":
        return events("games", games -> {
          Set<Integer> teams = favoriteTeams.getOrDefault(user, Set.of());
          for (JsonElement element : data.get("games")) {
            JsonObject game = element.getAsJsonObject();
            if (trackedGames.getOrDefault(user, Set.of()).contains(game.get("GameID").getAsInt())
                || teams.contains(game.get("HomeTeamID").getAsInt()) || teams.contains(game.get("AwayTeamID").getAsInt())) {
              games.add(game);
            }
          }
        }, query);
      case "GET /tennismatches":
        return events("tennismatches", matches -> matches.addAll(where("tennismatches", "League", intOf(query, "leagueID"), null, null)), query);
      case "GET /eventcounts": {
        // one record a day with events, of the league or of the user's followed games
        Set<String> days = new java.util.TreeSet<>();
        JsonArray events = query.containsKey("leagueID")
            ? where(find("leagues", "LeagueID", intOf(query, "leagueID")).get("SportID").getAsInt() == 6 ? "tennismatches" : "games", "League", intOf(query, "leagueID"), null, null)
            : (JsonArray) answer("GET /favoritegames", Map.of(), user);
        for (JsonElement event : events) {
          days.add(event.getAsJsonObject().get("startTime").getAsString().substring(0, 10));
        }
        JsonArray counts = new JsonArray();
        for (String day : days) {
          JsonObject count = new JsonObject();
          count.addProperty("date", day + "T00:00:00");
          counts.add(count);
        }
        return counts;
      }
      case "GET /byeteams": {
        Set<Integer> playing = new java.util.HashSet<>();
        for (JsonElement element : where("games", "League", intOf(query, "leagueID"), null, null)) {
          JsonObject game = element.getAsJsonObject();
          if (intOr(game, "Week") == intOf(query, "week") && intOr(game, "SeasonType") == intOf(query, "seasonType")) {
            playing.add(game.get("HomeTeamID").getAsInt());
            playing.add(game.get("AwayTeamID").getAsInt());
          }
        }
        JsonArray teams = new JsonArray();
        for (JsonElement team : where("teams", "League", intOf(query, "leagueID"), null, null)) {
          if (!playing.contains(team.getAsJsonObject().get("TeamID").getAsInt())) {
            teams.add(team);
          }
        }
        return teams;
      }
      case "GET /toutpickcounts": {
        JsonObject counts = new JsonObject();
        for (JsonElement pick : leaguePicks(intOf(query, "leagueID"))) {
          String gameId = pick.getAsJsonObject().get("GameID").getAsString();
          counts.addProperty(gameId, counts.has(gameId) ? counts.get(gameId).getAsInt() + 1 : 1);
        }
        return counts;
      }
      case "GET /featuredtoutpicks": {
        JsonArray picks = new JsonArray();
        for (JsonElement pick : leaguePicks(intOf(query, "leagueID"))) {
          if (pick.getAsJsonObject().get("Featured").getAsBoolean()) {
            picks.add(pick);
          }
        }
        return picks;
      }
      case "GET /gameheaderad": {
        JsonArray ads = where("ads", "LeagueID", intOf(query, "leagueID"), null, null);
        return ads.isEmpty() ? 204 : ads.get(0);
      }
      case "GET /trackedgames": {
        JsonArray ids = new JsonArray();
        trackedGames.getOrDefault(user, Set.of()).forEach(ids::add);
        return ids;
      }
      case "POST /trackedgames":
        if (find("games", "GameID", intOf(query, "gameID")) == null) {
          return 404;
        }
        trackedGames.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(intOf(query, "gameID"));
        return 204;
      case "DELETE /trackedgames":
        trackedGames.getOrDefault(user, new LinkedHashSet<>()).remove(intOf(query, "gameID"));
        return 204;
      case "GET /dailyleaders":
      case "GET /weeklyleaders": {
        // the league's players' stat lines of the day's (or week's) games, best first in each stat
        JsonArray lines = new JsonArray();
        for (JsonElement element : data.get("playerstats")) {
          JsonObject game = find("games", "GameID", element.getAsJsonObject().get("GameID").getAsInt());
          if (game.get("League").getAsInt() == intOf(query, "leagueID") && (query.containsKey("date")
              ? game.get("startTime").getAsString().startsWith(query.get("date"))
              : intOr(game, "Week") == intOf(query, "week") && intOr(game, "SeasonType") == 2)) {
            lines.add(element);
          }
        }
        String[][] stats = {{"Hits", "Hits"}, {"Homeruns", "Homeruns"}, {"RBI", "RBIs"}, {"TotalBases", "TotalBases"}, {"Strikeouts", "Strikeouts"},
            {"Points", "Points"}, {"Rebounds", "Rebounds"}, {"Assists", "Assists"},
            {"Passing", "PassingYards"}, {"Rushing", "RushingYards"}, {"Receiving", "ReceivingYards"}};
        int sport = find("leagues", "LeagueID", intOf(query, "leagueID")).get("SportID").getAsInt();
        JsonObject leaders = new JsonObject();
        for (String[] stat : java.util.Arrays.copyOfRange(stats, sport == 1 ? 0 : sport == 3 ? 5 : 8, sport == 1 ? 5 : sport == 3 ? 8 : 11)) {
          List<JsonObject> best = new ArrayList<>();
          for (JsonElement line : lines) {
            // hits count from two a game
            if (intOr(line.getAsJsonObject(), stat[1]) >= (stat[0].equals("Hits") ? 2 : 1)) {
              best.add(line.getAsJsonObject().deepCopy());
            }
          }
          best.sort((a, b) -> intOr(b, stat[1]) - intOr(a, stat[1]));
          JsonArray ranked = new JsonArray();
          for (JsonObject leader : best.subList(0, Math.min(best.size(), intOf(query, "count")))) {
            leader.addProperty("Rank", ranked.size() + 1);
            leader.addProperty("Yards", intOr(leader, stat[1]));
            leader.add("Team", find("teams", "TeamID", leader.get("TeamID").getAsInt()));
            ranked.add(leader);
          }
          leaders.add(stat[0], ranked);
        }
        return leaders;
      }
      case "GET /tennistournamentmatches":
        return where("tennismatches", "TournamentID", intOf(query, "tournamentID"), null, null);
      case "GET /tennismatch": {
        JsonObject match = find("tennismatches", "MatchID", intOf(query, "matchID"));
        return match == null ? 404 : match;
      }
      case "GET /game": {
        JsonObject game = find("games", "GameID", intOf(query, "gameID"));
        return game == null ? 404 : game;
      }
      case "GET /teamreasons":
        return find("games", "GameID", intOf(query, "gameID")) == null ? 404 : reasons(List.of(intOf(query, "gameID")));
      case "GET /reasonsteams": {
        // football by week, the other sports by day
        List<Integer> gameIds = new ArrayList<>();
        boolean byWeek = find("leagues", "LeagueID", intOf(query, "leagueID")).get("SportID").getAsInt() == 2;
        for (JsonElement element : where("games", "League", intOf(query, "leagueID"), null, null)) {
          JsonObject game = element.getAsJsonObject();
          if (byWeek ? intOr(game, "Week") == intOf(query, "week") : game.get("startTime").getAsString().startsWith(query.get("date"))) {
            gameIds.add(game.get("GameID").getAsInt());
          }
        }
        return reasons(gameIds);
      }
      case "GET /gamevideos":
        return where("videos", "GameID", intOf(query, "gameID"), null, null);
      case "GET /baseballlineup": {
        JsonObject lineup = find("lineups", "GameID", intOf(query, "gameID"));
        return lineup == null ? 404 : lineup;
      }
      case "GET /web/PlayerSeasonStats.aspx": {
        // the player's stat lines in the league's games, added up
        Map<String, Integer> totals = new java.util.TreeMap<>();
        int games = 0;
        for (JsonObject line : objects(where("playerstats", "PlayerID", intOf(query, "playerID"), null, null))) {
          if (find("games", "GameID", line.get("GameID").getAsInt()).get("League").getAsInt() == intOf(query, "leagueID")) {
            games++;
            statsOf(line).forEach((stat, value) -> totals.merge(stat, value, Integer::sum));
          }
        }
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[] {"Games", String.valueOf(games)});
        totals.forEach((stat, value) -> rows.add(new String[] {stat, String.valueOf(value)}));
        return html(query.get("season") + " season", rows);
      }
      case "GET /web/PlayerNews.aspx": {
        JsonObject player = find("players", "playerId", intOf(query, "playerID"));
        List<String[]> rows = new ArrayList<>();
        for (JsonObject item : objects(where("news", "LeagueID", intOf(query, "leagueID"), null, null))) {
          if (intOr(item, "PlayerID") == intOf(query, "playerID") || player != null && item.get("title").getAsString().contains(player.get("playerName").getAsString())) {
            rows.add(new String[] {item.get("pubDate").getAsString().substring(0, 10), item.get("title").getAsString(), item.get("sourceName").getAsString()});
          }
        }
        return html("News", rows);
      }
      case "GET /web/PlayerStatsSchedule.aspx": {
        // the games of the player's team in the month asked for (0: the whole season), with the player's line
        JsonObject player = find("players", "playerId", intOf(query, "playerID"));
        int month = intOf(query, "month");
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject game : objects(where("games", "League", intOf(query, "leagueID"), null, null))) {
          boolean plays = player != null && player.has("TeamID") && (game.get("HomeTeamID").equals(player.get("TeamID")) || game.get("AwayTeamID").equals(player.get("TeamID")));
          if (plays && (month == 0 || LocalDateTime.parse(game.get("startTime").getAsString()).getMonthValue() == month)) {
            games.add(game);
          }
        }
        games.sort(Comparator.comparing(game -> game.get("startTime").getAsString()));
        List<JsonObject> lines = objects(where("playerstats", "PlayerID", intOf(query, "playerID"), null, null));
        List<String[]> rows = new ArrayList<>();
        for (JsonObject game : games) {
          boolean home = game.get("HomeTeamID").equals(player.get("TeamID"));
          String line = "";
          for (JsonObject stats : lines) {
            if (stats.get("GameID").equals(game.get("GameID"))) {
              line = statsOf(stats).toString().replaceAll("[{}]", "");
            }
          }
          rows.add(new String[] {game.get("startTime").getAsString().substring(0, 10),
              "<a href=\"luno://game?gameID=" + game.get("GameID") + "\">" + (home ? "vs " + game.get("AwayTeamName").getAsString() : "@ " + game.get("HomeTeamName").getAsString()) + "</a>",
              game.get("Status").getAsInt() == 1 ? "" : game.get("AwayScore") + "-" + game.get("HomeScore"), line});
        }
        return html(month == 0 ? "Games" : java.time.Month.of(month).getDisplayName(java.time.format.TextStyle.FULL, Locale.US), rows);
      }
      case "GET /web/InsideEdgeReasons.aspx": {
        // the team's reasons count in the game for the subject asked for (0: every subject)
        JsonObject game = find("games", "GameID", intOf(query, "gameID"));
        if (game == null) {
          return 404;
        }
        JsonObject count = find(where("reasons", "GameID", intOf(query, "gameID"), null, null), "TeamID", intOf(query, "teamID"));
        int subjectType = intOf(query, "subjectTypeID");
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < REASON_SUBJECTS.length; i++) {
          if (subjectType == 0 || subjectType == i + 1) {
            rows.add(new String[] {REASON_SUBJECTS[i], String.valueOf(count == null ? 0 : intOr(count, REASON_SUBJECTS[i] + "Reasons"))});
          }
        }
        boolean home = intOf(query, "teamID") == game.get("HomeTeamID").getAsInt();
        return html(game.get("AwayTeamName").getAsString() + " @ " + game.get("HomeTeamName").getAsString() + ": "
            + game.get(home ? "HomeTeamName" : "AwayTeamName").getAsString(), rows);
      }
      default:
        return 404;
    }
  }

  /** The stat values of a player's game line, by name. */
  private static Map<String, Integer> statsOf(JsonObject line) {
    Map<String, Integer> stats = new java.util.TreeMap<>();
    for (Map.Entry<String, JsonElement> field : line.entrySet()) {
      if (!Set.of("GameID", "PlayerID", "TeamID", "FirstName", "LastName").contains(field.getKey())) {
        stats.put(field.getKey(), field.getValue().getAsInt());
      }
    }
    return stats;
  }

  /** A plain page with a heading and a table, one row a record. */
  private static String html(String title, List<String[]> rows) {
    StringBuilder page = new StringBuilder("<html><body><h3>" + title + "</h3><table>");
    for (String[] row : rows) {
      page.append("<tr><td>").append(String.join("</td><td>", row)).append("</td></tr>");
    }
    return page.append(rows.isEmpty() ? "</table><p>None</p>" : "</table>").append("</body></html>").toString();
  }

  /** Adds (POST) or removes the query's notification type for the record, if it is known. */
  private Object subscribe(String route, String user, String kind, JsonObject record, int id, int type) {
    if (record == null) {
      return 404;
    }
    Set<Integer> types = subscriptions.computeIfAbsent(user, k -> new HashMap<>()).computeIfAbsent(kind + id, k -> new java.util.TreeSet<>());
    if (route.startsWith("POST")) {
      types.add(type);
    } else {
      types.remove(type);
    }
    return 204;
  }

  /** The league's tournaments or events that have started (latest first), or those to come (soonest first). */
  private JsonArray schedule(int leagueId, boolean upcoming) {
    String now = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    List<JsonObject> records = new ArrayList<>();
    for (JsonObject record : objects(where("toursevents", "LeagueID", leagueId, null, null))) {
      if (upcoming == start(record).compareTo(now) > 0) {
        records.add(record);
      }
    }
    Comparator<JsonObject> byStart = Comparator.comparing(DataServer::start);
    records.sort(upcoming ? byStart : byStart.reversed());
    return page(records, 0, records.size());
  }

  private static String start(JsonObject record) {
    return (record.has("startDate") ? record.get("startDate") : record.get("startTime")).getAsString();
  }

  /**
   * A page of the tournament's players by score to par, tied players sharing a "T" position; with no
   * tournament id, of the league's latest started tournament.
   */
  private Object leaderboard(int leagueId, String tournamentId, int offset, int count) {
    JsonObject tournament = null;
    if (tournamentId != null) {
      tournament = find("toursevents", "TournamentID", Integer.parseInt(tournamentId));
    } else if (schedule(leagueId, false).size() > 0) {
      tournament = schedule(leagueId, false).get(0).getAsJsonObject();
    }
    if (tournament == null) {
      return 404;
    }
    int par = tournament.get("Par").getAsInt();
    List<JsonObject> players = new ArrayList<>();
    for (JsonObject player : objects(where("leaderboards", "TournamentID", tournament.get("TournamentID").getAsInt(), null, null))) {
      player = player.deepCopy();
      int strokes = 0;
      for (JsonElement round : player.getAsJsonArray("Rounds")) {
        strokes += round.getAsJsonObject().get("Strokes").getAsInt();
      }
      int toPar = strokes - par * player.getAsJsonArray("Rounds").size();
      player.addProperty("TotalStrokes", strokes);
      player.addProperty("toPar", toPar);
      player.addProperty("TotalScore", toPar == 0 ? "E" : toPar > 0 ? "+" + toPar : String.valueOf(toPar));
      players.add(player);
    }
    players.sort(Comparator.comparingInt(player -> player.get("toPar").getAsInt()));
    for (int i = 0; i < players.size(); i++) {
      int toPar = players.get(i).get("toPar").getAsInt();
      int first = i;
      while (first > 0 && players.get(first - 1).get("toPar").getAsInt() == toPar) {
        first--;
      }
      boolean tied = first < i || (i + 1 < players.size() && players.get(i + 1).get("toPar").getAsInt() == toPar);
      players.get(i).addProperty("Position", (tied ? "T" : "") + (first + 1));
    }
    JsonObject leaderboard = new JsonObject();
    leaderboard.add("tournament", tournament);
    leaderboard.add("players", page(players, offset, count));
    return leaderboard;
  }

  /** Players (with their team) or teams (with their place) by the stat's value, highest first. */
  private JsonArray leaders(boolean teams, int leagueId, int statTypeId) {
    List<JsonObject> leaders = new ArrayList<>();
    for (JsonObject leader : objects(where("leaders", "LeagueID", leagueId, "StatTypeID", String.valueOf(statTypeId)))) {
      if (leader.has("TeamID") == teams) {
        JsonObject record = teams ? find("teams", "TeamID", leader.get("TeamID").getAsInt()) : find("players", "playerId", leader.get("playerId").getAsInt());
        record = record.deepCopy();
        record.add("statValue", leader.get("value"));
        if (!teams && record.has("TeamID")) {
          record.add("team", find("teams", "TeamID", record.get("TeamID").getAsInt()));
        }
        leaders.add(record);
      }
    }
    leaders.sort(Comparator.comparingDouble((JsonObject leader) -> leader.get("statValue").getAsDouble()).reversed());
    for (int i = 0; i < leaders.size(); i++) {
      leaders.get(i).addProperty("place", String.valueOf(i + 1));
    }
    return page(leaders, 0, leaders.size());
  }

  private static List<JsonObject> objects(JsonArray records) {
    List<JsonObject> result = new ArrayList<>();
    for (JsonElement element : records) {
      result.add(element.getAsJsonObject());
    }
    return result;
  }

  private static JsonArray page(List<JsonObject> records, int offset, int count) {
    JsonArray result = new JsonArray();
    for (int i = offset; i < Math.min(records.size(), offset + count); i++) {
      result.add(records.get(i));
    }
    return result;
  }

  /** The records the filler adds, kept to the query's date (yyyy-MM-dd) or, with live=true, to live ones. */
  private JsonArray events(String file, java.util.function.Consumer<JsonArray> filler, Map<String, String> query) {
    JsonArray all = new JsonArray();
    filler.accept(all);
    JsonArray events = new JsonArray();
    for (JsonElement element : all) {
      JsonObject event = element.getAsJsonObject();
      if ("true".equals(query.get("live")) ? event.get("Status").getAsInt() == 2
          : query.get("date") == null || event.get("startTime").getAsString().startsWith(query.get("date"))) {
        events.add(event);
      }
    }
    return events;
  }

  private boolean inConference(JsonObject game, String conferenceId) {
    if (conferenceId == null) {
      return true;
    }
    for (String side : new String[] {"HomeTeamID", "AwayTeamID"}) {
      JsonObject team = find("teams", "TeamID", game.get(side).getAsInt());
      if (team != null && team.get("ConferenceID").getAsString().equals(conferenceId)) {
        return true;
      }
    }
    return false;
  }

  private JsonArray leaguePicks(int leagueId) {
    JsonArray picks = new JsonArray();
    for (JsonElement pick : data.get("toutpicks")) {
      JsonObject game = find("games", "GameID", pick.getAsJsonObject().get("GameID").getAsInt());
      if (game != null && game.get("League").getAsInt() == leagueId) {
        picks.add(pick);
      }
    }
    return picks;
  }

  /** The teams' reason counts in the games, with their nicknames and totals. */
  private JsonArray reasons(List<Integer> gameIds) {
    JsonArray counts = new JsonArray();
    for (JsonElement element : data.get("reasons")) {
      JsonObject count = element.getAsJsonObject().deepCopy();
      if (gameIds.contains(count.get("GameID").getAsInt())) {
        int total = 0;
        for (String subject : REASON_SUBJECTS) {
          total += intOr(count, subject + "Reasons");
        }
        count.addProperty("TotalReasons", total);
        count.add("Nickname", find("teams", "TeamID", count.get("TeamID").getAsInt()).get("Nickname"));
        counts.add(count);
      }
    }
    return counts;
  }

  private static int intOr(JsonObject record, String key) {
    return record.has(key) ? record.get(key).getAsInt() : 0;
  }

  /**
   * Alerts for the user's subscriptions, less the cleared ones: final scores of the games of the subscribed
   * teams and leagues and of a subscribed custom team's players' teams, and news of the teams and players.
   */
  private JsonArray sentNotifications(String user) {
    JsonArray alerts = new JsonArray();
    Set<String> cleared = clearedAlerts.getOrDefault(user, Set.of());
    Set<Integer> teamIds = new java.util.HashSet<>(teamNotifications.getOrDefault(user, Map.of()).keySet());
    Set<Integer> leagueIds = new java.util.HashSet<>();
    Set<Integer> playerIds = new java.util.HashSet<>();
    for (Map.Entry<String, Set<Integer>> subscription : subscriptions.getOrDefault(user, Map.of()).entrySet()) {
      int id = Integer.parseInt(subscription.getKey().replaceAll("\\D", ""));
      JsonObject customTeam = find(customTeams, "TeamID", id);
      if (subscription.getValue().isEmpty()) {
        continue;
      } else if (subscription.getKey().startsWith("league")) {
        leagueIds.add(id);
      } else if (subscription.getKey().startsWith("player")) {
        playerIds.add(id);
      } else if (customTeam != null) {
        for (JsonElement playerId : customTeam.getAsJsonArray("Players")) {
          teamIds.add(intOr(find("players", "playerId", playerId.getAsInt()), "TeamID"));
        }
      }
    }
    for (JsonElement element : data.get("games")) {
      JsonObject game = element.getAsJsonObject();
      int teamId = teamIds.contains(game.get("AwayTeamID").getAsInt()) ? game.get("AwayTeamID").getAsInt() : game.get("HomeTeamID").getAsInt();
      boolean followed = teamIds.contains(teamId) || leagueIds.contains(game.get("League").getAsInt());
      if (followed && game.get("Status").getAsInt() == 3 && !cleared.contains("game" + game.get("GameID"))) {
        JsonObject alert = alert("game" + game.get("GameID"), game.get("League"), teamId, game.get("startTime"),
            "Final: " + game.get("AwayTeamName").getAsString() + " " + game.get("AwayScore") + ", "
                + game.get("HomeTeamName").getAsString() + " " + game.get("HomeScore"));
        alert.add("GameID", game.get("GameID"));
        alerts.add(alert);
      }
    }
    for (JsonElement element : data.get("news")) {
      JsonObject news = element.getAsJsonObject();
      boolean followed = news.has("TeamID") && teamIds.contains(intOr(news, "TeamID")) || news.has("PlayerID") && playerIds.contains(intOr(news, "PlayerID"));
      if (followed && !cleared.contains("news" + news.get("NewsItemID"))) {
        JsonObject alert = alert("news" + news.get("NewsItemID"), news.get("LeagueID"), intOr(news, "TeamID"), news.get("pubDate"),
            news.get("title").getAsString());
        alert.add("NewsItemID", news.get("NewsItemID"));
        alerts.add(alert);
      }
    }
    return alerts;
  }

  private static JsonObject alert(String key, JsonElement leagueId, int teamId, JsonElement date, String text) {
    JsonObject alert = new JsonObject();
    alert.addProperty("key", key);
    alert.add("LeagueID", leagueId);
    alert.addProperty("TeamID", teamId);
    alert.add("alertDate", date);
    alert.addProperty("NewAlert", true);
    alert.addProperty("AlertText", text);
    return alert;
  }

  private JsonObject trackerTeam(String user, int leagueId) {
    for (JsonElement element : customTeams) {
      JsonObject team = element.getAsJsonObject();
      if (team.get("UserUID").getAsString().equals(user) && team.get("League").getAsInt() == leagueId && team.get("DefaultTeam").getAsBoolean()) {
        return team;
      }
    }
    return newTeam(user, leagueId, "My Players", true);
  }

  private JsonObject newTeam(String user, int leagueId, String name, boolean defaultTeam) {
    JsonObject team = new JsonObject();
    team.addProperty("TeamID", ++lastTeamId);
    team.addProperty("League", leagueId);
    team.addProperty("TeamName", name);
    team.addProperty("DefaultTeam", defaultTeam);
    team.addProperty("UserUID", user);
    team.add("Players", new JsonArray());
    customTeams.add(team);
    return team;
  }

  /** The user's own tracked-player team with that id, or null. */
  private JsonObject ownTeam(String user, int teamId) {
    JsonObject team = find(customTeams, "TeamID", teamId);
    return team != null && team.get("UserUID").getAsString().equals(user) ? team : null;
  }

  private static JsonObject withPlayerCount(JsonObject team) {
    JsonObject copy = team.deepCopy();
    copy.addProperty("TotalPlayers", team.getAsJsonArray("Players").size());
    return copy;
  }

  private JsonObject withTeam(JsonObject player) {
    player = player.deepCopy();
    if (player.has("TeamID")) {
      player.add("team", find("teams", "TeamID", player.get("TeamID").getAsInt()));
    }
    return player;
  }

  private static JsonArray teamsLite(String ids, JsonArray teams) {
    JsonArray result = new JsonArray();
    for (int id : ids(ids)) {
      JsonObject team = find(teams, "TeamID", id);
      if (team != null) {
        JsonObject lite = new JsonObject();
        lite.add("teamID", team.get("TeamID"));
        lite.add("league", team.get("League"));
        lite.add("teamName", team.get("TeamName"));
        result.add(lite);
      }
    }
    return result;
  }

  private JsonArray where(String file, String key, int value, String key2, String value2) {
    JsonArray result = new JsonArray();
    for (JsonElement element : data.get(file)) {
      JsonObject record = element.getAsJsonObject();
      if (record.get(key).getAsInt() == value && (value2 == null || record.get(key2).getAsString().equals(value2))) {
        result.add(record);
      }
    }
    return result;
  }

  private JsonObject find(String file, String key, int value) {
    return find(data.get(file), key, value);
  }

  private static JsonObject find(JsonArray records, String key, int value) {
    for (JsonElement element : records) {
      if (element.getAsJsonObject().has(key) && element.getAsJsonObject().get(key).getAsInt() == value) {
        return element.getAsJsonObject();
      }
    }
    return null;
  }

  private static List<Integer> ids(String ids) {
    List<Integer> result = new ArrayList<>();
    for (String id : ids.split(",")) {
      if (!id.isBlank()) {
        result.add(Integer.parseInt(id.trim()));
      }
    }
    return result;
  }

  private static int intOf(Map<String, String> query, String key) {
    return Integer.parseInt(query.get(key));
  }
}
