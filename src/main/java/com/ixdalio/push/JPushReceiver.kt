package com.ixdalio.push

import cn.jpush.android.service.JPushMessageReceiver

/**
 * JPush消息接收器
 */
class JPushReceiver : JPushMessageReceiver()
