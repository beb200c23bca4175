/*
 * Carries an order type code, which the no-arg constructor leaves at 0.
 */
package com.solleria.xiaoyao.entity.event;

public class OrderEvent {
    public int orderType;

    public OrderEvent() {
    }

    public OrderEvent(int orderType) {
        this.orderType = orderType;
    }
}
