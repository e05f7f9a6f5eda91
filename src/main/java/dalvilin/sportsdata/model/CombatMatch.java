/*
 * One bout between two players, with its start time text and each sportsbook's odds for both; the
 * players start as empty objects, not null.
 */
package dalvilin.sportsdata.model;

import java.util.List;

public class CombatMatch {
    public String formattedStartTime = "";
    public CombatPlayer Player1 = new CombatPlayer();
    public CombatPlayer Player2 = new CombatPlayer();
    public List<MatchOdds> Odds;

    public static class MatchOdds {
        public String Sportsbook;
        public int Player1Odds;
        public int Player2Odds;
    }
}
