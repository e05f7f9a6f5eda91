package dalvilin.sportsdata.data;

public class ToutPick {
    public int GameID;
    // The team the pick is on
    public int TeamID;
}
