/*
 * Outcome of a load as one of three cases: Success carries data, Error a message, Loading neither.
 * The private constructor and sealed list allow no other subclass, so matching the three covers
 * all.
 */
package dalvilin.sportsdata.network;

public abstract sealed class Resource<T> permits Resource.Success, Resource.Error, Resource.Loading {

    public final T data;
    public final String message;

    private Resource(T data, String message) {
        this.data = data;
        this.message = message;
    }

    public static final class Success<T> extends Resource<T> {
        public Success(T data) {
            super(data, null);
        }
    }

    public static final class Error<T> extends Resource<T> {
        public Error(String message) {
            super(null, message);
        }
    }

    public static final class Loading<T> extends Resource<T> {
        public Loading() {
            super(null, null);
        }
    }
}
