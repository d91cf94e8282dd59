/*
 * Holds the text, time and sender of one chat message, all fixed at construction. The bubble type
 * starts null and is the only field that changes later.
 */
package com.fennovan.utils.chatview.data;

/**
 * One chat message. MessageAdapter sets the type from the sender when it picks the bubble side.
 */
public class Message {

    public enum MessageType {
        LeftSimpleMessage,
        RightSimpleMessage
    }

    private final String body;
    private final String time;
    private final String userName;
    private final String userID;
    /**
     * Null until setMessageType runs, so anything that reads it earlier gets null.
     */
    private MessageType messageType;

    public Message(String id, String body, String time, String userName, String userID) {
        this.body = body;
        this.time = time;
        this.userName = userName;
        this.userID = userID;
    }

    public String getBody() {
        return body;
    }

    public String getTime() {
        return time;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserID() {
        return userID;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }
}
