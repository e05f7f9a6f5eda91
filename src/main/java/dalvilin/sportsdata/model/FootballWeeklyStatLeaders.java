/*
 * One week's football leaders for passing, rushing and receiving, each list starting empty.
 */
package dalvilin.sportsdata.model;

import java.util.ArrayList;
import java.util.List;

public class FootballWeeklyStatLeaders {
    public List<StatLeader> Passing = new ArrayList<>();
    public List<StatLeader> Rushing = new ArrayList<>();
    public List<StatLeader> Receiving = new ArrayList<>();
}
