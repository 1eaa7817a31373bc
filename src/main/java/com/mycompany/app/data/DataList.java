package com.mycompany.app.data;

import com.mycompany.app.main.MainItem;

import java.util.List;

/**
 * A loaded file list: the paths of its items and the items, in the same order.
 */
public class DataList {
    public List<String> firstList;
    public List<MainItem.ChildItem> secondList;
}
