/*
 * Holds a player's profile and leader stat values and passes them between Android components in a
 * Parcel. writeToParcel writes the runtime class name and then the object as Gson JSON. CREATOR
 * reads both strings back in that order and rebuilds the same subclass, such as GolfPlayer or
 * CombatPlayer.
 */
package dalvilin.sportsdata.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Date;

public class Player implements Parcelable {

    private static final Gson GSON = new Gson();

    public int playerId;
    public String playerName = "";
    public String firstName;
    public String lastName;
    public String position = "";
    public Team team = new Team();
    public Float statValue;
    public Float statValue2;
    public String Height;
    public Integer Weight;
    public Date birthDate;
    public String birthLocation;
    public Integer yearsOfExperience;
    public String college;
    public Integer jerseyNumber;
    public String BatsHand;
    public String ThrowsHand;
    public int PositionGroup;
    public String gender;

    @Override
    public int describeContents() {
        return 0;
    }

    // Subclasses travel as themselves: the class name goes first
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel source) {
            try {
                // A class name that cannot be found becomes an IllegalStateException, and one that
                // is not a Player subclass fails with a ClassCastException from asSubclass.
                Class<? extends Player> type = Class.forName(source.readString()).asSubclass(Player.class);
                return GSON.fromJson(source.readString(), type);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
}
