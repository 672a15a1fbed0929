/*
 * Gson-mapped game category whose equality depends only on the numeric typeId, so a GameType(5)
 * built in code matches a parsed type 5 that also has a name.
 */
package com.lannevo.gamecommunity.model;

import com.google.gson.annotations.SerializedName;

public class GameType {

    @SerializedName("type_id")
    private int typeId;

    @SerializedName("name")
    private String name;

    public GameType(int typeId){
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Gives the ID as text, so 12 becomes "12".
     */
    public String getTypeIdString() {
        return String.valueOf(typeId);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof GameType){
            GameType game = (GameType) obj;
            return typeId == game.typeId;
        }else{
            return super.equals(obj);
        }
    }
}
