/*
 * Part of the stand-in for the modified Volley (see CustomVolley): the network of its request
 * queues. A FileImageRequest whose file exists is answered from the file; for one whose file
 * does not exist yet the download is written to the file. Other requests go to the network.
 */
package com.android.volley.custom;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class FileNetwork implements Network {

    private final Network network;

    FileNetwork(Network network) {
        this.network = network;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        File file = request instanceof FileImageRequest ? ((FileImageRequest) request).file : null;
        if (file != null && file.isFile()) {
            try {
                return new NetworkResponse(read(file));
            } catch (IOException e) {
                throw new VolleyError(e);
            }
        }
        NetworkResponse response = network.performRequest(request);
        if (file != null && response.data != null) {
            write(response.data, file);
        }
        return response;
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** A copy that cannot be written only costs a later download, so failures are dropped. */
    private static void write(byte[] data, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    file.delete();
                }
            }
        }
    }
}
