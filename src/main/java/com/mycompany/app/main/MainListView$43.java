/*
 * Second step of opening the search bar. It refreshes the search views, readies the search data
 * for the current list type, attaches the click and text listeners to the views built in the first
 * step, and posts the step that adds the bar to the header. List types 1, 2, 3 and 13 point the
 * shared DataSearch at the two lists of the matching DataList. The book list types ask the
 * matching DataBookList to prepare itself, and type 32 depends on the book download preference.
 * Any list type not matched leaves the search data as it was.
 */
package com.mycompany.app.main;

import android.content.Context;

import com.mycompany.app.data.DataList;
import com.mycompany.app.data.DataSearch;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.pref.PrefList;

class MainListView$43 implements Runnable {
	public final MainListView listView;

	public MainListView$43(MainListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		MainListView mainListView = this.listView;
		// Unlike the first step, this one requires searchLayout to exist, because the listeners
		// below are attached to the stored views.
		if (!mainListView.searchMode || mainListView.searchLayout == null
				|| mainListView.headerLayout == null) {
			mainListView.searchOpening = false;
			return;
		}
		// The newly built views are refreshed through the list view before they get their
		// listeners.
		mainListView.updateSearchView();

		// prepares the search data of the current list type
		Context context = mainListView.context;
		// Without a context no search data is prepared, but the listeners are still attached
		// below.
		if (context != null) {
			int listType = mainListView.listType;
			// DataSearch is obtained through getInstance, so setting pathList and itemList here
			// changes the data that the search works on for this list type.
			if (listType == 1) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataList dataList = mainApp.dataList1;
					// If the app holds no data list for this type, the search data set by an
					// earlier search stays in place.
					if (dataList != null) {
						DataSearch dataSearch = DataSearch.getInstance(context);
						dataSearch.pathList = dataList.firstList;
						dataSearch.itemList = dataList.secondList;
					}
				}
			} else if (listType == 2) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataList dataList = mainApp.dataList2;
					if (dataList != null) {
						DataSearch dataSearch = DataSearch.getInstance(context);
						dataSearch.pathList = dataList.firstList;
						dataSearch.itemList = dataList.secondList;
					}
				}
			} else if (listType == 3) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataList dataList = mainApp.dataList3;
					if (dataList != null) {
						DataSearch dataSearch = DataSearch.getInstance(context);
						dataSearch.pathList = dataList.firstList;
						dataSearch.itemList = dataList.secondList;
					}
				}
			} else if (listType == 13) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataList dataList = mainApp.dataList13;
					if (dataList != null) {
						DataSearch dataSearch = DataSearch.getInstance(context);
						dataSearch.pathList = dataList.firstList;
						dataSearch.itemList = dataList.secondList;
					}
				}
			} else if (listType == 14) {
				// For book list types the DataBookList does its own preparation through
				// prepareSearch with the context.
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList14;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 15) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList15;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 16) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList16;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 18) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList18;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 19) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList19;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 20) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList20;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 21) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList21;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 22) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList22;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 23) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList23;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 24) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList24;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 25) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList25;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 28) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList28;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 29) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList29;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 30) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList30;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 31) {
				MainApp mainApp = MainApp.getApp(context);
				if (mainApp != null) {
					DataBookList bookList = mainApp.bookList31;
					if (bookList != null) {
						bookList.prepareSearch(context);
					}
				}
			} else if (listType == 32) {
				// Type 32 prepares its book list only when mBookDownType is 0. For any other value
				// it sets the item and id lists of the shared DataBookSearch to null instead.
				if (PrefList.mBookDownType == 0) {
					MainApp mainApp = MainApp.getApp(context);
					if (mainApp != null) {
						DataBookList bookList = mainApp.bookList32;
						if (bookList != null) {
							bookList.prepareSearch(context);
						}
					}
				} else {
					DataBookSearch dataBookSearch = DataBookSearch.getInstance(context);
					dataBookSearch.itemList = null;
					dataBookSearch.idList = null;
				}
			}
		}

		// Setting a click listener makes the bar clickable, so taps on its empty parts are
		// consumed by the empty handler instead of reaching views behind it.
		mainListView.searchLayout.setOnClickListener(new MainListView$44());
		// The search icon closes the search or passes the tap on, the clear icon empties the text,
		// and the watcher filters the list as the user types.
		mainListView.searchIcon.setOnClickListener(new MainListView$45(mainListView));
		mainListView.searchClear.setOnClickListener(new MainListView$46(mainListView));
		mainListView.searchEdit.addTextChangedListener(new MainListView$47(mainListView));

		if (mainListView.mainLayout == null) {
			return;
		}
		// The bar is added to the header in a separate posted step, after all listeners are in
		// place.
		mainListView.mainLayout.post(new MainListView$48(mainListView));
	}
}
