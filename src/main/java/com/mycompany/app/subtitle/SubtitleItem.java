/*
 * Holds one SMI cue: a start time fixed at construction, and text that can still change.
 */
package com.mycompany.app.subtitle;

public class SubtitleItem
{
    public final long startTime;
    public String text;

    public SubtitleItem(long startTime, String text)
    {
        this.startTime = startTime;
        this.text = text;
    }
}
