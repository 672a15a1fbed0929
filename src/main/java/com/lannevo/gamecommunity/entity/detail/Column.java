/*
 * Gson binding pairing a numeric column id with its name, read from "column_id" and "name".
 * Setters let callers also build or change one by hand.
 */
package com.lannevo.gamecommunity.entity.detail;

import com.google.gson.annotations.SerializedName;

public class Column {

    @SerializedName("column_id")
    private int columnId;
    @SerializedName("name")
    private String name;

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
