// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): FilterWord.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

/** A reason the user can give for not liking an ad; this stand-in gives no finer reasons under it. */
public class FilterWord {
    private final String name;
    private final List<FilterWord> options = new ArrayList<FilterWord>();

    public FilterWord(String id, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }
}
