/*
 * Carries an unread count, which the no-arg constructor leaves at 0.
 */
package com.solleria.xiaoyao.entity.event;

public class UnreadEvent {
    public int count;

    public UnreadEvent() {
    }

    public UnreadEvent(int count) {
        this.count = count;
    }
}
