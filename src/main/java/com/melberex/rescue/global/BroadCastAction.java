/*
 * Holds one intent action string constant for new-message broadcasts.
 */
package com.melberex.rescue.global;

/**
 * 存放广播消息的action
 */

public class BroadCastAction {
    public static final String NEW_MESSAGE_ACTION = "com.melberex.rescue.NEW_MESSAGE_ACTION";
}
