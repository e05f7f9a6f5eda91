/*
 * Holds each side's batters and pitcher for a baseball game.
 */
package dalvilin.sportsdata.model;

import java.util.List;

public class BaseballGameLineup {
    public List<Batter> AwayBatters;
    public List<Batter> HomeBatters;
    public Pitcher AwayPitcher;
    public Pitcher HomePitcher;

    /**
     * One lineup entry with its place in the batting order and its season figures; BattingAvg may
     * be null.
     */
    public static class Batter {
        public int PlayerID;
        public int BattingOrder;
        public String FirstName;
        public String LastName = "";
        public String Position = "";
        public String batsHand;
        public int Homeruns;
        public int RBIs;
        public Double BattingAvg;
    }

    /**
     * JerseyNumber and EarnedRunAvg are nullable, unlike the win and loss counts.
     */
    public static class Pitcher {
        public int PlayerID;
        public Integer JerseyNumber;
        public String FirstName;
        public String LastName;
        public String throwsHand;
        public Double EarnedRunAvg;
        public int Wins;
        public int Losses;
    }
}
