// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
package com.downloader;

/** Why a download failed. */
public class Error {
  private final String message;

  Error(String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    return message;
  }
}
