/*
 * Stand-in for the Umeng push SDK (com.umeng.message): the served client reaches its provider's
 * servers on first use, so it is replaced. A pushed message: title, text and custom payload.
 */
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String custom;
}
