/*
 * Tracks paging for incremental loads. previous_end is the offset for the next request and length
 * is the page size. Each tick moves the offset and grows length by step while length is at most
 * capping. With the defaults, length goes 10, 20, … 80, 90 and then stays at 90.
 */
package com.obraren.yes.qqb.helper;

import java.util.ArrayList;

public class LimitManager {
    private ArrayList<?> arrayList;
    private int step = 10;
    private int length = step;
    private int previous_end = 0;
    private int capping = 80;

    public LimitManager() {
    }

    public LimitManager(ArrayList<?> arrayList) {
        this.arrayList = arrayList;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getPrevious_end() {
        return previous_end;
    }

    public void setPrevious_end(int previous_end) {
        this.previous_end = previous_end;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCapping() {
        return capping;
    }

    public void setCapping(int capping) {
        this.capping = capping;
    }

    /**
     * With a backing list, the offset becomes the number of items already loaded; without one, it
     * adds the current length.
     */
    public void tick() {
        // Calculate offset
        if (arrayList == null)
            previous_end += length;
        else
            setPrevious_end(arrayList.size());

        // Limit to page length
        if (length <= capping)
            length += step;
    }

    /**
     * Also restores step and capping if they were changed through the setters.
     */
    public void reset() {
        step = 10;
        length = step;
        previous_end = 0;
        capping = 80;
    }
}
