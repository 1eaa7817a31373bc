/*
 * Maps an integer track id to the display settings held as static fields of PrefList, and writes
 * two of those settings back. The getters walk if/else chains over the id and return the matching
 * PrefList field, a fixed value for some ids, or a per-method default when no branch matches. The
 * two setters assign the matching PrefList field and then pass the same value to
 * PrefSet.putBoolean under a key spelled like that field. Because getters and setters read and
 * write the same static fields, a setter's new value shows up at once in the getters for every id
 * mapped to that field. Ids 1 to 3 share the album fields and ids 14 to 16 share the book album
 * fields throughout.
 */
package com.mycompany.app.pref;

import android.content.Context;

/**
 * Holds no state of its own; every value read or written lives in PrefList, so the id-to-field
 * mapping in each getter has to line up with the matching setter for a stored value to be read
 * back.
 */
public class PrefUtil {
    /**
     * Returns the detail flag for a track id. Ids that have a field return it, ids 26, 35 and 36
     * return a fixed false, and any other id, including negatives and gaps such as 4 to 12,
     * returns true.
     */
    public static boolean isDetailEnabled(int nTrackId) {
        if (nTrackId == 0) {
            return PrefList.mFileDetail;
        } else if (nTrackId == 1) {
            return PrefList.mAlbumDetail;
        } else if (nTrackId == 2) {
            return PrefList.mAlbumDetail;
        } else if (nTrackId == 3) {
            return PrefList.mAlbumDetail;
        } else if (nTrackId == 13) {
            return PrefList.mCastDetail;
        } else if (nTrackId == 14) {
            // Ids 14, 15 and 16 share mBookAlbumDetail in the same way ids 1 to 3 share the album
            // field.
            return PrefList.mBookAlbumDetail;
        } else if (nTrackId == 15) {
            return PrefList.mBookAlbumDetail;
        } else if (nTrackId == 16) {
            return PrefList.mBookAlbumDetail;
        } else if (nTrackId == 17) {
            return PrefList.mBookWebDetail;
        } else if (nTrackId == 18) {
            return PrefList.mBookHistDetail;
        } else if (nTrackId == 19) {
            return PrefList.mBookAdsDetail;
        } else if (nTrackId == 20) {
            return PrefList.mBookOverDetail;
        } else if (nTrackId == 21) {
            return PrefList.mBookPopDetail;
        } else if (nTrackId == 22) {
            return PrefList.mBookLinkDetail;
        } else if (nTrackId == 23) {
            return PrefList.mBookBlockDetail;
        } else if (nTrackId == 24) {
            return PrefList.mBookDcDetail;
        } else if (nTrackId == 25) {
            return PrefList.mBookFilterDetail;
        } else if (nTrackId == 26) {
            return false;
        } else if (nTrackId == 27) {
            return PrefList.mBookScrDetail;
        } else if (nTrackId == 28) {
            return PrefList.mBookJavaDetail;
        } else if (nTrackId == 29) {
            return PrefList.mBookTmemDetail;
        } else if (nTrackId == 30) {
            return PrefList.mBookTransDetail;
        } else if (nTrackId == 31) {
            return PrefList.mBookPmsDetail;
        } else if (nTrackId == 32) {
            return PrefList.mBookDownDetail;
        } else if (nTrackId == 35) {
            return false;
        } else if (nTrackId == 36) {
            return false;
        } else if (nTrackId == 37) {
            return PrefList.mBookMemoDetail;
        } else if (nTrackId == 43) {
            return PrefList.mGdriveDetail;
        }
        // The fallback is true, the opposite of the false fallback in isSingleEnabled and
        // isTitleShown. For example, isDetailEnabled(5) is true while isSingleEnabled(5) is false.
        return true;
    }

    /**
     * Only ids 1 to 3 consult a preference (mAlbumDefaultView). Ids 32, 35, 36 and 42 return true,
     * and every other id returns false. No setter for this flag appears in this class.
     */
    public static boolean isDefaultView(int nTrackId) {
        if (nTrackId == 1) {
            return PrefList.mAlbumDefaultView;
        } else if (nTrackId == 2) {
            return PrefList.mAlbumDefaultView;
        } else if (nTrackId == 3) {
            return PrefList.mAlbumDefaultView;
        } else if (nTrackId == 32) {
            return true;
        } else if (nTrackId == 35) {
            return true;
        } else if (nTrackId == 36) {
            return true;
        } else if (nTrackId == 42) {
            return true;
        }
        // Reached by every id not listed above, including 0 and 43, which do have fields in the
        // other getters.
        return false;
    }

