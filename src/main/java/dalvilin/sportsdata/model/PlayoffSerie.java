package dalvilin.sportsdata.model;

/** One tie of a playoff bracket: its place in the bracket, the two teams, their wins and, for a single game, that game. */
public class PlayoffSerie {
    public int SeriesID;
    public int Round;
    public int Position;
    public int Team1ID;
    public String Team1Name = "";
    public int Team1Wins;
    public int Team2ID;
    public String Team2Name = "";
    public int Team2Wins;
    public Game Game;
}
