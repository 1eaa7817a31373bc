/*
 * Holds the app's constant tables: API-level flags that are set once when the class loads, and
 * parallel arrays of string and drawable resource ids that build the page, image and link menus in
 * light and dark versions. It also holds color and gray palettes with matching gradient stops,
 * search engine URL prefixes with their names, icons and order, and option tables that pair each
 * row's title with the integer stored for it. No methods are declared, so the rule that matters is
 * that arrays meant to be read together keep one length and one order. Many value arrays are not
 * the identity, so a row's position and its stored number differ. The list-mode fields at the end
 * alias earlier arrays rather than copying them, and every array is final only as a reference, so
 * its elements can still be changed.
 */
package com.mycompany.app.main;

import android.graphics.Color;
import android.os.Build;

import com.mycompany.app.soulbrowser.R;

import java.nio.charset.Charset;

/**
 * Only static final fields and no declared constructor, so Java supplies a public no-argument one;
 * every field is reached through the class name.
 */
public class MainConst {

    /**
     * Set once from SDK_INT when the class is initialized; P is API level 28, so this is true on
     * 28 and every later level and stays fixed for the life of the process.
     */
    public static final boolean isApi28OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    /**
     * Tests from the other direction: true on M (API 23) and every earlier level.
     */
    public static final boolean isApi23OrBelow = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
    /**
     * TIRAMISU is API level 33, so this is true on 33 and later.
     */
    public static final boolean isApi33OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    /**
     * R is API level 30, so this is true on 30 and later.
     */
    public static final boolean isApi30OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    /**
     * Evaluates the same test as isApi30OrLater, so the two fields always hold the same value.
     */
    public static final boolean isApi30OrLaterSecond = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    /**
     * Lower-case fragments rather than whole words: 'blank.' keeps its trailing dot and
     * 'transparen' stops short of a full word, so a substring test on it matches any word that
     * starts with it.
     */
    public static final String[] imageUrlKeywords = {
            "bg_white",
            "blank.",
            "favicon",
            "loading",
            "logo",
            "nopicture",
            "transparen"
    };
    /**
     * The identity order of thirteen positions, 0 to 12, which is the same count as the image and
     * link menu arrays.
     */
    public static final int[] menuOrderIndexes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    /**
     * Parallel with pageMenuIconsLight and pageMenuIconsDark, 74 entries each. The title at index
     * i goes with the icons at index i, so an entry is added, removed or moved in all three at
     * once. Entry 0 is a not_used slot, so the first real item sits at index 1. Index i names what
     * menu command i runs (WebViewCommandTask).
     */
    public static final int[] pageMenuTitleIds = {
            R.string.not_used,
            R.string.refresh,
            R.string.list_menu,
            R.string.history,
            R.string.down_list,
            R.string.new_url,
            R.string.block_images,
            R.string.open_with,
            R.string.share_url,
            R.string.capture,
            R.string.photo_editor,
            R.string.list_menu,
            R.string.add_book,
            R.string.dark_mode,
            R.string.find_word,
            R.string.down_page,
            R.string.print_page,
            R.string.desk_mode,
            R.string.brightness,
            R.string.text_size,
            R.string.full_screen,
            R.string.secret_mode,
            R.string.night_mode,
            R.string.library,
            R.string.tv_cast,
            R.string.app_exit,
            R.string.new_url,
            R.string.home_page,
            R.string.quick_access,
            R.string.bookmark,
            R.string.float_button,
            R.string.speak_page,
            R.string.page_source,
            R.string.memo_title,
            R.string.qrcode_title,
            R.string.refresh,
            R.string.prev_tab,
            R.string.volume,
            R.string.pip_mode,
            R.string.delete_all_tab,
            R.string.clear_data,
            R.string.vpn,
            R.string.user_agent,
            R.string.copy_url,
            R.string.refresh,
            R.string.search_url,
            R.string.tts_mode,
            R.string.page,
            R.string.cookie,
            R.string.js_title,
            R.string.txt_viewer,
            R.string.address_menu,
            R.string.open_copied_url,
            R.string.voice_title,
            R.string.screen_filter,
            R.string.move_top,
            R.string.move_bot,
            R.string.scroll_up,
            R.string.scroll_down,
            R.string.delete_other_tab,
            R.string.tts_mode,
            R.string.gesture,
            R.string.ads_block,
            R.string.page_check,
            R.string.reader_mode,
            R.string.setting,
            R.string.dark_mode,
            R.string.image_list,
            R.string.space_title,
            R.string.speak_page,
            R.string.tab_menu,
            R.string.group_url,
            R.string.start_page,
            R.string.info
    };

