package dalvilin.sportsdata.model;

import java.util.List;

/** A tournament with one page of its leaderboard, or every page loaded so far. */
public class GolfLeaderboard {
    public GolfTournament tournament;
    public List<GolfTournamentPlayer> players;

    public GolfLeaderboard(GolfTournament tournament, List<GolfTournamentPlayer> players) {
        this.tournament = tournament;
        this.players = players;
    }
}
