/*
 * Event carrying the watch-later list size, posted on each refreshUI.
 */
package com.calvera.medical.fragments.tabs;

public class WatchLaterCountEvent {
    public final int count;
    public WatchLaterCountEvent(int count) { this.count = count; }
}