    /**
     * Same order as pageMenuTitleIds. The border_clear icon appears twice, at 0 for not_used and
     * at 68 for space_title. Rows whose commands do the same job share a title and an icon.
     */
    public static final int[] pageMenuIconsLight = {
            R.drawable.outline_border_clear_black_24,
            R.drawable.outline_refresh_black_24,
            R.drawable.outline_menu_black_24,
            R.drawable.outline_history_black_24,
            R.drawable.outline_download_black_24,
            R.drawable.outline_add_box_black_24,
            R.drawable.outline_hide_image_black_24,
            R.drawable.outline_open_with_black_24,
            R.drawable.outline_share_black_24,
            R.drawable.outline_center_focus_weak_black_24,
            R.drawable.outline_palette_black_24,
            R.drawable.outline_menu_black_24,
            R.drawable.outline_kid_star_black_24,
            R.drawable.outline_dark_mode_black_24,
            R.drawable.outline_find_in_page_black_24,
            R.drawable.outline_file_save_black_24,
            R.drawable.outline_print_black_24,
            R.drawable.outline_desktop_windows_black_24,
            R.drawable.outline_brightness_6_black_24,
            R.drawable.outline_text_fields_black_24,
            R.drawable.outline_fullscreen_black_24,
            R.drawable.outline_secret_mode_black_24,
            R.drawable.outline_dark_mode_black_24,
            R.drawable.outline_local_library_black_24,
            R.drawable.outline_live_tv_black_24,
            R.drawable.outline_power_settings_new_black_24,
            R.drawable.outline_add_box_black_24,
            R.drawable.outline_home_black_24,
            R.drawable.outline_home_black_24,
            R.drawable.outline_kid_star_2_black_24,
            R.drawable.outline_check_box_outline_blank_black_24,
            R.drawable.outline_campaign_black_24,
            R.drawable.outline_description_black_24,
            R.drawable.outline_text_snippet_black_24,
            R.drawable.outline_qr_code_black_24,
            R.drawable.outline_refresh_black_24,
            R.drawable.outline_tab_move_2_black_24,
            R.drawable.outline_campaign_black_24,
            R.drawable.outline_picture_in_picture_alt_black_24,
            R.drawable.outline_tab_close_black_24,
            R.drawable.outline_delete_sweep_black_24,
            R.drawable.outline_vpn_key_black_24,
            R.drawable.outline_public_black_24,
            R.drawable.outline_link_black_24,
            R.drawable.outline_refresh_black_24,
            R.drawable.outline_search_black_24,
            R.drawable.outline_text_to_speech_black_24,
            R.drawable.outline_more_vert_black_24,
            R.drawable.outline_copyright_black_24,
            R.drawable.outline_javascript_black_24,
            R.drawable.outline_sticky_note_black_24,
            R.drawable.outline_article_black_24,
            R.drawable.outline_open_in_new_black_24,
            R.drawable.outline_mic_black_24,
            R.drawable.outline_tonality_black_24,
            R.drawable.outline_vertical_align_top_black_24,
            R.drawable.outline_vertical_align_bottom_black_24,
            R.drawable.outline_keyboard_arrow_up_black_24,
            R.drawable.outline_keyboard_arrow_down_black_24,
            R.drawable.outline_tab_close_right_black_24,
            R.drawable.outline_text_to_speech_black_24,
            R.drawable.outline_gesture_black_24,
            R.drawable.outline_verified_user_black_24,
            R.drawable.outline_check_black_24,
            R.drawable.outline_chrome_reader_mode_black_24,
            R.drawable.outline_settings_black_24,
            R.drawable.outline_format_color_fill_black_24,
            R.drawable.outline_photo_library_black_24,
            R.drawable.outline_border_clear_black_24,
            R.drawable.outline_campaign_black_24,
            R.drawable.outline_filter_none_black_24,
            R.drawable.outline_library_add_black_24,
            R.drawable.outline_home_black_24,
            R.drawable.outline_info_black_24
    };

