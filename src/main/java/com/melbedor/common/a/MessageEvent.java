/*
 * Event holding one text message, which stays null until assigned.
 */
package com.melbedor.common.a;

public class MessageEvent {

    public String message;

}
