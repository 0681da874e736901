/*
 * Holds status, msg, a pageMap String and one Data record. The record's message fields have
 * package access and no getters, so only code in com.bm.cccar.bean can read them directly.
 */
package com.bm.cccar.bean;

/**移除 消息
 */

public class RemoveMessageBean {

    public String status;
    public String msg;
    public Data data;

    public String pageMap;

    public class Data {
        String id;
        String messageType;
        String messageContent;
        String messagetime;
        String jurisdiction;
        String messageHeader;

        String pager;
        String args1;
        String args2;
        String args3;
        String args4;
        String args5;
    }
}