    /**
     * Returns the single flag for a track id. It mirrors isDetailEnabled branch for branch, except
     * that the fixed values are inverted.
     */
    public static boolean isSingleEnabled(int nTrackId) {
        if (nTrackId == 0) {
            return PrefList.mFileSingle;
        } else if (nTrackId == 1) {
            return PrefList.mAlbumSingle;
        } else if (nTrackId == 2) {
            return PrefList.mAlbumSingle;
        } else if (nTrackId == 3) {
            return PrefList.mAlbumSingle;
        } else if (nTrackId == 13) {
            return PrefList.mCastSingle;
        } else if (nTrackId == 14) {
            return PrefList.mBookAlbumSingle;
        } else if (nTrackId == 15) {
            return PrefList.mBookAlbumSingle;
        } else if (nTrackId == 16) {
            return PrefList.mBookAlbumSingle;
        } else if (nTrackId == 17) {
            return PrefList.mBookWebSingle;
        } else if (nTrackId == 18) {
            return PrefList.mBookHistSingle;
        } else if (nTrackId == 19) {
            return PrefList.mBookAdsSingle;
        } else if (nTrackId == 20) {
            return PrefList.mBookOverSingle;
        } else if (nTrackId == 21) {
            return PrefList.mBookPopSingle;
        } else if (nTrackId == 22) {
            return PrefList.mBookLinkSingle;
        } else if (nTrackId == 23) {
            return PrefList.mBookBlockSingle;
        } else if (nTrackId == 24) {
            return PrefList.mBookDcSingle;
        } else if (nTrackId == 25) {
            return PrefList.mBookFilterSingle;
        } else if (nTrackId == 26) {
            return true;
        } else if (nTrackId == 27) {
            return PrefList.mBookScrSingle;
        } else if (nTrackId == 28) {
            return PrefList.mBookJavaSingle;
        } else if (nTrackId == 29) {
            return PrefList.mBookTmemSingle;
        } else if (nTrackId == 30) {
            return PrefList.mBookTransSingle;
        } else if (nTrackId == 31) {
            return PrefList.mBookPmsSingle;
        } else if (nTrackId == 32) {
            return PrefList.mBookDownSingle;
        } else if (nTrackId == 35) {
            // Ids 35 and 36 are pinned to true as well, again with no setter branch.
            return true;
        } else if (nTrackId == 36) {
            return true;
        } else if (nTrackId == 37) {
            return PrefList.mBookMemoSingle;
        } else if (nTrackId == 43) {
            return PrefList.mGdriveSingle;
        }
        // Unmatched ids fall back to false. For example, isSingleEnabled(40) is false, and
        // setSingleEnabled(ctx, 40, true) changes nothing, so a later call still returns false.
        return false;
    }

    /**
     * Returns an int view mode per id. Ids 13, 17, 25 and 27 return a fixed 0, and id 26 reads
     * mOtherListView instead of a Book field. Ids 0 and 43, which have fields in the other
     * getters, fall through to the default 0 here.
     */
    public static int getViewMode(int nTrackId) {
        if (nTrackId == 1) {
            return PrefList.mAlbumView;
        } else if (nTrackId == 2) {
            return PrefList.mAlbumView;
        } else if (nTrackId == 3) {
            return PrefList.mAlbumView;
        } else if (nTrackId == 13) {
            return 0;
        } else if (nTrackId == 14) {
            return PrefList.mBookAlbumView;
        } else if (nTrackId == 15) {
            return PrefList.mBookAlbumView;
        } else if (nTrackId == 16) {
            return PrefList.mBookAlbumView;
        } else if (nTrackId == 17) {
            return 0;
        } else if (nTrackId == 18) {
            return PrefList.mBookHistView;
        } else if (nTrackId == 19) {
            return PrefList.mBookAdsView;
        } else if (nTrackId == 20) {
            return PrefList.mBookOverView;
        } else if (nTrackId == 21) {
            return PrefList.mBookPopView;
        } else if (nTrackId == 22) {
            return PrefList.mBookLinkView;
        } else if (nTrackId == 23) {
            return PrefList.mBookBlockView;
        } else if (nTrackId == 24) {
            return PrefList.mBookDcView;
        } else if (nTrackId == 25) {
            return 0;
        } else if (nTrackId == 26) {
            // Id 26 reads mOtherListView here and in getGridMode and isTitleShown, while the
            // boolean detail and single getters pin it to constants.
            return PrefList.mOtherListView;
        } else if (nTrackId == 27) {
            return 0;
        } else if (nTrackId == 28) {
            return PrefList.mBookJavaView;
        } else if (nTrackId == 29) {
            return PrefList.mBookTmemView;
        } else if (nTrackId == 30) {
            return PrefList.mBookTransView;
        } else if (nTrackId == 31) {
            return PrefList.mBookPmsView;
        } else if (nTrackId == 32) {
            return PrefList.mBookDownView;
        }
        // Any id without a branch, including 35 to 37 and 43, yields 0.
        return 0;
    }

