/*
 * Two static helpers. One drains an input stream into a string, and the other asks the
 * connectivity service whether any network is connected. Both catch exceptions, print the stack
 * trace and fall back to a default result.
 */
package com.zenlanor.cma.clauncher.menu.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class NetUtils {

    /**
     * Reads in 1024-byte chunks until read returns a non-positive count, then decodes the
     * collected bytes with the given encoding; an empty encoding means UTF-8. Returns an empty
     * string for a null stream, or on any IOException, which includes an unsupported encoding
     * name.
     */
    public static String readStream(final InputStream inputStream, String encoding) {

        String bodyText = "";

        if (null != inputStream) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;

            try {
                if (encoding.equals("")) {
                    encoding = "UTF-8";
                }
                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }

                bodyText = outputStream.toString(encoding);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bodyText;
    }



    /**
     * Returns true as soon as any listed network is CONNECTED. Returns false if the service is
     * missing, if it returns no list, or if it throws.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isNetworkAvailable = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {

            try {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            isNetworkAvailable = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return isNetworkAvailable;
    }

}
