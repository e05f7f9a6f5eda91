/*
 * Groups one conference's standings rows under that conference's name.
 */
package dalvilin.sportsdata.data;

import java.util.List;

public class ConferencesStandingsItem {
    public String ConferenceName;
    public List<StandingsItem> Standings;
}
