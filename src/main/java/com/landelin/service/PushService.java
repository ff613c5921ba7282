/*
 * JPush service subclass that adds nothing to JCommonService and inherits all of its behaviour.
 */
package com.landelin.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
