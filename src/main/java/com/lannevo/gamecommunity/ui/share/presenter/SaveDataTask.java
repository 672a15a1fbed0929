/*
 * AsyncTask that saves the given banner items through FileUtils on a background thread.
 */
package com.lannevo.gamecommunity.ui.share.presenter;

import android.os.AsyncTask;

import com.lannevo.gamecommunity.model.BannerItem;
import com.lannevo.gamecommunity.utils.file.FileUtils;

import java.util.List;

public class SaveDataTask extends AsyncTask<Void, Void, Boolean> {
    private List<BannerItem> shareItems;

    public SaveDataTask(List<BannerItem> shareItems) {
        this.shareItems = shareItems;
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        FileUtils.saveItems(shareItems);
        // The result is null on every run, so the Boolean type carries no outcome to
        // onPostExecute.
        return null;
    }
}
