/*
 * Models one chat entry, which can only be created through the nested Builder. The Builder copies
 * its collected type, name, message, time and status into a new instance. After building, only the
 * status can change, through setStatus.
 */
package com.github.nkzawa.socketio.androidchat;

public class ChatMessage {
    private int type;
    private int status;
    private Boolean pending = false;

    private String name;
    private String message;
    private String time;

    private ChatMessage() {
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Collects values through chained setters that each return the same builder; unset strings
     * stay null and status stays 0.
     */
    public static class Builder {
        private final int type;
        private String name;
        private String message;
        private String time;
        private int status;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        /**
         * Each call creates a new ChatMessage, so one builder can produce several messages with
         * the same values.
         */
        public ChatMessage build() {

            ChatMessage chatMessage = new ChatMessage();
            chatMessage.type = type;
            chatMessage.name = name;
            chatMessage.message = message;
            chatMessage.time = time;
            chatMessage.status = status;

            return chatMessage;
        }
    }
}