    /**
     * Returns an int grid mode per id. Every id that has a field in isSingleEnabled is covered
     * except 37, plus id 26 through mOtherListGrid. Id 17 returns a fixed 3, and unmatched ids
     * return 0.
     */
    public static int getGridMode(int nTrackId) {
        if (nTrackId == 0) {
            return PrefList.mFileGrid;
        } else if (nTrackId == 1) {
            return PrefList.mAlbumGrid;
        } else if (nTrackId == 2) {
            return PrefList.mAlbumGrid;
        } else if (nTrackId == 3) {
            return PrefList.mAlbumGrid;
        } else if (nTrackId == 13) {
            return PrefList.mCastGrid;
        } else if (nTrackId == 14) {
            return PrefList.mBookAlbumGrid;
        } else if (nTrackId == 15) {
            return PrefList.mBookAlbumGrid;
        } else if (nTrackId == 16) {
            return PrefList.mBookAlbumGrid;
        } else if (nTrackId == 17) {
            // Id 17 returns 3 regardless of any preference. This is the only non-zero constant
            // among the int getters.
            return 3;
        } else if (nTrackId == 18) {
            return PrefList.mBookHistGrid;
        } else if (nTrackId == 19) {
            return PrefList.mBookAdsGrid;
        } else if (nTrackId == 20) {
            return PrefList.mBookOverGrid;
        } else if (nTrackId == 21) {
            return PrefList.mBookPopGrid;
        } else if (nTrackId == 22) {
            return PrefList.mBookLinkGrid;
        } else if (nTrackId == 23) {
            return PrefList.mBookBlockGrid;
        } else if (nTrackId == 24) {
            return PrefList.mBookDcGrid;
        } else if (nTrackId == 25) {
            return PrefList.mBookFilterGrid;
        } else if (nTrackId == 26) {
            return PrefList.mOtherListGrid;
        } else if (nTrackId == 27) {
            return PrefList.mBookScrGrid;
        } else if (nTrackId == 28) {
            return PrefList.mBookJavaGrid;
        } else if (nTrackId == 29) {
            return PrefList.mBookTmemGrid;
        } else if (nTrackId == 30) {
            return PrefList.mBookTransGrid;
        } else if (nTrackId == 31) {
            return PrefList.mBookPmsGrid;
        } else if (nTrackId == 32) {
            return PrefList.mBookDownGrid;
        } else if (nTrackId == 43) {
            return PrefList.mGdriveGrid;
        }
        // The 0 fallback covers ids such as 35, 36 and 37, which the boolean getters do handle.
        return 0;
    }

    /**
     * Returns whether titles show for a track id. It covers the same ids as getGridMode, pins id
     * 17 to false, and returns false for any unmatched id.
     */
    public static boolean isTitleShown(int nTrackId) {
        if (nTrackId == 0) {
            return PrefList.mFileTitle;
        } else if (nTrackId == 1) {
            return PrefList.mAlbumTitle;
        } else if (nTrackId == 2) {
            return PrefList.mAlbumTitle;
        } else if (nTrackId == 3) {
            return PrefList.mAlbumTitle;
        } else if (nTrackId == 13) {
            return PrefList.mCastTitle;
        } else if (nTrackId == 14) {
            return PrefList.mBookAlbumTitle;
        } else if (nTrackId == 15) {
            return PrefList.mBookAlbumTitle;
        } else if (nTrackId == 16) {
            return PrefList.mBookAlbumTitle;
        } else if (nTrackId == 17) {
            // Id 17 is fixed to false, although mBookWebDetail and mBookWebSingle are configurable
            // for the same id.
            return false;
        } else if (nTrackId == 18) {
            return PrefList.mBookHistTitle;
        } else if (nTrackId == 19) {
            return PrefList.mBookAdsTitle;
        } else if (nTrackId == 20) {
            return PrefList.mBookOverTitle;
        } else if (nTrackId == 21) {
            return PrefList.mBookPopTitle;
        } else if (nTrackId == 22) {
            return PrefList.mBookLinkTitle;
        } else if (nTrackId == 23) {
            return PrefList.mBookBlockTitle;
        } else if (nTrackId == 24) {
            return PrefList.mBookDcTitle;
        } else if (nTrackId == 25) {
            return PrefList.mBookFilterTitle;
        } else if (nTrackId == 26) {
            return PrefList.mOtherListTitle;
        } else if (nTrackId == 27) {
            return PrefList.mBookScrTitle;
        } else if (nTrackId == 28) {
            return PrefList.mBookJavaTitle;
        } else if (nTrackId == 29) {
            return PrefList.mBookTmemTitle;
        } else if (nTrackId == 30) {
            return PrefList.mBookTransTitle;
        } else if (nTrackId == 31) {
            return PrefList.mBookPmsTitle;
        } else if (nTrackId == 32) {
            return PrefList.mBookDownTitle;
        } else if (nTrackId == 43) {
            return PrefList.mGdriveTitle;
        }
        // Unmatched ids, including 35, 36 and 37, get false.
        return false;
    }