    /**
     * Dark counterpart of pageMenuIconsLight: each entry is the _dark_ version of the light
     * drawable at the same index, so a row added or moved in the light array needs the same change
     * here. For example, row 68 (space_title) is border_clear in both.
     */
    public static final int[] pageMenuIconsDark = {
            R.drawable.outline_border_clear_dark_24,
            R.drawable.outline_refresh_dark_24,
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_history_dark_24,
            R.drawable.outline_download_dark_24,
            R.drawable.outline_add_box_dark_24,
            R.drawable.outline_hide_image_dark_24,
            R.drawable.outline_open_with_dark_24,
            R.drawable.outline_share_dark_24,
            R.drawable.outline_center_focus_weak_dark_24,
            R.drawable.outline_palette_dark_24,
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_kid_star_dark_24,
            R.drawable.outline_dark_mode_dark_24,
            R.drawable.outline_find_in_page_dark_24,
            R.drawable.outline_file_save_dark_24,
            R.drawable.outline_print_dark_24,
            R.drawable.outline_desktop_windows_dark_24,
            R.drawable.outline_brightness_6_dark_24,
            R.drawable.outline_text_fields_dark_24,
            R.drawable.outline_fullscreen_dark_24,
            R.drawable.outline_secret_mode_dark_24,
            R.drawable.outline_dark_mode_dark_24,
            R.drawable.outline_local_library_dark_24,
            R.drawable.outline_live_tv_dark_24,
            R.drawable.outline_power_settings_new_dark_24,
            R.drawable.outline_add_box_dark_24,
            R.drawable.outline_home_dark_24,
            R.drawable.outline_home_dark_24,
            R.drawable.outline_kid_star_2_dark_24,
            R.drawable.outline_check_box_outline_blank_dark_24,
            R.drawable.outline_campaign_dark_24,
            R.drawable.outline_description_dark_24,
            R.drawable.outline_text_snippet_dark_24,
            R.drawable.outline_qr_code_dark_24,
            R.drawable.outline_refresh_dark_24,
            R.drawable.outline_tab_move_2_dark_24,
            R.drawable.outline_campaign_dark_24,
            R.drawable.outline_picture_in_picture_alt_dark_24,
            R.drawable.outline_tab_close_dark_24,
            R.drawable.outline_delete_sweep_dark_24,
            R.drawable.outline_vpn_key_dark_24,
            R.drawable.outline_public_dark_24,
            R.drawable.outline_link_dark_24,
            R.drawable.outline_refresh_dark_24,
            R.drawable.outline_search_dark_24,
            R.drawable.outline_text_to_speech_dark_24,
            R.drawable.outline_more_vert_dark_24,
            R.drawable.outline_copyright_dark_24,
            R.drawable.outline_javascript_dark_24,
            R.drawable.outline_sticky_note_dark_24,
            R.drawable.outline_article_dark_24,
            R.drawable.outline_open_in_new_dark_24,
            R.drawable.outline_mic_dark_24,
            R.drawable.outline_tonality_dark_24,
            R.drawable.outline_vertical_align_top_dark_24,
            R.drawable.outline_vertical_align_bottom_dark_24,
            R.drawable.outline_keyboard_arrow_up_dark_24,
            R.drawable.outline_keyboard_arrow_down_dark_24,
            R.drawable.outline_tab_close_right_dark_24,
            R.drawable.outline_text_to_speech_dark_24,
            R.drawable.outline_gesture_dark_24,
            R.drawable.outline_verified_user_dark_24,
            R.drawable.outline_check_dark_24,
            R.drawable.outline_chrome_reader_mode_dark_24,
            R.drawable.outline_settings_dark_24,
            R.drawable.outline_format_color_fill_dark_24,
            R.drawable.outline_photo_library_dark_24,
            R.drawable.outline_border_clear_dark_24,
            R.drawable.outline_campaign_dark_24,
            R.drawable.outline_filter_none_dark_24,
            R.drawable.outline_library_add_dark_24,
            R.drawable.outline_home_dark_24,
            R.drawable.outline_info_dark_24
    };

    /**
     * Thirteen image-menu titles, parallel with imageMenuIconsLight and imageMenuIconsDark; these
     * indexes belong to this table alone and do not line up with pageMenuTitleIds.
     */
    public static final int[] imageMenuTitleIds = {
            R.string.list_menu,
            R.string.preview_image,
            R.string.view_image,
            R.string.tab_image,
            R.string.down_image,
            R.string.downall_image,
            R.string.search_image,
            R.string.copy_img_url,
            R.string.share_img_url,
            R.string.share_image,
            R.string.set_wallpaper,
            R.string.block_a_image,
            R.string.block_area
    };

    /**
     * Light icons in imageMenuTitleIds order; for example, row 4 (down_image) uses download and
     * row 5 (downall_image) uses cloud_download.
     */
    public static final int[] imageMenuIconsLight = {
            R.drawable.outline_menu_black_24,
            R.drawable.outline_visibility_black_24,
            R.drawable.outline_open_in_new_black_24,
            R.drawable.outline_add_box_black_24,
            R.drawable.outline_download_black_24,
            R.drawable.outline_cloud_download_black_24,
            R.drawable.outline_search_black_24,
            R.drawable.outline_link_black_24,
            R.drawable.outline_share_black_24,
            R.drawable.outline_send_black_24,
            R.drawable.outline_wallpaper_black_24,
            R.drawable.outline_hide_image_black_24,
            R.drawable.outline_remove_selection_black_24
    };

    /**
     * Dark counterparts of imageMenuIconsLight, with the same order and the same length of 13.
     */
    public static final int[] imageMenuIconsDark = {
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_visibility_dark_24,
            R.drawable.outline_open_in_new_dark_24,
            R.drawable.outline_add_box_dark_24,
            R.drawable.outline_download_dark_24,
            R.drawable.outline_cloud_download_dark_24,
            R.drawable.outline_search_dark_24,
            R.drawable.outline_link_dark_24,
            R.drawable.outline_share_dark_24,
            R.drawable.outline_send_dark_24,
            R.drawable.outline_wallpaper_dark_24,
            R.drawable.outline_hide_image_dark_24,
            R.drawable.outline_remove_selection_dark_24
    };

