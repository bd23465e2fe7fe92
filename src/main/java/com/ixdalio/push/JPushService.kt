package com.ixdalio.push

import cn.jpush.android.service.JCommonService

/**
 * JPush服务
 */
class JPushService : JCommonService()
