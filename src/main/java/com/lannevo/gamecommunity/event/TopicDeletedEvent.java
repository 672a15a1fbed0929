package com.lannevo.gamecommunity.event;

/**
 * Posted when a topic was deleted (code 410), with what identifies it.
 */
public class TopicDeletedEvent {

    private String content;

    public TopicDeletedEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