    /**
     * Writes the detail flag for an id in two steps: it assigns the PrefList field, then calls
     * PrefSet.putBoolean with the first argument 4, the context, the field name as key, and the
     * value. Ids with no branch (26, 35, 36 and all unknown ids) do nothing, with no error.
     */
    public static void setDetailEnabled(Context context, int nTrackId, boolean detailEnabled) {
        if (nTrackId == 0) {
            // The in-memory field is assigned before the store call, so isDetailEnabled reflects
            // the new value as soon as this line runs, whatever the following call does.
            PrefList.mFileDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mFileDetail", detailEnabled);
        } else if (nTrackId == 1) {
            // Ids 1, 2 and 3 all write the same field and key. For example, setDetailEnabled(ctx,
            // 3, false) makes isDetailEnabled(1) return false as well.
            PrefList.mAlbumDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mAlbumDetail", detailEnabled);
        } else if (nTrackId == 2) {
            PrefList.mAlbumDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mAlbumDetail", detailEnabled);
        } else if (nTrackId == 3) {
            PrefList.mAlbumDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mAlbumDetail", detailEnabled);
        } else if (nTrackId == 13) {
            PrefList.mCastDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mCastDetail", detailEnabled);
        } else if (nTrackId == 14) {
            // Ids 14 to 16 likewise write one shared field and the single key "mBookAlbumDetail".
            PrefList.mBookAlbumDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookAlbumDetail", detailEnabled);
        } else if (nTrackId == 15) {
            PrefList.mBookAlbumDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookAlbumDetail", detailEnabled);
        } else if (nTrackId == 16) {
            PrefList.mBookAlbumDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookAlbumDetail", detailEnabled);
        } else if (nTrackId == 17) {
            PrefList.mBookWebDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookWebDetail", detailEnabled);
        } else if (nTrackId == 18) {
            PrefList.mBookHistDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookHistDetail", detailEnabled);
        } else if (nTrackId == 19) {
            PrefList.mBookAdsDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookAdsDetail", detailEnabled);
        } else if (nTrackId == 20) {
            PrefList.mBookOverDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookOverDetail", detailEnabled);
        } else if (nTrackId == 21) {
            PrefList.mBookPopDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookPopDetail", detailEnabled);
        } else if (nTrackId == 22) {
            PrefList.mBookLinkDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookLinkDetail", detailEnabled);
        } else if (nTrackId == 23) {
            PrefList.mBookBlockDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookBlockDetail", detailEnabled);
        } else if (nTrackId == 24) {
            PrefList.mBookDcDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookDcDetail", detailEnabled);
        } else if (nTrackId == 25) {
            PrefList.mBookFilterDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookFilterDetail", detailEnabled);
        } else if (nTrackId == 27) {
            PrefList.mBookScrDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookScrDetail", detailEnabled);
        } else if (nTrackId == 28) {
            PrefList.mBookJavaDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookJavaDetail", detailEnabled);
        } else if (nTrackId == 29) {
            PrefList.mBookTmemDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookTmemDetail", detailEnabled);
        } else if (nTrackId == 30) {
            PrefList.mBookTransDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookTransDetail", detailEnabled);
        } else if (nTrackId == 31) {
            PrefList.mBookPmsDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookPmsDetail", detailEnabled);
        } else if (nTrackId == 32) {
            PrefList.mBookDownDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookDownDetail", detailEnabled);
        } else if (nTrackId == 37) {
            // Id 37 is settable even though getViewMode, getGridMode and isTitleShown have no
            // branch for it.
            PrefList.mBookMemoDetail = detailEnabled;
            PrefSet.putBoolean(4, context, "mBookMemoDetail", detailEnabled);
        } else if (nTrackId == 43) {
            PrefList.mGdriveDetail = detailEnabled;
            // This is the last branch. An id of 43 writes mGdriveDetail, and anything beyond it is
            // silently ignored.
            PrefSet.putBoolean(4, context, "mGdriveDetail", detailEnabled);
        }
    }

