package ixriren.com.itgtelematics.gtrac.customer.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services. Replies are parsed by Gson and handed to the callbacks on the main
 * thread.
 */
public class ForRestBase {
    /** The server's address: the stand-in server (stubs/) on this machine. */
    public static String BASE_URL = "http://localhost:8080/";

    public static <S> S createService(Class<S> serviceClass) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        return retrofit.create(serviceClass);
    }
}
