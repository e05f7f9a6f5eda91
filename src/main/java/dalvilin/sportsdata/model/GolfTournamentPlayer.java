package dalvilin.sportsdata.model;

import java.util.List;

public class GolfTournamentPlayer {
    public List<Round> Rounds;

    public static class Round {
        public int RoundNumber;
        public Integer Strokes;
    }
}