    /**
     * Thirteen link-menu titles, parallel with the two linkMenuIcons arrays. Titles are shared
     * across tables while their index differs: copy_url is row 7 here and row 43 in
     * pageMenuTitleIds.
     */
    public static final int[] linkMenuTitleIds = {
            R.string.list_menu,
            R.string.preview,
            R.string.open_url,
            R.string.new_url,
            R.string.group_url,
            R.string.back_url,
            R.string.secret_tab,
            R.string.copy_url,
            R.string.share_url,
            R.string.copy_text,
            R.string.open_with,
            R.string.block_link,
            R.string.block_area
    };

    /**
     * Light icons in linkMenuTitleIds order; row 4 (group_url) uses library_add, the same icon
     * that page-menu row 71 (group_url) uses.
     */
    public static final int[] linkMenuIconsLight = {
            R.drawable.outline_menu_black_24,
            R.drawable.outline_visibility_black_24,
            R.drawable.outline_open_in_new_black_24,
            R.drawable.outline_add_box_black_24,
            R.drawable.outline_library_add_black_24,
            R.drawable.outline_flip_to_back_black_24,
            R.drawable.outline_secret_mode_black_24,
            R.drawable.outline_link_black_24,
            R.drawable.outline_share_black_24,
            R.drawable.outline_content_copy_black_24,
            R.drawable.outline_open_with_black_24,
            R.drawable.outline_block_black_24,
            R.drawable.outline_remove_selection_black_24
    };

    /**
     * Dark counterparts of linkMenuIconsLight, index for index.
     */
    public static final int[] linkMenuIconsDark = {
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_visibility_dark_24,
            R.drawable.outline_open_in_new_dark_24,
            R.drawable.outline_add_box_dark_24,
            R.drawable.outline_library_add_dark_24,
            R.drawable.outline_flip_to_back_dark_24,
            R.drawable.outline_secret_mode_dark_24,
            R.drawable.outline_link_dark_24,
            R.drawable.outline_share_dark_24,
            R.drawable.outline_content_copy_dark_24,
            R.drawable.outline_open_with_dark_24,
            R.drawable.outline_block_dark_24,
            R.drawable.outline_remove_selection_dark_24
    };

