/*
 * One method serves every event: callers switch on type and cast data to the item class shown at
 * that position.
 */
package com.solleria.xiaoyao.listener;

import android.view.View;

/**
 * Hands an item event of a list, page or fragment to its owner. type tells the events apart
 * (CommonConstant.CLICK, REMOVE, ...).
 */
public interface OnItemEventListener {

    void onItemEvent(View view, Object data, int position, int type);
}
