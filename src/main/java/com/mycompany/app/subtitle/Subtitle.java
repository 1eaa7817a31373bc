/*
 * Turns a subtitle stream into caption lists, choosing a parser by an index that follows the order
 * of formatNames. ASS/SSA, STL, TTML and VTT go straight to their format classes. PSB, SCC, SMI,
 * SRT and SUB are read line by line here, and the matching Format class parses single lines or
 * cues and inserts the results. Each line-based branch fills a list of lists whose first inner
 * list exists from the start, polls the listener as it reads, and closes its reader before it
 * returns. The PSB, SCC, SRT and SUB branches also share one rule: a list of start times already
 * used, so that no two captions they add share one.
 */
package com.mycompany.app.subtitle;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Subtitle
{
    /**
     * The position in this array is the index that parse expects: 0 ass, 1 psb, 2 scc, 3 smi, 4
     * srt, 5 ssa, 6 stl, 7 sub, 8 ttml, 9 vtt. Reordering it without changing parse would send
     * files to the wrong branch.
     */
    public static final String[] formatNames = {"ass", "psb", "scc", "smi", "srt", "ssa", "stl", "sub", "ttml", "vtt"};
    /**
     * Parallel to formatNames: each entry is the same name with a leading dot, so one index serves
     * both arrays.
     */
    public static final String[] formatExtensions = {".ass", ".psb", ".scc", ".smi", ".srt", ".ssa", ".stl", ".sub", ".ttml", ".vtt"};

    /**
     * Lets a caller stop a long parse. The line-based branches check isCancelled as they read and
     * return the captions gathered so far, and the delegating branches pass the listener on.
     */
    public interface SubtitleListener
    {
        boolean isCancelled();
    }

    /**
     * Returns a raw ArrayList whose element type depends on the branch: lists of Caption for PSB,
     * SCC, SRT and SUB, lists of SubtitleItem for SMI, and whatever the delegated parser returns
     * otherwise. inputType is used as a charset name for InputStreamReader, so an unsupported name
     * makes a line-based branch return null.
     */
    public static ArrayList parse
            (int index, InputStream is, String inputType, SubtitleListener listener)
    {
        if (is != null)
        {
            // Indexes 0 and 5 both go to FormatASS, which also receives the charset name.
            if (index == 0 || index == 5)
            { // ass, ssa
                return FormatASS.parse(is, inputType, listener);
            }
            else if (index == 1)
            { // psb
                BufferedReader reader;
                boolean isError = false;
                try
                {
                    // The InputStreamReader(InputStream, String) constructor throws when the
                    // charset name is not supported; the flag then leads to the null return below.
                    reader = new BufferedReader(new InputStreamReader(is, inputType));
                }
                catch (Exception e)
                {
                    isError = true;
                    reader = null;
                    e.printStackTrace();
                }

                if (isError)
                {
                    if (reader != null)
                    {
                        try
                        {
                            reader.close();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                // The outer list is handed whole to FormatPSB.addCaption; only inner list 0 is
                // created here.
                ArrayList<List<Caption>> list = new ArrayList<>();
                list.add(new ArrayList<>());
                // Holds the timeMs values already given to captions. It is an ArrayList, so each
                // contains check scans it from the start.
                ArrayList<Integer> set = new ArrayList<>();

                try
                {
                    // Removes a U+FEFF byte order mark, but only from the first line. On empty
                    // input readLine returns null and the replace call throws. The outer catch
                    // then leaves the single empty inner list as the result.
                    String line = reader.readLine().replace("\ufeff", "");
                    while (line != null)
                    {
                        // Breaking out still reaches the close below and returns the captions
                        // added so far.
                        if (listener.isCancelled())
                            break;

                        String trimmed = line.trim();
                        if (!trimmed.isEmpty())
                        {
                            try
                            {
                                // Each non-blank line stands for one caption. A line FormatPSB
                                // rejects either yields null and is skipped, or throws and is
                                // logged without ending the loop.
                                Caption p = FormatPSB.parseLine(line.trim());
                                if (p != null)
                                {
                                    int millis = p.startTime.timeMs;
                                    // Moves a clashing start time forward 1 ms at a time until it
                                    // is free. Three captions at 1000 end up at 1000, 1001 and
                                    // 1002.
                                    while (set.contains(millis))
                                        millis++;

                                    p.startTime.timeMs = millis;
                                    set.add(millis);
                                    FormatPSB.addCaption(p, list);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // The next line is read for blank lines too, so blank lines cannot stall
                        // the loop.
                        line = reader.readLine();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (reader != null)
                {
                    try
                    {
                        reader.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Returned also when cancelled or when a read error ended the loop, holding
                // whatever was added before.
                return list;
            }
            else if (index == 2)
            { // scc
                BufferedReader reader;
                boolean isError = false;
                try
                {
                    reader = new BufferedReader(new InputStreamReader(is, inputType));
                }
                catch (Exception e)
                {
                    isError = true;
                    reader = null;
                    e.printStackTrace();
                }

                if (isError)
                {
                    if (reader != null)
                    {
                        try
                        {
                            reader.close();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                ArrayList<List<Caption>> list = new ArrayList<>();
                list.add(new ArrayList<>());
                ArrayList<Integer> set = new ArrayList<>();
                // Printable characters are only taken while this is true. It is set by command
                // codes and cleared by codes with bit 0x800 or 0x100 in the first byte.
                boolean isControl = false;

                try
                {
                    String line = reader.readLine();
                    // The first line must be this header, ignoring case and surrounding spaces;
                    // any other header gives null. An empty file instead makes readLine return
                    // null, the trim throws, and the single empty inner list is returned.
                    if (!line.trim().equalsIgnoreCase("Scenarist_SCC V1.0"))
                    {
                        reader.close();
                        return null;
                    }

                    line = reader.readLine();
                    // While isPop is true, decoded characters go into the rollUp buffer; while it
                    // is false, they are appended to the open caption. rollUp text only reaches a
                    // caption through the 0xf command.
                    boolean isPop = true;
                    String rollUp = "";
                    Caption caption = null;
                    while (line != null)
                    {
                        if (listener.isCancelled())
                            break;

                        String trimmed = line.trim();
                        if (trimmed.isEmpty())
                        {
                            line = reader.readLine();
                            continue;
                        }

                        // A data line is a timecode, a tab, then hex words separated by spaces,
                        // e.g. 00:00:01:12, tab, 9420 9420 4865. A line without a tab, or with a
                        // word that is not hex, throws. The outer catch then ends parsing of the
                        // whole file and keeps the captions already added.
                        String[] text = trimmed.split("\t");
                        // A new Time is built for each line from the timecode plus a 29.97 suffix.
                        // Captions keep this object itself, not a copy, so padding words later on
                        // the same line also move the time of any caption that was started or
                        // ended on that line.
                        Time time = new Time(5, text[0] + "/29.97");
                        String[] values = text[1].split(" ");
                        for (int i = 0; i < values.length; i++)
                        {
                            int value = Integer.parseInt(values[i], 16);
                            // Clears the top bit of each byte, so 0x9420 becomes 0x1420. Only the
                            // padding test uses this value; the other masks leave bits 15 and 7
                            // out anyway.
                            int nValue = value & 0x7f7f;
                            // A set bit 5 or 6 in the first byte means a pair of printable
                            // characters. For 0x4865, 0x4865 & 0x6000 = 0x4000, while 0x9420 &
                            // 0x6000 = 0.
                            if ((value & 0x6000) != 0)
                            { // Printable Characters
                                // Characters that arrive before any command code, or after a code
                                // that cleared isControl, are dropped.
                                if (!isControl)
                                    continue;

                                // Splits the word into its two 7-bit characters: 0x4865 gives 0x48
                                // and 0x65, and FormatSCC.decodeChar decodes each one.
                                byte char1 = (byte) ((value & 0x7f00) >>> 8);
                                byte char2 = (byte) (value & 0x7f);
                                if (isPop)
                                {
                                    rollUp += FormatSCC.decodeChar(char1);
                                    rollUp += FormatSCC.decodeChar(char2);
                                }
                                else
                                {
                                    if (caption != null)
                                    {
                                        caption.text += FormatSCC.decodeChar(char1);
                                        caption.text += FormatSCC.decodeChar(char2);
                                    }
                                }
                            }
                            else
                            { // Control Codes
                                if (nValue == 0)
                                { // padding, advances the time by one frame
                                    // timeMs is an int, so the compound assignment truncates the
                                    // sum: 1000 + 33.3667 is stored as 1033, and each padding word
                                    // adds 33.
                                    time.timeMs += 33.366700033366705;
                                    continue;
                                }
                                // a repeated code is handled once
                                if (i + 1 < values.length)
                                {
                                    // Compares the hex strings and skips only the word directly
                                    // after. Thus 9420 9420 acts once, but 9420 9420 9420 acts
                                    // twice.
                                    if (values[i].equals(values[i + 1]))
                                    {
                                        i++;
                                    }
                                }
                                // Example: 0x1c20 has 0x800 set. It only clears isControl, and
                                // printable words after it are dropped until the next command
                                // code.
                                if ((value & 0x800) != 0)
                                { // ignored, ends the control state
                                    isControl = false;
                                    continue;
                                }
                                // 0x9420 & 0x1670 = 0x1420, and 0x942c matches as well. The low
                                // nibble of the second byte then picks the command.
                                if ((value & 0x1670) == 0x1420)
                                { // Command codes
                                    // A first byte of 0x15 or 0x95 (e.g. 0x9520) sets bit 0x100.
                                    // Such a command is not acted on and clears isControl.
                                    if ((value & 0x100) != 0)
                                    {
                                        isControl = false;
                                        continue;
                                    }
                                    switch (value & 0xf)
                                    {
                                        // Empties rollUp and routes the following characters into
                                        // it.
                                        case 0x0:
                                            rollUp = "";
                                            isControl = true;
                                            isPop = true;
                                            break;
                                        // Opens a caption at the current time and writes the
                                        // following characters straight into it. A caption that
                                        // was open before is replaced without being added.
                                        case 0x9:
                                            caption = new Caption();
                                            caption.startTime = time;
                                            isControl = true;
                                            isPop = false;
                                            break;
                                        // Closes any open caption at the current time and opens
                                        // the next one at that same time. The closed caption's
                                        // start is recorded as it is, without being moved, so
                                        // later clashing starts are moved past it.
                                        case 0x5:
                                        case 0x6:
                                        case 0x7:
                                            if (caption != null && caption.startTime != null)
                                            {
                                                // This endTime and the new caption's startTime set
                                                // below are the same Time object, so moving the new
                                                // start later also moves this end.
                                                caption.endTime = time;
                                                set.add(caption.startTime.timeMs);
                                                FormatSCC.addCaption(caption, list);
                                            }
                                            caption = new Caption();
                                            caption.startTime = time;
                                            rollUp = "";
                                            isControl = true;
                                            isPop = false;
                                            break;
                                        // Closes the open caption at the current time, moving its
                                        // start past any taken value. It is replaced by a new
                                        // Caption whose start time is not set here; the
                                        // end-of-file step only adds a caption whose startTime is
                                        // not null.
                                        case 0xc:
                                            if (caption != null)
                                            {
                                                caption.endTime = time;
                                                if (caption.startTime != null)
                                                {
                                                    int millis = caption.startTime.timeMs;
                                                    while (set.contains(millis))
                                                        millis++;

                                                    caption.startTime.timeMs = millis;
                                                    set.add(millis);
                                                    FormatSCC.addCaption(caption, list);
                                                }
                                                caption = new Caption();
                                            }
                                            isControl = true;
                                            break;
                                        case 0xe:
                                            rollUp = "";
                                            isControl = true;
                                            break;
                                        // Opens a caption at the current time holding the buffered
                                        // rollUp text. rollUp is not cleared, and isPop keeps its
                                        // value, so a later 0xf copies the same text again unless
                                        // 0x0, 0xe or 0x5 to 0x7 empties it first.
                                        case 0xf:
                                            caption = new Caption();
                                            caption.startTime = time;
                                            caption.text += rollUp;
                                            isControl = true;
                                            break;
                                        // Any other command nibble only turns character capture
                                        // back on.
                                        default:
                                            isControl = true;
                                            break;
                                    }
                                }
                                else if ((value & 0x1040) == 0x1040)
                                { // Line break
                                    if (isControl)
                                    {
                                        if (isPop)
                                        {
                                            if (!rollUp.isEmpty())
                                                rollUp += "<br />";
                                        }
                                        else if (caption != null)
                                        {
                                            if (!caption.text.isEmpty())
                                                caption.text += "<br />";
                                        }
                                    }
                                }
                                else if ((value & 0x1770) == 0x1130)
                                { // Special Characters
                                    // While isControl is false, special characters are dropped
                                    // just like printable ones.
                                    if (isControl)
                                    {
                                        switch (value & 0xf)
                                        {
                                            case 0x0:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0x1:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0x2:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0x3:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0x4:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0x5:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0x6:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0x7: // ♪
                                                if (isPop)
                                                    rollUp += "\u266A";
                                                else if (caption != null)
                                                    caption.text += "\u266A";
                                                break;
                                            case 0x8:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0x9: // NBSP
                                                if (isPop)
                                                    rollUp += "\u00A0";
                                                else if (caption != null)
                                                    caption.text += "\u00A0";
                                                break;
                                            case 0xa:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0xb:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0xc:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0xd:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0xe:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            case 0xf:
                                                if (isPop)
                                                    rollUp += "\ufffd";
                                                else if (caption != null)
                                                    caption.text += "\ufffd";
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                        line = reader.readLine();
                    }
                    // Reached after the last line or after cancelling, but not after an exception,
                    // which jumps to the catch. The caption still open gets the end time
                    // 99:59:59:29 and is added with the same start-time move as the 0xc case.
                    if (caption != null)
                        caption.endTime = new Time(5, "99:59:59:29/29.97");
                    if (caption != null && caption.startTime != null)
                    {
                        int millis = caption.startTime.timeMs;
                        while (set.contains(millis))
                            millis++;

                        caption.startTime.timeMs = millis;
                        set.add(millis);
                        FormatSCC.addCaption(caption, list);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (reader != null)
                {
                    try
                    {
                        reader.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                return list;
            }
            else if (index == 3)
            { // smi
                BufferedReader reader;
                boolean isError = false;
                try
                {
                    reader = new BufferedReader(new InputStreamReader(is, inputType));
                }
                catch (Exception e)
                {
                    isError = true;
                    reader = null;
                    e.printStackTrace();
                }

                if (isError)
                {
                    if (reader != null)
                    {
                        try
                        {
                            reader.close();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                // Holds one SubtitleItem list per language, with langIndex picking which one. The
                // outer list grows on demand when a higher index appears.
                ArrayList<List<SubtitleItem>> list = new ArrayList<>();
                list.add(new ArrayList<>());
                // Handed to FormatSMI.getLangItem along with each cue's language. This branch does
                // not move start times.
                ArrayList<Integer> set = new ArrayList<>();
                int langIndex = 0;
                // -1 means no SYNC tag has been seen yet, so lines before the first one are
                // ignored.
                long startTime = -1;
                // Collects the current cue's text: the part getLangItem returns after the tag,
                // plus each following line up to the next SYNC, joined with no separator.
                StringBuilder bufTime = new StringBuilder();

                try
                {
                    String line = reader.readLine();
                    while (line != null && !listener.isCancelled())
                    {
                        // Lower-cased with a fixed locale, so the tag match ignores case the same
                        // way on every device.
                        String lower = line.toLowerCase(Locale.US);
                        if (lower.contains("<sync"))
                        {
                            // A new SYNC closes the cue opened by the previous one. Its text is
                            // stored under the previous cue's start time and language before the
                            // new tag is parsed.
                            if (startTime != -1)
                            {
                                String time;
                                // A cue holding only &nbsp; is stored with empty text, which
                                // blanks the display from its start time.
                                if (!"&nbsp;".equals(bufTime.toString()))
                                {
                                    time = bufTime.toString();
                                }
                                else
                                {
                                    time = "";
                                }
                                // Adds empty lists until langIndex is valid, then stores the cue
                                // and breaks. For example, langIndex 2 with only one list adds two
                                // lists.
                                while (true)
                                {
                                    if (list.size() > langIndex)
                                    {
                                        List<SubtitleItem> _list = list.get(langIndex);
                                        if (null == _list)
                                        {
                                            try
                                            {
                                                reader.close();
                                            }
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                            return list;
                                        }

                                        // An empty list simply takes the cue; otherwise the new
                                        // cue is compared with the last one stored.
                                        int idx = _list.size() - 1;
                                        if (idx < 0)
                                        {
                                            _list.add(new SubtitleItem(startTime, FormatSMI.formatText(time)));
                                        }
                                        else
                                        {
                                            SubtitleItem tItem = _list.get(idx);
                                            if (tItem == null)
                                            {
                                                _list.set(idx, new SubtitleItem(startTime, FormatSMI.formatText(time)));
                                            }
                                            else if (startTime < tItem.startTime)
                                            {
                                                _list.set(idx, new SubtitleItem(startTime, FormatSMI.formatText(time)));
                                                _list.add(tItem);
                                            }
                                            else
                                            {
                                                _list.add(new SubtitleItem(startTime, FormatSMI.formatText(time)));
                                            }
                                        }
                                        break;
                                    }
                                    list.add(new ArrayList<>());
                                }
                            }

                            // parseTime gets both the raw line and its lower-case copy. A null
                            // result keeps the previous startTime, langIndex and collected text,
                            // so later lines extend that cue.
                            FormatSMI.TimeItem timeItem = FormatSMI.parseTime(line, lower);
                            if (timeItem != null)
                            {
                                startTime = timeItem.time;
                                FormatSMI.LangItem langItem = FormatSMI.getLangItem(timeItem.lang, timeItem.text, set);
                                langIndex = langItem.index;
                                bufTime.setLength(0);
                                bufTime.append(langItem.text);
                            }
                        }
                        else if (startTime != -1)
                        {
                            // Lines are concatenated with no space or newline between them.
                            bufTime.append(line);
                        }

                        line = reader.readLine();
                    }

                    // end of input or cancelled
                    if (startTime != -1)
                    {
                        String time;
                        if (!"&nbsp;".equals(bufTime.toString()))
                        {
                            time = bufTime.toString();
                        }
                        else
                        {
                            time = "";
                        }
                        while (true)
                        {
                            if (list.size() > langIndex)
                            {
                                List<SubtitleItem> _list = list.get(langIndex);
                                if (null == _list)
                                {
                                    try
                                    {
                                        reader.close();
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    return list;
                                }

                                int idx = _list.size() - 1;
                                if (idx < 0)
                                {
                                    _list.add(new SubtitleItem(startTime, FormatSMI.formatText(time)));
                                }
                                else
                                {
                                    SubtitleItem tItem = _list.get(idx);
                                    if (tItem == null)
                                    {
                                        _list.set(idx, new SubtitleItem(startTime, FormatSMI.formatText(time)));
                                    }
                                    else if (startTime < tItem.startTime)
                                    {
                                        _list.set(idx, new SubtitleItem(startTime, FormatSMI.formatText(time)));
                                        _list.add(tItem);
                                    }
                                    else
                                    {
                                        _list.add(new SubtitleItem(startTime, FormatSMI.formatText(time)));
                                    }
                                }
                                break;
                            }
                            list.add(new ArrayList<>());
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (reader != null)
                {
                    try
                    {
                        reader.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                return list;
            }
            else if (index == 4)
            { // srt
                BufferedReader reader;
                boolean isError = false;
                try
                {
                    reader = new BufferedReader(new InputStreamReader(is, inputType));
                }
                catch (Exception e)
                {
                    isError = true;
                    reader = null;
                    e.printStackTrace();
                }

                if (isError)
                {
                    if (reader != null)
                    {
                        try
                        {
                            reader.close();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                ArrayList<List<Caption>> list = new ArrayList<>();
                list.add(new ArrayList<>());
                ArrayList<Integer> set = new ArrayList<>();

                try
                {
                    String line = reader.readLine().replace("\ufeff", "");
                    // The expected cue index: blocks must be numbered 1, 2, 3 in order. A block
                    // whose index differs is skipped and number does not advance, so after a gap
                    // such as 1, 2, 4 every later block is skipped too.
                    int number = 1;
                    while (line != null)
                    {
                        if (listener.isCancelled())
                            break;

                        String trimmed = line.trim();
                        if (trimmed.isEmpty())
                        {
                            line = reader.readLine();
                            continue;
                        }
                        boolean isIndex = false;
                        try
                        {
                            // A line that is not a number and a number out of sequence both land
                            // in the catch, which leaves isIndex false.
                            if (Integer.parseInt(trimmed) != number)
                            {
                                throw new Exception();
                            }
                            number++;
                            isIndex = true;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        Caption p = null;
                        if (isIndex)
                        {
                            try
                            {
                                trimmed = reader.readLine().trim();
                                // Takes 12 characters from each end of the timing line.
                                // 00:00:01,000 --> 00:00:04,500 gives start 00:00:01,000 and end
                                // 00:00:04,500. A line shorter than 12 characters throws, and the
                                // block is skipped.
                                String start = trimmed.substring(0, 12);
                                String end = trimmed.substring(trimmed.length() - 12, trimmed.length());
                                p = new Caption();
                                p.startTime = new Time(3, start);
                                p.endTime = new Time(3, end);
                            }
                            catch (Exception e)
                            {
                                p = null;
                            }
                        }

                        if (p != null)
                        {
                            trimmed = reader.readLine().trim();
                            String text = "";
                            // Text lines up to a blank line or the end of input are joined with
                            // <br />, so the lines Hello and world become Hello<br />world.
                            while (!trimmed.isEmpty())
                            {
                                if (!TextUtils.isEmpty(text))
                                    text += "<br />";
                                text += trimmed;
                                String next = reader.readLine();
                                trimmed = next == null ? "" : next.trim();
                            }
                            p.text = text;
                            // Start times are made unique the same way as in the PSB branch.
                            int millis = p.startTime.timeMs;
                            while (set.contains(millis))
                                millis++;
                            p.startTime.timeMs = millis;
                            set.add(millis);
                            FormatSRT.addCaption(p, list);
                        }

                        // Skips the rest of a block that was not parsed. After a parsed block,
                        // trimmed is already empty and nothing is read. Reaching the end of input
                        // here throws, which ends parsing but keeps the earlier captions.
                        while (!trimmed.isEmpty())
                        {
                            trimmed = reader.readLine().trim();
                        }

                        // Reads the line after the blank separator, which should be the next
                        // block's index.
                        line = reader.readLine();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (reader != null)
                {
                    try
                    {
                        reader.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                return list;
            }
            else if (index == 6)
            { // stl
                return FormatSTL.parse(is, listener);
            }
            else if (index == 7)
            { // sub
                if (is == null) return null;
                BufferedReader reader;
                boolean isError = false;
                try
                {
                    reader = new BufferedReader(new InputStreamReader(is, inputType));
                }
                catch (Exception e)
                {
                    isError = true;
                    reader = null;
                    e.printStackTrace();
                }

                if (isError)
                {
                    if (reader != null)
                    {
                        try
                        {
                            reader.close();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                ArrayList<List<Caption>> list = new ArrayList<>();
                list.add(new ArrayList<>());
                ArrayList<Integer> set = new ArrayList<>();

                try
                {
                    String line = reader.readLine().replace("\ufeff", "");
                    while (line != null)
                    {
                        if (listener.isCancelled())
                            break;

                        String trimmed = line.trim();
                        if (!trimmed.isEmpty())
                        {
                            try
                            {
                                // Works like the PSB branch: one caption per non-blank line, with
                                // bad lines skipped one at a time.
                                Caption p = FormatSUB.parseLine(line.trim());
                                if (p != null)
                                {
                                    int millis = p.startTime.timeMs;
                                    while (set.contains(millis))
                                        millis++;

                                    p.startTime.timeMs = millis;
                                    set.add(millis);
                                    FormatSUB.addCaption(p, list);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        line = reader.readLine();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (reader != null)
                {
                    try
                    {
                        reader.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                return list;
            }
            else if (index == 8)
            { // ttml
                // STL and TTML get no charset name; of the delegated formats, only ASS/SSA and VTT
                // receive inputType.
                return FormatTTML.parse(is, listener);
            }
            else if (index == 9)
            { // vtt
                return FormatVTT.parse(is, inputType, listener);
            }
        }
        // Reached for a null stream or for an index outside 0 to 9.
        return null;
    }
}