    /**
     * Same sequence 0 to 12 as menuOrderIndexes but a separate array object, so changing elements
     * of one leaves the other unchanged.
     */
    public static final int[] menuOrderIndexesSecond = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12
    };

    /**
     * Eight opaque ARGB colors (top byte 0xFF) running from white to black, read with
     * colorPaletteStops entry for entry; the two literal entries take index 2 and index 6.
     */
    public static final int[] colorPalette = {
            Color.WHITE,
            Color.RED,
            0xFFFF7F00,
            Color.YELLOW,
            Color.GREEN,
            Color.BLUE,
            0xFF00007F,
            Color.BLACK
    };

    /**
     * One stop per colorPalette color, eight each, rising in steps of 0.1429 (about 1/7): stop k
     * is k × 0.1429, so 3 × 0.1429 = 0.4287. The last is written as 1.0 rather than 7 × 0.1429 =
     * 1.0003, which keeps every stop within 0 to 1.
     */
    public static final float[] colorPaletteStops = {
            0.0f,
            0.1429f,
            0.2858f,
            0.4287f,
            0.5716f,
            0.7145f,
            0.8574f,
            1.0f
    };

    /**
     * Eight opaque colors ending in black; colorScaleB starts with the same three and differs
     * after them.
     */
    public static final int[] colorScaleA = {
            0xFFFF0000,
            0xFFFB8C00,
            0xFF8E24AA,
            0xFFC0CA33,
            0xFF7CB342,
            0xFFA6A9EA,
            0xFF3949AB,
            0xFF000000
    };

    /**
     * Eight entries: colorScaleA's first three, then 0xFFFFFF00 inserted at index 3. This shifts
     * A's entries 3 to 6 to B's 4 to 7 and leaves out A's final black.
     */
    public static final int[] colorScaleB = {
            0xFFFF0000,
            0xFFFB8C00,
            0xFF8E24AA,
            0xFFFFFF00,
            0xFFC0CA33,
            0xFF7CB342,
            0xFFA6A9EA,
            0xFF3949AB
    };

    /**
     * Ten colors, two more than colorScaleA, ending in two grays and black; indexes 0 to 2, 5 and
     * 6 equal colorScaleA's.
     */
    public static final int[] colorScaleC = {
            0xFFFF0000,
            0xFFFB8C00,
            0xFF8E24AA,
            0xFF689F38,
            0xFF1B5E20,
            0xFFA6A9EA,
            0xFF3949AB,
            0xFF616161,
            0xFF424242,
            0xFF000000
    };

    /**
     * Ten colors laid out like colorScaleC; indexes 3, 4 and 6 to 9 equal C's, while 0, 1, 2 and 5
     * hold different shades.
     */
    public static final int[] colorScaleD = {
            0xFFD50000,
            0xFFFF6D00,
            0xFF4A148C,
            0xFF689F38,
            0xFF1B5E20,
            0xFF5C6BC0,
            0xFF3949AB,
            0xFF616161,
            0xFF424242,
            0xFF000000
    };

    /**
     * Sixty colors in fifteen groups of four shades, each group running from lighter to darker, so
     * entry 4g + s is shade s of group g. For example, 21 = 4 × 5 + 1 is the second shade of group
     * 5, 0xFF1976D2. The last group runs from 0xFF616161 down to black.
     */
    public static final int[] colorPaletteWide = {
            0xFFE53935,
            0xFFD32F2F,
            0xFFC62828,
            0xFFB71C1C,
            0xFFD81B60,
            0xFFC2185B,
            0xFFAD1457,
            0xFF880E4F,
            0xFF8E24AA,
            0xFF7B1FA2,
            0xFF6A1B9A,
            0xFF4A148C,
            0xFF5E35B1,
            0xFF512DA8,
            0xFF4527A0,
            0xFF311B92,
            0xFF3949AB,
            0xFF303F9F,
            0xFF283593,
            0xFF1A237E,
            0xFF1E88E5,
            0xFF1976D2,
            0xFF1565C0,
            0xFF0D47A1,
            0xFF039BE5,
            0xFF0288D1,
            0xFF0277BD,
            0xFF01579B,
            0xFF00ACC1,
            0xFF0097A7,
            0xFF00838F,
            0xFF006064,
            0xFF00897B,
            0xFF00796B,
            0xFF00695C,
            0xFF004D40,
            0xFF43A047,
            0xFF388E3C,
            0xFF2E7D32,
            0xFF1B5E20,
            0xFF7CB342,
            0xFF689F38,
            0xFF558B2F,
            0xFF33691E,
            0xFFC0CA33,
            0xFFAFB42B,
            0xFF9E9D24,
            0xFF827717,
            0xFF6D4C41,
            0xFF5D4037,
            0xFF4E342E,
            0xFF3E2723,
            0xFF546E7A,
            0xFF455A64,
            0xFF37474F,
            0xFF263238,
            0xFF616161,
            0xFF424242,
            0xFF212121,
            0xFF000000
    };

    /**
     * Six opaque grays: white, then four levels that drop by 0x40 (64) per step (D1 = 209, 91 =
     * 145, 51 = 81, 21 = 33), then black.
     */
    public static final int[] grayScaleColors = {
            Color.WHITE,
            0xFFD1D1D1,
            0xFF919191,
            0xFF515151,
            0xFF212121,
            Color.BLACK
    };

    /**
     * Six stops at equal steps of 0.2, one per grayScaleColors entry, so color k sits at k × 0.2.
     */
    public static final float[] grayScaleStops = {
            0.0f,
            0.2f,
            0.4f,
            0.6f,
            0.8f,
            1.0f
    };

    /**
     * Ten URL prefixes, each ending at the query parameter's '=' so the search term goes last;
     * rows are in alphabetical order by engine and are shared by index with searchEngineNameIds
     * and searchEngineIconIds. The trailing comma after the last element is legal Java and adds no
     * entry.
     */
    public static final String[] searchEngineUrls = {
            "https://www.baidu.com/s?wd=",
            "https://www.bing.com/search?q=",
            "https://search.daum.net/search?w=tot&DA=YZR&t__nil_searchbox=btn&sug=&sugo=&o=&q=",
            "https://duckduckgo.com/?q=",
            "https://www.google.com/search?q=",
            "https://search.naver.com/search.naver?where=nexearch&query=",
            "https://www.startpage.com/sp/search?query=",
            "https://search.yahoo.com/search;_ylt=AsNJlW0_HqFaPWRRY225.umbvZx4?p=",
            "https://www.yandex.com/search/?text=",
            "https://www.youtube.com/results?search_query=",
    };

    /**
     * Holds each index 0 to 9 exactly once, so it reorders all ten search-engine rows rather than
     * choosing some; position 0 points to row 4, position 4 to row 0, and positions 6 to 9 keep
     * their own rows.
     */
    public static final int[] searchEngineOrder = {
            4,
            5,
            2,
            3,
            0,
            1,
            6,
            7,
            8,
            9
    };

    /**
     * Names in searchEngineUrls row order; a new engine needs an entry at the same index here and
     * in the URL and icon arrays, plus its index in searchEngineOrder so that array still covers
     * every row.
     */
    public static final int[] searchEngineNameIds = {
            R.string.baidu,
            R.string.bing,
            R.string.daum,
            R.string.duckduckgo,
            R.string.google,
            R.string.naver,
            R.string.spage,
            R.string.yahoo,
            R.string.yandex,
            R.string.youtube,
    };

    /**
     * Icons in searchEngineUrls row order, ten entries, with the same harmless trailing comma.
     */
    public static final int[] searchEngineIconIds = {
            R.drawable.baseline_search_baidu,
            R.drawable.baseline_search_bing,
            R.drawable.baseline_search_daum,
            R.drawable.baseline_search_duckduckgo,
            R.drawable.baseline_search_google,
            R.drawable.baseline_search_naver,
            R.drawable.baseline_search_spage,
            R.drawable.baseline_search_yahoo,
            R.drawable.baseline_search_yandex,
            R.drawable.baseline_search_youtube,
    };

    public static final String[] userAgentNames = {
            "Soul",
            "Android",
            "iPhone",
            "iPad"
    };

    /**
     * Twenty-two lower-case fragments; most are bare names with no top-level domain, while
     * band.us, line.me and youtu.be carry one.
     */
    public static final String[] socialSiteDomains = {
            "afreecatv",
            "baidu",
            "band.us",
            "bing",
            "daum",
            "duckduckgo",
            "facebook",
            "flipboard",
            "google",
            "instagram",
            "kakao",
            "line.me",
            "linkedin",
            "naver",
            "pinterest",
            "reddit",
            "tumblr",
            "twitch",
            "yahoo",
            "yandex",
            "youtube",
            "youtu.be"
    };

    /**
     * Five lower-case words in alphabetical order.
     */
    public static final String[] loginPathKeywords = {
            "account",
            "auth",
            "login",
            "signin",
            "signup"
    };

    /**
     * Read once at class initialization from Charset.defaultCharset(); displayName() gives the
     * charset's name for the default locale, and the value then stays fixed here.
     */
    public static final String defaultCharsetName = Charset.defaultCharset().displayName();

    /**
     * Three rows that share their index with screenModeInfoIds and screenModeValues.
     */
    public static final int[] screenModeTitleIds = {
            R.string.system_name,
            R.string.screen_hour,
            R.string.screen_always,
    };

    /**
     * Row 2 holds 0 where a string id would go; 0 is never a valid Android resource id, so that
     * row has no info string.
     */
    public static final int[] screenModeInfoIds = {
            R.string.screen_info_system,
            R.string.screen_info_hour,
            0,
    };

    /**
     * Stored value per row, which differs from the row index: system_name → 1, screen_hour → 3,
     * screen_always → 0, and no row stores 2. Going from a stored 3 back to a row means finding 3
     * here, which gives row 1.
     */
    public static final int[] screenModeValues = {
            1,
            3,
            0,
    };

    /**
     * Four placement choices, parallel with showPositionValues.
     */
    public static final int[] showPositionTitleIds = {
            R.string.not_show,
            R.string.show_left,
            R.string.show_center,
            R.string.show_right,
    };

    /**
     * not_show maps to 1, and show_left, show_center and show_right map to 2, 3 and 0. So a stored
     * 0 is the right-hand choice, not "not shown".
     */
    public static final int[] showPositionValues = {
            1,
            2,
            3,
            0,
    };

    /**
     * Three size choices; full_screen is the same string that page-menu row 20 uses.
     */
    public static final int[] sizeModeTitleIds = {
            R.string.size_fit,
            R.string.full_screen,
            R.string.zoom_size,
    };

    /**
     * Identity values, so a row index and its stored value are the same number.
     */
    public static final int[] sizeModeValues = {
            0,
            1,
            2,
    };

    /**
     * Three rows, parallel with sitePolicyValues.
     */
    public static final int[] sitePolicyTitleIds = {
            R.string.always_allow,
            R.string.always_block,
            R.string.block_in_secret,
    };

    /**
     * Identity mapping 0, 1, 2: always_allow stores 0.
     */
    public static final int[] sitePolicyValues = {
            0,
            1,
            2,
    };

    /**
     * Same first two titles as sitePolicyTitleIds, but paired with siteAllowValues, which numbers
     * them differently.
     */
    public static final int[] siteAllowPolicyTitleIds = {
            R.string.always_allow,
            R.string.always_block,
            R.string.block_back,
    };

    /**
     * always_allow → 1, always_block → 2, block_back → 0. The same always_allow title stores 0 in
     * sitePolicyValues, so a stored number must be read with the table it came from.
     */
    public static final int[] siteAllowValues = {
            1,
            2,
            0,
    };

    /**
     * Three rows paired with usagePolicyValues; row 0 is not_used.
     */
    public static final int[] usagePolicyTitleIds = {
            R.string.not_used,
            R.string.always_use,
            R.string.only_use_secret,
    };

    /**
     * not_used → 1, always_use → 2, only_use_secret → 0, so a stored 0 is the secret-only choice,
     * not "off".
     */
    public static final int[] usagePolicyValues = {
            1,
            2,
            0,
    };

    /**
     * Same first two titles as usagePolicyTitleIds, with only_night in the third row; like
     * usagePolicyValues, it has three rows.
     */
    public static final int[] nightUsagePolicyTitleIds = {
            R.string.not_used,
            R.string.always_use,
            R.string.only_night,
    };

    /**
     * Five lock types, parallel with lockTypeValues.
     */
    public static final int[] lockTypeTitleIds = {
            R.string.not_used,
            R.string.lock_pattern,
            R.string.lock_pin,
            R.string.password,
            R.string.finger_print,
    };

    /**
     * not_used → 1, lock_pattern → 2, lock_pin → 3, password → 4, finger_print → 0; each value is
     * the row index plus one, wrapping the last row to 0.
     */
    public static final int[] lockTypeValues = {
            1,
            2,
            3,
            4,
            0,
    };

    // language code, country code, display name
    public static final String[][] localeNameTable = {
            {"", "", ""},
            {"ckb", "KU", "کوردی ناوەند"},
            {"ku", "KU", "Kurmanji"},
            {"en", "US", "English"},
            {"es", "ES", "Español"},
            {"fr", "FR", "Français"},
            {"in", "ID", "Indonesia"},
            {"it", "IT", "Italiano"},
            {"hu", "HU", "Magyar"},
            {"pl", "PL", "Polska"},
            {"pt", "PT", "Português"},
            {"pt", "BR", "Português (Brasil)"},
            {"ru", "RU", "Русский"},
            {"ro", "RO", "România"},
            {"vi", "VN", "Tiếng Việt"},
            {"tr", "TR", "Türkiye"},
            {"uk", "UA", "Українська"},
            {"ar", "SA", "العربية"},
            {"fa", "IR", "فارسی"},
            {"hi", "IN", "हिन्दी"},
            {"sat", "IN", "ᱥᱟᱱᱛᱟᱲᱤ"},
            {"th", "TH", "ไทย"},
            {"zh", "CN", "中文 (简体)"},
            {"zh", "TW", "中文 (繁體)"},
            {"ja", "JP", "日本語"},
            {"ko", "KR", "한국어"},
    };

    /**
     * Sixteen opaque colors, the same count as folderIconIds and searchIconIds, ending in black at
     * index 15.
     */
    public static final int[] themeColorPalette = {
            0xFFFF0000,
            0xFFFBC02D,
            0xFFE040FB,
            0xFF9C27B0,
            0xFF673AB7,
            0xFF3F51B5,
            0xFF0288D1,
            0xFF0097A7,
            0xFF004D40,
            0xFF2E7D32,
            0xFF558B2F,
            0xFFC0CA33,
            0xFF8D6E63,
            0xFF757575,
            0xFF607D8B,
            0xFF000000
    };

    /**
     * Sixteen folder icons: fifteen numbered 00 to 14 at the index of their number, then a black
     * one at index 15, matching the length of themeColorPalette.
     */
    public static final int[] folderIconIds = {
            R.drawable.baseline_folder_00_24,
            R.drawable.baseline_folder_01_24,
            R.drawable.baseline_folder_02_24,
            R.drawable.baseline_folder_03_24,
            R.drawable.baseline_folder_04_24,
            R.drawable.baseline_folder_05_24,
            R.drawable.baseline_folder_06_24,
            R.drawable.baseline_folder_07_24,
            R.drawable.baseline_folder_08_24,
            R.drawable.baseline_folder_09_24,
            R.drawable.baseline_folder_10_24,
            R.drawable.baseline_folder_11_24,
            R.drawable.baseline_folder_12_24,
            R.drawable.baseline_folder_13_24,
            R.drawable.baseline_folder_14_24,
            R.drawable.baseline_folder_black_24
    };

    /**
     * Sixteen search icons numbered 00 to 15, so the number in each name equals its index.
     */
    public static final int[] searchIconIds = {
            R.drawable.baseline_search_00_24,
            R.drawable.baseline_search_01_24,
            R.drawable.baseline_search_02_24,
            R.drawable.baseline_search_03_24,
            R.drawable.baseline_search_04_24,
            R.drawable.baseline_search_05_24,
            R.drawable.baseline_search_06_24,
            R.drawable.baseline_search_07_24,
            R.drawable.baseline_search_08_24,
            R.drawable.baseline_search_09_24,
            R.drawable.baseline_search_10_24,
            R.drawable.baseline_search_11_24,
            R.drawable.baseline_search_12_24,
            R.drawable.baseline_search_13_24,
            R.drawable.baseline_search_14_24,
            R.drawable.baseline_search_15_24
    };

    /**
     * Three light icons whose drawables also appear in the page menu: more_vert at row 47, qr_code
     * at 34 and mic at 53.
     */
    public static final int[] overflowMenuIconsLight = {
            R.drawable.outline_more_vert_black_24,
            R.drawable.outline_qr_code_black_24,
            R.drawable.outline_mic_black_24
    };

    /**
     * Dark versions of overflowMenuIconsLight in the same three slots.
     */
    public static final int[] overflowMenuIconsDark = {
            R.drawable.outline_more_vert_dark_24,
            R.drawable.outline_qr_code_dark_24,
            R.drawable.outline_mic_dark_24
    };

    /**
     * Four view-mode titles: two page modes, then horizontal and vertical lists.
     */
    public static final int[] viewModeTitleIds = {
            R.string.page_effect,
            R.string.page_scroll,
            R.string.list_hori,
            R.string.list_vert,
    };

    /**
     * Two rows, parallel with imageSizeInfoIds.
     */
    public static final int[] imageSizeTitleIds = {
            R.string.best_size,
            R.string.reduce_image,
    };

    /**
     * Explanation string for the imageSizeTitleIds row at the same index.
     */
    public static final int[] imageSizeInfoIds = {
            R.string.best_info,
            R.string.reduce_info,
    };

    /**
     * Three stored values, 2, 3 and 1 in that order; none of them is 0.
     */
    public static final int[] imageQualityValues = {
            2,
            3,
            1,
    };

    /**
     * pdf, zip, album in that order, while LIST_MODE_TEXTS holds the same three strings as album,
     * pdf, zip, so the two tables do not share indexes.
     */
    public static final int[] exportFormatTitleIds = {
            R.string.pdf,
            R.string.zip,
            R.string.album,
    };

    /**
     * Filter value per fileFilterTitleIds row: all → 0, page → 8, image → 4, video → 5, audio → 6,
     * doc → 7, others → 44. The same array serves as LIST_MODES_32.
     */
    public static final int[] downloadFilterValues = {
            0,
            8,
            4,
            5,
            6,
            7,
            44,
    };

    /**
     * Seven titles, parallel with downloadFilterValues; the same array serves as
     * LIST_MODE_TEXTS_32.
     */
    public static final int[] fileFilterTitleIds = {
            R.string.all,
            R.string.page,
            R.string.image,
            R.string.video,
            R.string.audio,
            R.string.doc,
            R.string.others,
    };

    /**
     * image 4, video 5 and audio 6 for the fileFilterMediaTitleIds rows; downloadFilterValues
     * gives those three titles the same numbers, so both filters agree on a media type's value.
     */
    public static final int[] fileFilterValues = {
            4,
            5,
            6,
    };

    /**
     * Three media titles in fileFilterValues order.
     */
    public static final int[] fileFilterMediaTitleIds = {
            R.string.image,
            R.string.video,
            R.string.audio,
    };

    /**
     * A constant false, so any branch guarded only by it does not run.
     */
    public static final boolean DEBUG = false;

    /**
     * Whether the tab menu dialog always opens expanded.
     */
    public static final boolean expandDialog = false;

    /**
     * The choices of a list screen's type popup, parallel with their text arrays: the library
     * lists pick album, PDF or archive, the cast list (13) a media type, the download list (32) a
     * file filter.
     */
    public static final int[] LIST_MODES = {1, 2, 3};
    /**
     * Row k pairs LIST_MODES[k] with this title: 1 → album, 2 → pdf, 3 → zip.
     */
    public static final int[] LIST_MODE_TEXTS = {R.string.album, R.string.pdf, R.string.zip};
    /**
     * The same array object as fileFilterValues, not a copy; final fixes only the reference, so
     * writing an element through either name changes both.
     */
    public static final int[] LIST_MODES_13 = fileFilterValues;
    /**
     * Same object as fileFilterMediaTitleIds; its three titles line up with the values 4, 5 and 6
     * in LIST_MODES_13.
     */
    public static final int[] LIST_MODE_TEXTS_13 = fileFilterMediaTitleIds;
    /**
     * Same object as downloadFilterValues, with its seven values.
     */
    public static final int[] LIST_MODES_32 = downloadFilterValues;
    /**
     * Same object as fileFilterTitleIds; the title in row k goes with LIST_MODES_32[k], so row 6
     * (others) goes with 44.
     */
    public static final int[] LIST_MODE_TEXTS_32 = fileFilterTitleIds;

    /**
     * The library list types 1, 2 and 3, parallel with VIEW_TITLES.
     */
    public static final int[] VIEW_TYPES = LIST_MODES;
    /**
     * Same object as LIST_MODE_TEXTS, so VIEW_TYPES[k] and VIEW_TITLES[k] are LIST_MODES[k] and
     * LIST_MODE_TEXTS[k]; type 2, for example, has the pdf title.
     */
    public static final int[] VIEW_TITLES = LIST_MODE_TEXTS;
}
