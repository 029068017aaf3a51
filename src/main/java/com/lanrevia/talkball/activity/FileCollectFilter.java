/*
 * Walks a directory tree for the settings screen: plain files are accepted, and each subdirectory
 * is recursed into through collectFiles with the same list.
 */
package com.lanrevia.talkball.activity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

final class FileCollectFilter
  implements FilenameFilter
{
  final SettingActivity activity;
  private final ArrayList files;
  
  FileCollectFilter(SettingActivity activity, ArrayList files)
  {
    this.activity = activity;
    this.files = files;
  }
  
  @Override
  public final boolean accept(File dir, String name)
  {
    File file = new File(dir, name);
    // Directories are walked recursively instead of being accepted
    if (file.isDirectory())
    {
      this.activity.collectFiles(file, this.files);
      // Returning false keeps the directory itself out of the listing result, because its contents
      // were already gathered by the recursive call.
      return false;
    }
    return true;
  }
}
