/*
 * Holds one day's baseball leader lists, one per stat; each list starts empty rather than null.
 */
package dalvilin.sportsdata.model;

import java.util.ArrayList;
import java.util.List;

public class BaseballDailyStatLeaders {
    public List<StatLeader> Hits = new ArrayList<>();
    public List<StatLeader> Homeruns = new ArrayList<>();
    public List<StatLeader> RBI = new ArrayList<>();
    public List<StatLeader> TotalBases = new ArrayList<>();
    public List<StatLeader> Strikeouts = new ArrayList<>();
}
