/*
 * Looks up icon strings by name in assets/font/iconfont.json, which is parsed lazily into a static
 * JSONObject on the first call. A parse failure returns "" and leaves the map null, so the next
 * call tries again. A missing name also returns "".
 */
package com.lannevo.gamecommunity.ui.share;

import com.lannevo.gamecommunity.utils.AssetUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IconFont {

    private static JSONObject iconMap;

    public static String getIcon(String name){
        if (iconMap == null){
            String json = AssetUtils.readAsset("font/iconfont.json");
            try {
                iconMap = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        try {
            return iconMap.getString(name);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return "";
    }
}
