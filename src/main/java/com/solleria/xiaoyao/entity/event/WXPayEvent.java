/*
 * Carries a single integer pay result set through the constructor.
 */
package com.solleria.xiaoyao.entity.event;

public class WXPayEvent {
    public int payResult;

    public WXPayEvent(int payResult) {
        this.payResult = payResult;
    }
}
