/*
 * Sends one HTTP request per call on an AsyncTask and reports the outcome through an INetworkEvent
 * listener. The constructor fixes the endpoint URL and the method. call stores the model and
 * starts a fresh NetworkTask. Its doInBackground turns the model into JSON with getJsonBody, sends
 * it with OkHttp, and returns either the response body or a status-code message. The task's
 * isError and message fields carry the outcome from the background thread to onPostExecute, which
 * then calls either onNetworkCallError or onNetworkCallCompleted.
 */
package com.priroto.network;

import android.os.AsyncTask;
import android.util.Log;

import com.priroto.interfaces.INetworkEvent;
import com.priroto.network.model.NetworkModel;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkService {

    /**
     * service is the request URL and is also passed back to the listener in each callback, so the
     * listener can tell calls apart.
     */
    private String service, mMethod;
    private INetworkEvent networkEvent;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private NetworkModel networkModelCopy;

    public NetworkService(String service, String method, INetworkEvent event) {
        this.service = service;
        this.mMethod = method;
        this.networkEvent = event;
    }

    public void call(NetworkModel networkModel) {
        this.networkModelCopy = networkModel;
        new NetworkTask().execute(networkModel);
    }

    /**
     * A new task is created for each call, so isError and message start clean. doInBackground
     * writes them and onPostExecute reads them.
     */
    public class NetworkTask extends AsyncTask<NetworkModel, Void, String> {

        boolean isError = false;
        String message = "";

        @Override
        protected void onPreExecute() {
            if (networkEvent != null) {
                networkEvent.onNetworkCallInitiated(service);
            }
        }

        @Override
        protected String doInBackground(NetworkModel... model) {


            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

            // Stays -1 in the returned text when no response code was read, for example when the
            // connection fails before execute returns.
            int statusCode = -1;
            Request request = null;
            Response response = null;
            NetworkModel mModelCopy = model[0];

            try {
                // A new client is built for each request, with connect, write and read timeouts of
                // 60 seconds each.
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
                String jsonBody = mModelCopy.getJsonBody();
                RequestBody body = RequestBody.create(JSON, jsonBody);
                // the body may carry credentials, so only the endpoint is logged
                Log.e("JSON ", "Request==>  " + service);

                // Method matching ignores case, so "POST" and "post" both match. The GET branch
                // sends no body, so the JSON built above only goes out with a POST.
                if (mMethod.equalsIgnoreCase("post")) {
                    request = new Request.Builder().url(service).post(body).build();

                } else if (mMethod.equalsIgnoreCase("get")) {
                    request = new Request.Builder().url(service).get().build();

                }
                response = client.newCall(request).execute();

                Log.e("Network", "Response: " + response.networkResponse().toString());
                // Success means a 2xx code. The body text is returned, and onPostExecute passes it
                // to the listener unchanged.
                if (response.isSuccessful()) {
                    isError = false;
                    return response.body().string();
                } else {
                    // The response is closed here because its body is never read on this path.
                    statusCode = response.code();
                    response.close();
                    isError = true;
                    message = "Something went wrong.";
                }
            } catch (Exception e) {
                // response is still null if the exception came before execute returned, and then
                // statusCode stays -1.
                if (response != null)
                    statusCode = response.code();
                isError = true;
                message = "Something went wrong";
                e.printStackTrace();
            }

            // Only reached on failure. The listener never sees this text, because onPostExecute
            // sends message whenever isError is set.
            return "Response Code: " + statusCode + " Messege: " + message;
        }

        @Override
        protected void onPostExecute(String response) {
            if (networkEvent != null) {
                if (isError) {
                    networkEvent.onNetworkCallError(service, message);
                } else {
                    networkEvent.onNetworkCallCompleted(service, response);
                }
            }
        }
    }

}
