/*
 * One day's basketball leaders for points, rebounds and assists, each list starting empty.
 */
package dalvilin.sportsdata.model;

import java.util.ArrayList;
import java.util.List;

public class BasketballDailyStatLeaders {
    public List<StatLeader> Points = new ArrayList<>();
    public List<StatLeader> Rebounds = new ArrayList<>();
    public List<StatLeader> Assists = new ArrayList<>();
}
