/*
 * Builds the Retrofit client for the data server. An OkHttp interceptor adds the stored UserUID
 * header to each request, and Gson reads dates as yyyy-MM-dd'T'HH:mm:ss with no zone. Each call
 * builds a new client.
 */
package dalvilin.sportsdata.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import dalvilin.sports.R;
import dalvilin.sports.storage.LocalStorage;

public final class RestClient {
  private RestClient() {
  }

  /**
   * Takes the base URL from the apiBaseURL string resource.
   */
  public static Retrofit getRetrofit(Context context) {
    return getRetrofit(context, context.getString(R.string.apiBaseURL));
  }

  /** Every request names the stored user in the UserUID header. */
  public static Retrofit getRetrofit(Context context, String baseUrl) {
    LocalStorage localStorage = LocalStorage.from(context);
    // getUserUID runs per request, so a UID stored after building is still sent.
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
            .header("UserUID", localStorage.getUserUID())
            .build()))
        .build();
    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
  }
}
