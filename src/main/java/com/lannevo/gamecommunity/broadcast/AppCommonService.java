/*
 * Extends JPush's JCommonService without adding or overriding anything.
 */
package com.lannevo.gamecommunity.broadcast;

import cn.jpush.android.service.JCommonService;

public class AppCommonService extends JCommonService {
}
