package com.mycompany.app.subtitle;

/**
 * One caption of a subtitle file: its start and end and its text (lines joined by "<br />").
 */
public class Caption {
    public Time startTime;
    public Time endTime;
    public String text = "";
}
