// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
package com.downloader;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download: the body is written to a temporary file beside the target, which takes the
 * target's name only once it is complete.
 */
public final class DownloadRequest {
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
  private static final AtomicInteger IDS = new AtomicInteger();

  private final String url;
  private final String dirPath;
  private final String fileName;
  private final Handler main = new Handler(Looper.getMainLooper());
  private OnProgressListener progressListener;

  DownloadRequest(String url, String dirPath, String fileName) {
    this.url = url;
    this.dirPath = dirPath;
    this.fileName = fileName;
  }

  public DownloadRequest setOnProgressListener(OnProgressListener listener) {
    progressListener = listener;
    return this;
  }

  public int start(OnDownloadListener listener) {
    EXECUTOR.execute(() -> {
      try {
        download();
        main.post(listener::onDownloadComplete);
      } catch (IOException | RuntimeException e) {
        // This Error holds only the exception text, unlike PRDownloader's, which also tells server
        // errors from connection errors.
        main.post(() -> listener.onError(new Error(e.toString())));
      }
    });
    // Ids here just count up with each start, unlike PRDownloader, whose id is derived from the
    // url, folder and file name, so the same request gets the same id.
    return IDS.incrementAndGet();
  }

  private void download() throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setConnectTimeout(PRDownloader.config.connectTimeout);
    connection.setReadTimeout(PRDownloader.config.readTimeout);
    try {
      int status = connection.getResponseCode();
      if (status >= 400) {
        throw new IOException("HTTP " + status + " for " + url);
      }
      long total = connection.getContentLengthLong();
      File target = new File(dirPath, fileName);
      File temp = new File(dirPath, fileName + ".temp");
      if (!target.getParentFile().isDirectory() && !target.getParentFile().mkdirs()) {
        throw new IOException("Cannot create " + dirPath);
      }
      try (InputStream in = connection.getInputStream();
           OutputStream out = new FileOutputStream(temp)) {
        byte[] buffer = new byte[8192];
        long done = 0;
        for (int read; (read = in.read(buffer)) != -1; ) {
          out.write(buffer, 0, read);
          done += read;
          Progress progress = new Progress(done, total);
          if (progressListener != null) {
            main.post(() -> progressListener.onProgress(progress));
          }
        }
      }
      if (!temp.renameTo(target)) {
        throw new IOException("Cannot move the download to " + target);
      }
    } finally {
      connection.disconnect();
    }
  }
}
