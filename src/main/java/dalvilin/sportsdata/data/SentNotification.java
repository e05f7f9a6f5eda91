/*
 * Records a sent alert: the ids of what it concerns, its date, its text and whether it is new.
 */
package dalvilin.sportsdata.data;

import java.util.Date;

public class SentNotification {
    public int GameID;
    public int TennisMatchID;
    public int CombatEventID;
    public int CombatEventMatchID;
    public int NewsItemID;
    public int PlayerID;
    public int LeagueID;
    public int TeamID;
    public Date alertDate;
    public boolean NewAlert;
    public String AlertText = "";
}
