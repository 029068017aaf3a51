package com.lanrevia.talkball.activity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

/**
 * Passed to a file listing. Plain files are accepted, and subdirectories are walked through
 * collectFiles into the same list.
 */
final class FileCollectFilter
  implements FilenameFilter
{
  final SettingActivity activity;
  private final ArrayList files;
  
  FileCollectFilter(SettingActivity paramSettingActivity, ArrayList paramArrayList)
  {
    this.activity = paramSettingActivity;
    this.files = paramArrayList;
  }
  
  @Override
  public final boolean accept(File paramFile, String paramString)
  {
    File localFile = new File(paramFile, paramString);
    // Directories are walked recursively instead of being accepted
    if (localFile.isDirectory())
    {
      this.activity.collectFiles(localFile, this.files);
      // False keeps directories themselves out of the result.
      return false;
    }
    return true;
  }
}
