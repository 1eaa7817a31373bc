/*
 * Shares one book list, from DataBookList, together with a cached list of Script objects that
 * getScripts reads from DbBookScript only while the cache is null.
 */
package com.mycompany.app.data.book;

import android.content.Context;

import com.mycompany.app.db.book.DbBookScript;
import com.mycompany.app.script.Script;

import java.util.ArrayList;

public class DataBookScript extends DataBookList {
    public static DataBookScript sInstance;

    // the scripts in use, read once and again after the list changes (null)
    public ArrayList<Script> scripts;

    public static DataBookScript getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataBookScript.class) {
                if (sInstance == null) {
                    sInstance = new DataBookScript();
                }
            }
        }
        return sInstance;
    }

    public ArrayList<Script> getScripts(Context context) {
        // If DbBookScript returns null, the cache stays null and the next call queries again.
        if (scripts == null) {
            scripts = DbBookScript.getScripts(context);
        }
        return scripts;
    }
}
