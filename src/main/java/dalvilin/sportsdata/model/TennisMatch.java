/*
 * Holds one tennis match as the server sends it: tournament, status codes, start time, winner and
 * serving codes, both players and the score. Each set's games sit in a MatchSet; tie-break points
 * are nullable, and its getters read a missing one as 0.
 */
package dalvilin.sportsdata.model;

import java.util.Date;
import java.util.List;

public class TennisMatch extends Event {

    public int MatchID;
    public int TournamentID;
    public String TournamentName = "";
    public int Status;
    public int SubStatus;
    public Date startTime;
    public int WinnerCode;
    public int ServingCode;
    public String Player1GameScore;
    public String Player2GameScore;
    public List<MatchSet> Sets;
    public int Player1AID;
    public String Player1AFirstName;
    public String Player1ALastName;
    public Integer Player1ACountryID;
    public int Player2AID;
    public String Player2AFirstName;
    public String Player2ALastName;
    public Integer Player2ACountryID;

    public static class MatchSet {
        public int Player1Score;
        public int Player2Score;
        // Tie-break points, only for sets that went to one
        public Integer Player1SubScore;
        public Integer Player2SubScore;

        /**
         * A set ended 6-3 has null sub scores, so this returns 0.
         */
        public int getPlayer1SubScore() {
            return Player1SubScore == null ? 0 : Player1SubScore;
        }

        public int getPlayer2SubScore() {
            return Player2SubScore == null ? 0 : Player2SubScore;
        }
    }
}
