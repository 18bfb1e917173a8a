// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
package com.downloader;

/** Bytes received so far, and the size the server announced (-1 when it announced none). */
public class Progress {
  public final long currentBytes;
  public final long totalBytes;

  public Progress(long currentBytes, long totalBytes) {
    this.currentBytes = currentBytes;
    this.totalBytes = totalBytes;
  }
}
