/*
 * One leaderboard row: position, names, score strings, total strokes and strokes for each round.
 */
package dalvilin.sportsdata.model;

import java.util.List;

public class GolfTournamentPlayer {
    public String Position = "";
    public String firstName = "";
    public String lastName = "";
    public String CurrentRoundScore;
    public String Thru;
    public String TotalScore = "";
    public Integer TotalStrokes;
    public List<Round> Rounds;

    /**
     * Strokes is nullable, so a round can be listed without a score.
     */
    public static class Round {
        public int RoundNumber;
        public Integer Strokes;
    }
}
