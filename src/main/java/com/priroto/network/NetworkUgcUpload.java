/*
 * Uploads to a fixed URL on an AsyncTask. When the constructor's flag is set, it sends a multipart
 * form holding an image from a folder in external storage; otherwise it sends the bean's JSON.
 * call starts a NetworkTask. onPreExecute and onPostExecute notify the INetworkEvent listener, and
 * doInBackground builds the request and sends it with OkHttp. The task's isError and message
 * fields hand the outcome from the background step to onPostExecute. sourceFile and mMediaType are
 * shared fields that each upload overwrites.
 */
package com.priroto.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.priroto.bean.requestbean.MultipartRequestBean;
import com.priroto.interfaces.INetworkEvent;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkUgcUpload {
    public int size;
   private String  TAG = "";
   private  String mMediaType = "image/jpeg";
    private INetworkEvent networkEvent;
    private String service, mMethod, mTitle, mDescription;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private File sourceFile;
    private Context mContext;
    private MultipartRequestBean multipartRequestBean;
    String mFromWhere = "";

    private String accessTocken = "";
    private boolean  isImageAvailable=false;


    public NetworkUgcUpload(String service, String method, INetworkEvent event, String accessToken, boolean isImageAvailable) {
        this.service = service;
        this.mMethod = method;
        this.networkEvent = event;
        this.isImageAvailable = isImageAvailable;
        this.accessTocken = accessToken;
    }

    public void call(MultipartRequestBean multipartRequestBean) {
        this.multipartRequestBean = multipartRequestBean;
        new NetworkTask().execute(multipartRequestBean);
    }

    /**
     * The result string is the response body on success, or a code-and-message text on failure.
     */
    private class NetworkTask extends AsyncTask<MultipartRequestBean, Void, String> {
        boolean isError = false;
        String message = "";

        @Override
        protected void onPreExecute() {
            if (networkEvent != null) {
                networkEvent.onNetworkCallInitiated(service);
            }
        }

        @Override
        protected String doInBackground(MultipartRequestBean... model) {

            // Stays -1 whenever an exception stops the upload, because this catch block, unlike
            // the one in NetworkService, never reads a response code.
            int statusCode = -1;
            try {
                MultipartRequestBean mModelCopy = model[0];
                MultipartBody mMuiltBody = null;


                if (isImageAvailable) {


                    // The folder is a hidden directory, its name starting with a dot, directly
                    // under the external storage root.
                    String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.fantasy_arena";
                    Log.e("folder path==========>",""+storageDir);
                    File directory = new File(storageDir);
                    // listFiles returns null when the folder is missing or is not a directory.
                    // files.length then throws, and the catch reports the generic error.
                    File files[] = directory.listFiles();
                    Log.e("file lenth==========>",""+files.length);
                    int length = files.length;
                    Log.e("size",""+files.length);
                    // the body of the last existing file is the one sent
                    for (int i = 0; i < length; i++) {
                        sourceFile = files[i];
                        Log.e("!!! file name !!", sourceFile.getName());
                        // Skips entries that were removed after the folder was listed.
                        if (!sourceFile.exists()) {

                            continue;
                        } else {
                            // Every file is sent as image/jpeg, whatever its extension, in form
                            // field "profile_pic" under its own file name.
                            mMediaType = "image/jpeg";
                            MediaType MEDIA_TYPE = MediaType.parse(mMediaType);
                            // Each existing file replaces the body built before it. For example,
                            // if listFiles returns a.jpg then b.jpg, the body for a.jpg is
                            // discarded and only b.jpg goes out.
                            mMuiltBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("profile_pic", sourceFile.getName(), RequestBody.create(MEDIA_TYPE, sourceFile)).build();
                        }

                    }
                }

                String jsonBody = mModelCopy.getJsonBody();
                // The request is always a POST, whatever mMethod holds. Without a file the JSON
                // body goes instead.
                Request request = new Request.Builder().url(service).post(mMuiltBody != null ? mMuiltBody : RequestBody.create(JSON, jsonBody)).build();
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
                // The JSON body may carry personal data, so only the endpoint is logged.
                Log.e("JSON ", "Request==>  " + service);
                // A synchronous call, which is allowed here because doInBackground runs off the
                // main thread.
                Response response = client.newCall(request).execute();
                Log.e("Network", "Response: " + response.networkResponse().toString());

                // The same split as in NetworkService: a 2xx code returns the body text, and any
                // other code closes the response and sets the error fields.
                if (response.isSuccessful()) {
                    isError = false;
                    return response.body().string();
                } else {
                    statusCode = response.code();
                    response.close();
                    isError = true;
                    message = "Something went wrong.";
                }
            } catch (Exception e) {
                isError = true;
                message = "Something went wrong";
                e.printStackTrace();
            }
            return "Response Code: " + statusCode + " Messege: " + message;
        }

        @Override
        protected void onPostExecute(String response) {

            // Logs the whole result string, which on success is the full response body.
            Log.e("response in ASYNTASK",response);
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
