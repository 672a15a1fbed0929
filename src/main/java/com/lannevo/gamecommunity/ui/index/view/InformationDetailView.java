/*
 * View contract that receives one InformationItem to show and a call to hide loading.
 */
package com.lannevo.gamecommunity.ui.index.view;

import com.lannevo.gamecommunity.model.InformationItem;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface InformationDetailView extends SplashStarter {
    void showInformation(InformationItem item);

    void hideLoading();
}
