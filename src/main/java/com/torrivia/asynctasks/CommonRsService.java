/*
 * Runs three server operations and reports each one through a CallbackDetails as onSuccess or
 * onFailure with a string. GetPolicyDocx and updateFCMTokenInFirstHive use asynchronous Retrofit
 * calls. downloadPdf streams a file on a new thread and passes its result back through a Handler.
 * GetPolicyDocx and downloadPdf check connectivity first and return at once with the no-internet
 * message, while the FirstHive update makes no such check.
 */
package com.torrivia.asynctasks;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torrivia.Interface.InterfaceApi;
import com.torrivia.Interface.ServiceResponseCallbackInterface;
import com.torrivia.R;
import com.torrivia.application.TorriVia;
import com.torrivia.helper.NetworkModule;
import com.torrivia.model.DoAppUserSubscriptionFirstHive;
import com.torrivia.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonRsService implements ServiceResponseCallbackInterface {

    private Context context;

    public CommonRsService(Context context) {
        this.context = context;
    }

    /**
     * Each read fills at most 1024 * 1024 = 1,048,576 bytes of the download buffer.
     */
    private static final int MEGABYTE = 1024 * 1024;

    @Override
    public void GetPolicyDocx(String userToken, String policyNo, String productType, final CallbackDetails callback) {

        if (!CommonUtils.isNetworkAvailable(context)) {
            callback.onFailure(context.getString(R.string.no_internet_connection));
            return;
        }

        InterfaceApi interfaceApi = NetworkModule.getInstance().createClassInstance(InterfaceApi.class);
        Call<String> getPolicyDocxCall = interfaceApi.getPolicyDocx(userToken, policyNo, productType);
        getPolicyDocxCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Any 2xx body counts as success except null, an empty string or one of the three
                // server messages, matched ignoring case; those go to onFailure, so onFailure can
                // receive null.
                if (response != null && response.isSuccessful()) {
                    String respMsg = response.body();
                    if (respMsg == null ||
                            respMsg.equalsIgnoreCase("Policy Details Not Available") ||
                            respMsg.equalsIgnoreCase("Couldnt Genarate policy docx") ||
                            respMsg.equalsIgnoreCase("Policy document is not available") ||
                            respMsg.equalsIgnoreCase("")) {
                        callback.onFailure(respMsg);
                    } else {
                        callback.onSuccess(response.body());
                    }
                } else {
                    // A non-2xx response reports a fixed message and not the server's error body.
                    callback.onFailure("Url not found.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure passes the throwable's message through, and that message may
                // be null.
                callback.onFailure(t.getMessage());
            }
        });

    }

    @Override
    public void downloadPdf(final String downloadUrl, String reportFileName, final CallbackDetails callback) {

        if (!CommonUtils.isNetworkAvailable(context)) {
            callback.onFailure(context.getString(R.string.no_internet_connection));
            return;
        }

        // The file is saved as <app name>/previewPdf/<reportFileName><pdf extension> under the
        // app's external files directory.
        final String folderName = TorriVia.getAppContext().getString(R.string.app_name) + File.separator + "previewPdf";
        final String fileName = reportFileName + context.getString(R.string.ext_pdf);
        new Thread(new Runnable() {
            // The Handler is built when the Runnable is constructed, which happens on the calling
            // thread, so that thread needs a Looper and receives both callbacks.
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {

                    // what 0 carries the saved file's absolute path, and what 1 carries an error
                    // message.
                    switch (msg.what) {
                        case 0:
                            callback.onSuccess((String) msg.obj);
                            break;
                        case 1:
                            callback.onFailure((String) msg.obj);
                            break;
                        default:
                            break;
                    }

                    return false;
                }
            });

            @Override
            public void run() {
                try {

                    // If no external files directory is available, the resulting
                    // NullPointerException is caught below and reported through onFailure.
                    String extStoreDirectory = TorriVia.getAppContext().getExternalFilesDir(null).getAbsolutePath();

                    File folder = new File(extStoreDirectory + File.separator + folderName);
                    // mkdirs creates both the app-name folder and the previewPdf folder when they
                    // are missing.
                    if (!folder.isDirectory())
                        folder.mkdirs();

                    File file = new File(extStoreDirectory + File.separator + folderName + File.separator + fileName);

                    // Opening the stream truncates any existing file with the same name, so a
                    // repeat download overwrites it.
                    FileOutputStream fileOutput = new FileOutputStream(file);
                    if (fileOutput != null) {
                        URL u = new URL(downloadUrl);
                        HttpURLConnection c = (HttpURLConnection) u.openConnection();
                        c.setRequestMethod("GET");
                        c.setDoOutput(false);
                        c.connect();

                        InputStream inputStream = c.getInputStream();

                        c.getContentLength();

                        byte[] buffer = new byte[MEGABYTE];
                        int bufferLength = 0;

                        // read returns -1 at the end of the stream, which ends the loop; each pass
                        // writes only the bytes actually read.
                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            fileOutput.write(buffer, 0, bufferLength);
                        }
                        fileOutput.close();
                        inputStream.close();
                        c.disconnect();

                        handler.sendMessage(Message.obtain(handler, 0, file.getAbsolutePath()));
                    } else {
                        handler.sendMessage(Message.obtain(handler, 1, TorriVia.getAppContext().getString(R.string.file_creation_exception)));
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    // Both catch branches post what 1 with the exception message, so any failure
                    // on the thread reaches onFailure on the calling thread.
                    handler.sendMessage(Message.obtain(handler, 1, e.getMessage()));
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(Message.obtain(handler, 1, e.getMessage()));
                }
            }
        }).start();
    }

    @Override
    public void updateFCMTokenInFirstHive(String projectId, String data, String regId, String visitId, String browser, final CallbackDetails callback) {

        // This call uses its own Retrofit instance with the FirstHive base URL from the settings and
        // a Gson converter, not the NetworkModule client, and it sends no user token.
        Retrofit retrofitNormal = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.firsthive_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // A new Retrofit client and API proxy are built on every call.
        InterfaceApi interfaceApi = retrofitNormal.create(InterfaceApi.class);
        Call<DoAppUserSubscriptionFirstHive> doAppUserSubscriptionCall = interfaceApi.doAppUserSubscription(projectId, data, regId, visitId, browser);
        doAppUserSubscriptionCall.enqueue(new Callback<DoAppUserSubscriptionFirstHive>() {
            @Override
            public void onResponse(Call<DoAppUserSubscriptionFirstHive> call, Response<DoAppUserSubscriptionFirstHive> response) {

                // On a 2xx response with a body, only the status string is forwarded; a 2xx
                // response without a body and a non-2xx response each report a different fixed
                // message.
                if (response != null && response.isSuccessful()) {
                    DoAppUserSubscriptionFirstHive result = response.body();
                    if (result != null)
                        callback.onSuccess(result.getStatus());
                    else
                        callback.onFailure("Empty body received.");
                } else {
                    callback.onFailure("No data received.");
                }
            }

            @Override
            public void onFailure(Call<DoAppUserSubscriptionFirstHive> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }
}
