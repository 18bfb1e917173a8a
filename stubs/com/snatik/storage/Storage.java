// Stand-in for com.snatik:storage, which no registry here serves: real file operations.
package com.snatik.storage;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Storage {
  public Storage(Context context) {
  }

  public boolean isDirectoryExists(String path) {
    return new File(path).isDirectory();
  }

  /**
   * Returns true when the folder already exists, unlike the library, which logs a warning and
   * returns false.
   */
  public boolean createDirectory(String path) {
    File directory = new File(path);
    return directory.isDirectory() || directory.mkdirs();
  }

  /** Deletes the folder with everything in it. */
  public boolean deleteDirectory(String path) {
    return delete(new File(path));
  }

  private static boolean delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
    return file.delete();
  }

  public boolean copy(String fromPath, String toPath) {
    try {
      Files.copy(new File(fromPath).toPath(), new File(toPath).toPath(),
          StandardCopyOption.REPLACE_EXISTING);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  public boolean createFile(String path, String content) {
    try (OutputStream out = new FileOutputStream(path)) {
      out.write(content.getBytes(StandardCharsets.UTF_8));
      return true;
    } catch (IOException e) {
      return false;
    }
  }
}
