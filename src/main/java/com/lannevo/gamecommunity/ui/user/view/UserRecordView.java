/*
 * UserRecordPresenterImpl passes showUserRecord the response data without a null check.
 */
package com.lannevo.gamecommunity.ui.user.view;

import com.lannevo.gamecommunity.integral.UserRecord;
import com.lannevo.gamecommunity.ui.SplashStarter;

public interface UserRecordView extends SplashStarter {
    void showUserRecord(UserRecord userRecord);
}
