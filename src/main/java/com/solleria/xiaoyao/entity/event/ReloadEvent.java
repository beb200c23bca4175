/*
 * Signals a reload, optionally naming its source; the no-arg form leaves fromName null.
 */
package com.solleria.xiaoyao.entity.event;

public class ReloadEvent {
    public String fromName;

    public ReloadEvent() {
    }

    public ReloadEvent(String fromName) {
        this.fromName = fromName;
    }
}
