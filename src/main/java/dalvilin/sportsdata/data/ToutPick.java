package dalvilin.sportsdata.data;

public class ToutPick {
    public int GameID;
}
