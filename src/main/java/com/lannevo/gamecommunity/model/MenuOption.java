/*
 * Plain menu entry holding an index, a label, a sort value and an enabled flag.
 */
package com.lannevo.gamecommunity.model;

public class MenuOption {
    private int index;
    private String label;
    private int sort;

    /**
     * Starts true, so a new option stays enabled until setEnabled(false) is called.
     */
    private boolean enabled=true;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
