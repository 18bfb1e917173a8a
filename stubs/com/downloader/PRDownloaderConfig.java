// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
package com.downloader;

public final class PRDownloaderConfig {
  final int readTimeout;
  final int connectTimeout;

  private PRDownloaderConfig(Builder builder) {
    readTimeout = builder.readTimeout;
    connectTimeout = builder.connectTimeout;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private int readTimeout = 20_000;
    private int connectTimeout = 20_000;

    public Builder setReadTimeout(int readTimeout) {
      this.readTimeout = readTimeout;
      return this;
    }

    public Builder setConnectTimeout(int connectTimeout) {
      this.connectTimeout = connectTimeout;
      return this;
    }

    /** Accepted for compatibility; this stand-in keeps no download database and never resumes. */
    public Builder setDatabaseEnabled(boolean databaseEnabled) {
      return this;
    }

    public PRDownloaderConfig build() {
      return new PRDownloaderConfig(this);
    }
  }
}
