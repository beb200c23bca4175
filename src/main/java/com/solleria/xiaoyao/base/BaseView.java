/*
 * Requires every view to supply its Context through context().
 */
package com.solleria.xiaoyao.base;

import android.content.Context;

public interface BaseView {

    /**
     *本方法用于获取view的上下文context
     */
    Context context();
}
