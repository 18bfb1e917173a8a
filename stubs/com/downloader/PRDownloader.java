// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
package com.downloader;

import android.content.Context;

/** Downloads files over HTTP on a background thread and reports back on the main thread. */
public final class PRDownloader {
  static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

  private PRDownloader() {
  }

  public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
    config = downloaderConfig;
  }

  public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
    return new DownloadRequestBuilder(url, dirPath, fileName);
  }
}