    /**
     * Same two-step pattern as setDetailEnabled, applied to the single fields. The same ids are
     * covered and the same ids are skipped, so the pinned values in isSingleEnabled for 26, 35 and
     * 36 cannot be overridden through this method.
     */
    public static void setSingleEnabled(Context context, int nTrackId, boolean singleEnabled) {
        if (nTrackId == 0) {
            PrefList.mFileSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mFileSingle", singleEnabled);
        } else if (nTrackId == 1) {
            // Ids 1 to 3 share mAlbumSingle and its key, so setting any one of them changes the
            // result for all three.
            PrefList.mAlbumSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mAlbumSingle", singleEnabled);
        } else if (nTrackId == 2) {
            PrefList.mAlbumSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mAlbumSingle", singleEnabled);
        } else if (nTrackId == 3) {
            PrefList.mAlbumSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mAlbumSingle", singleEnabled);
        } else if (nTrackId == 13) {
            PrefList.mCastSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mCastSingle", singleEnabled);
        } else if (nTrackId == 14) {
            PrefList.mBookAlbumSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookAlbumSingle", singleEnabled);
        } else if (nTrackId == 15) {
            PrefList.mBookAlbumSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookAlbumSingle", singleEnabled);
        } else if (nTrackId == 16) {
            PrefList.mBookAlbumSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookAlbumSingle", singleEnabled);
        } else if (nTrackId == 17) {
            PrefList.mBookWebSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookWebSingle", singleEnabled);
        } else if (nTrackId == 18) {
            PrefList.mBookHistSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookHistSingle", singleEnabled);
        } else if (nTrackId == 19) {
            PrefList.mBookAdsSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookAdsSingle", singleEnabled);
        } else if (nTrackId == 20) {
            PrefList.mBookOverSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookOverSingle", singleEnabled);
        } else if (nTrackId == 21) {
            PrefList.mBookPopSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookPopSingle", singleEnabled);
        } else if (nTrackId == 22) {
            PrefList.mBookLinkSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookLinkSingle", singleEnabled);
        } else if (nTrackId == 23) {
            PrefList.mBookBlockSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookBlockSingle", singleEnabled);
        } else if (nTrackId == 24) {
            PrefList.mBookDcSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookDcSingle", singleEnabled);
        } else if (nTrackId == 25) {
            PrefList.mBookFilterSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookFilterSingle", singleEnabled);
        } else if (nTrackId == 27) {
            // Id 26 is skipped here, as in setDetailEnabled, so isSingleEnabled(26) stays true.
            PrefList.mBookScrSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookScrSingle", singleEnabled);
        } else if (nTrackId == 28) {
            PrefList.mBookJavaSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookJavaSingle", singleEnabled);
        } else if (nTrackId == 29) {
            PrefList.mBookTmemSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookTmemSingle", singleEnabled);
        } else if (nTrackId == 30) {
            PrefList.mBookTransSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookTransSingle", singleEnabled);
        } else if (nTrackId == 31) {
            PrefList.mBookPmsSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookPmsSingle", singleEnabled);
        } else if (nTrackId == 32) {
            PrefList.mBookDownSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookDownSingle", singleEnabled);
        } else if (nTrackId == 37) {
            PrefList.mBookMemoSingle = singleEnabled;
            PrefSet.putBoolean(4, context, "mBookMemoSingle", singleEnabled);
        } else if (nTrackId == 43) {
            PrefList.mGdriveSingle = singleEnabled;
            // Keys are the field names as strings, so ids that share a field always share one
            // stored entry.
            PrefSet.putBoolean(4, context, "mGdriveSingle", singleEnabled);
        }
    }
}
