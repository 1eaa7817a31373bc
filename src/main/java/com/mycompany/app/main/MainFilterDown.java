/*
 * Downloads a filter list to a temp file and moves it to a path derived from the filter URL,
 * expanding include directives when it can. When DialogSetFilter.getRepoRef finds a reference in
 * the filter URL, the lines outside non-android conditional blocks are scanned for '!#include'
 * lines. If there are any, the remaining lines go to one file, and each included list is fetched
 * from a fixed repository base into a second file through the shared outputStream field. The two
 * files are then combined and moved; when nothing was included, the raw download is moved instead.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.dialog.DialogSetFilter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class MainFilterDown {
   /**
    * May be null, in which case isCancelled always reports false.
    */
   public final MainUtil.LoopCancelListener cancelListener;
   /**
    * Opened once, on the first include whose connection returns a stream, so every later include
    * is written after the earlier ones into the same file.
    */
   public OutputStream outputStream;

   public MainFilterDown(MainUtil.LoopCancelListener cancelListener) {
      this.cancelListener = cancelListener;
   }

   public final boolean isCancelled() {
      MainUtil.LoopCancelListener listener = this.cancelListener;
      boolean cancelled;
      if (listener == null) {
         cancelled = false;
      } else {
         cancelled = listener.isCancelled();
      }

      return cancelled;
   }

   /**
    * Every true result comes from a MainUtil.moveFile call. False comes from cancellation before
    * the start, a null context, a failed connection, an empty temp path, a download exception or a
    * failed move.
    */
   public final boolean downloadFilter(Context context, String downUrl, String filterUrl) {
      if (this.isCancelled() || context == null) {
         return false;
      }

      HttpURLConnection connection = MainUtil.openConnection(context, downUrl);
      if (connection == null) {
         return false;
      }

      String tempPath = MainUtil.getTempPath(context);
      if (TextUtils.isEmpty(tempPath)) {
         return false;
      }

      InputStream input = null;
      OutputStream output = null;
      boolean result;
      try {
         // Old temp content is removed before the new download writes there.
         MainUtil.deleteFile(context, tempPath);
         connection.setDoInput(true);
         connection.connect();
         input = connection.getInputStream();
         output = MainUtil.getOutputStream(tempPath, false);
         byte[] buffer = new byte[1024];
         // Reads 1024-byte chunks until end of stream or until cancellation; result becomes true
         // once this loop ends without an exception.
         while (!this.isCancelled()) {
            int read = input.read(buffer, 0, 1024);
            if (read == -1 || this.isCancelled()) {
               break;
            }

            output.write(buffer, 0, read);
         }

         result = true;
      } catch (Exception e) {
         e.printStackTrace();
         result = false;
      }

      // The streams are closed and the connection dropped on both outcomes, before anything reads
      // the temp file again.
      if (output != null) {
         try {
            output.close();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      if (input != null) {
         try {
            input.close();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      connection.disconnect();

      if (result) {
         String filterPath = MainUtil.getFilterPath(context, filterUrl);
         String repoRef = DialogSetFilter.getRepoRef(filterUrl);
         // Without a repo ref the download is moved to the filter path unchanged.
         if (!TextUtils.isEmpty(repoRef)) {
            boolean useCdn;
            if (TextUtils.isEmpty(filterUrl)) {
               useCdn = false;
            } else {
               // Included lists are fetched from the CDN base when the filter URL itself starts
               // with that CDN prefix, and from the raw GitHub base otherwise.
               useCdn = filterUrl.startsWith("https://cdn.jsdelivr.net/gh/");
            }

            boolean done = false;
            // Cancellation at this point skips every move, so the result is false.
            if (!this.isCancelled()) {
               ArrayList<String> list = null;
               if (!this.isCancelled() && !TextUtils.isEmpty(tempPath)) {
                  boolean hasInclude = false;
                  InputStream fileInput = null;
                  BufferedReader reader = null;
                  try {
                     fileInput = MainUtil.getInputStream(tempPath);
                     reader = new BufferedReader(new InputStreamReader(fileInput, StandardCharsets.UTF_8));
                     // Lines inside an "!#if" block are kept only when the condition names android
                     boolean skip = false;
                     while (true) {
                        String line = reader.readLine();
                        if (line == null || this.isCancelled()) {
                           break;
                        }

                        // Lines are trimmed and blank lines dropped, so when includes are expanded
                        // the saved list differs from the raw download.
                        String trimmed = line.trim();
                        if (TextUtils.isEmpty(trimmed)) {
                           continue;
                        }

                        // Example: '!#if android_app' keeps the lines that follow, while '!#if
                        // ios' drops them until '!#endif'. Blocks are not nested, so the first
                        // '!#endif' ends skipping, and the directive lines themselves are never
                        // kept.
                        if (trimmed.startsWith("!#if")) {
                           skip = !trimmed.contains("android");
                           continue;
                        }

                        if (trimmed.startsWith("!#endif")) {
                           skip = false;
                           continue;
                        }

                        if (skip) {
                           continue;
                        }

                        // An include line inside a dropped block is skipped before this check, so
                        // it never sets hasInclude.
                        if (trimmed.startsWith("!#include ")) {
                           hasInclude = true;
                        }

                        if (list == null) {
                           list = new ArrayList<>();
                        }

                        list.add(trimmed);
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

                  if (reader != null) {
                     try {
                        reader.close();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  if (fileInput != null) {
                     try {
                        fileInput.close();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  // With no include the parsed list is thrown away, so the unchanged download is
                  // what gets moved.
                  if (!hasInclude) {
                     list = null;
                  }
               }

               if (list != null && !list.isEmpty()) {
                  // The work files use the temp path as a prefix: tempPath plus 'kr1' for the kept
                  // lines and tempPath plus 'kr2' for included content; both are cleared first and
                  // deleted after the move.
                  String mainPath = tempPath + "kr1";
                  String includePath = tempPath + "kr2";
                  MainUtil.deleteFile(context, mainPath);
                  MainUtil.deleteFile(context, includePath);

                  // Write the list without its include directives
                  boolean written;
                  if (this.isCancelled() || list.isEmpty()) {
                     written = false;
                  } else {
                     written = false;
                     OutputStream fileOutput = null;
                     BufferedWriter writer = null;
                     try {
                        fileOutput = MainUtil.getOutputStream(mainPath, false);
                        writer = new BufferedWriter(new OutputStreamWriter(fileOutput, StandardCharsets.UTF_8));
                        for (String line : list) {
                           if (this.isCancelled()) {
                              break;
                           }

                           // Example: the lines 'a', '!#include sub.txt', 'b' write 'a' and 'b',
                           // each followed by a newline; written stays false when every line is an
                           // include.
                           if (TextUtils.isEmpty(line) || line.startsWith("!#include ")) {
                              continue;
                           }

                           writer.write(line);
                           writer.write("\n");
                           written = true;
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     if (writer != null) {
                        try {
                           writer.close();
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }

                     if (fileOutput != null) {
                        try {
                           fileOutput.close();
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }
                  }

                  // Download every included list into a second file
                  boolean included = false;
                  for (String line : list) {
                     boolean loaded = false;
                     if (!this.isCancelled() && !TextUtils.isEmpty(line) && line.startsWith("!#include ")) {
                        // substring(10) removes the 10-character '!#include ' prefix, so
                        // '!#include sub.txt' gives 'sub.txt', which is appended after the base
                        // and repoRef to form the URL.
                        String name = line.substring(10);
                        if (!TextUtils.isEmpty(name)) {
                           name = name.trim();
                           if (!TextUtils.isEmpty(name)) {
                              StringBuilder builder = new StringBuilder();
                              if (useCdn) {
                                 builder.append("https://cdn.jsdelivr.net/gh/List-KR/List-KR@");
                              } else {
                                 builder.append("https://raw.githubusercontent.com/List-KR/List-KR/");
                              }

                              HttpURLConnection includeConnection = MainUtil.openConnection(context,
                                    builder.append(repoRef).append(name).toString());
                              if (includeConnection != null) {
                                 InputStream includeInput = null;
                                 try {
                                    includeConnection.setDoInput(true);
                                    includeConnection.connect();
                                    includeInput = includeConnection.getInputStream();
                                    // Created only after a connection returns a stream, so no
                                    // include file is opened unless at least one include connects.
                                    if (this.outputStream == null) {
                                       this.outputStream = MainUtil.getOutputStream(includePath, false);
                                    }

                                    byte[] buffer = new byte[1024];
                                    while (!this.isCancelled()) {
                                       int read = includeInput.read(buffer, 0, 1024);
                                       if (read == -1 || this.isCancelled()) {
                                          break;
                                       }

                                       this.outputStream.write(buffer, 0, read);
                                    }

                                    // loaded marks only an include whose copy loop ended without
                                    // an exception; a failed include is skipped and the rest are
                                    // still fetched.
                                    loaded = true;
                                 } catch (Exception e) {
                                    e.printStackTrace();
                                 }

                                 if (includeInput != null) {
                                    try {
                                       includeInput.close();
                                    } catch (Exception e) {
                                       e.printStackTrace();
                                    }
                                 }

                                 includeConnection.disconnect();
                              }
                           }
                        }
                     }

                     if (loaded) {
                        included = true;
                     }
                  }

                  // Closed before the files are combined or moved, and reset to null so the next
                  // call opens a new stream.
                  OutputStream includeOutput = this.outputStream;
                  if (includeOutput != null) {
                     try {
                        includeOutput.close();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     this.outputStream = null;
                  }

                  // If includes loaded and the main file was written and appendFile succeeds,
                  // mainPath is moved; if includes loaded otherwise, only the include file is
                  // moved; if none loaded, the raw download is moved.
                  if (included) {
                     if (written && MainUtil.appendFile(context, mainPath, includePath)) {
                        done = MainUtil.moveFile(context, mainPath, filterPath);
                     } else {
                        done = MainUtil.moveFile(context, includePath, filterPath);
                     }
                  } else {
                     done = MainUtil.moveFile(context, tempPath, filterPath);
                  }

                  MainUtil.deleteFile(context, mainPath);
                  MainUtil.deleteFile(context, includePath);
               } else {
                  // Reached when no include directive was kept or the list came out empty.
                  done = MainUtil.moveFile(context, tempPath, filterPath);
               }
            }

            result = done;
         } else {
            result = MainUtil.moveFile(context, tempPath, filterPath);
         }
      }

      // Runs on every path past the connection and temp-path checks, so a download that was not
      // moved is discarded.
      MainUtil.deleteFile(context, tempPath);
      return result;
   }
}
