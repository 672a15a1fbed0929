/*
 * View contract that receives a list of InformationItem entries to show, extending SplashStarter.
 */
package com.lannevo.gamecommunity.ui.index.view;

import com.lannevo.gamecommunity.model.InformationItem;
import com.lannevo.gamecommunity.ui.SplashStarter;

import java.util.List;

public interface InformationListView extends SplashStarter{
    void showInformationList(List<InformationItem> informationItems);
}
