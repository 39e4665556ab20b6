// Stands for com.google.firebase.perf.network.FirebasePerfOkHttpClient of firebase-perf (not served):
// runs the call; the real one also records the request's timing for Firebase Performance Monitoring.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {}

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
