/*
 * Carries a type code plus optional lists of bank card ids and cards; both lists start null.
 */
package com.solleria.xiaoyao.entity.event;

import com.solleria.xiaoyao.entity.BankCard;

import java.util.List;

public class BankCardEvent {
    public List<String> bankCardIdList;
    public List<BankCard> bankCardList;
    public int type;
    public BankCardEvent(int type) {
        this.type = type;
    }
}
