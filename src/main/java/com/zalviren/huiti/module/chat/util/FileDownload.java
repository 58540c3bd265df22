/*
 * Runs an HTTP request for the URL on a worker thread and streams the body into the target file.
 * It reports to an IDownLoadListener on the main thread through AsyncTask's progress and result
 * callbacks. After an OK response the listener gets startDownload once, then downloading with a
 * running byte total, then either downLoadEnd or downLoadError.
 */
package com.zalviren.huiti.module.chat.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file in the background: execute(url).
 */
public class FileDownload extends AsyncTask<String, Integer, Boolean> {

    private final IDownLoadListener listener;
    private final File target;

    public FileDownload(IDownLoadListener listener, File target) {
        this.listener = listener;
        this.target = target;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200 ends in downLoadError without writing to the file.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The -1 marks this update as the start; the second value is the content length, which
            // HttpURLConnection reports as -1 when it is unknown.
            publishProgress(-1, conn.getContentLength());
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int total = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    // Reports the running total rather than the chunk size, e.g. 8192 and then
                    // 16384 after two full reads.
                    publishProgress(total += n);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is removed so it is not taken for a finished download.
            target.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Byte totals are always positive, so -1 can only come from the start update.
        if (values[0] == -1) {
            listener.startDownload(values[1]);
        } else {
            listener.downloading(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            listener.downLoadEnd(target);
        } else {
            listener.downLoadError();
        }
    }
}
