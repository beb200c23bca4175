/*
 * Supplies the loading layout as the view that a LoadSir callback shows while content loads.
 */
package com.solleria.xiaoyao.util.callback;

import com.kingja.loadsir.callback.Callback;
import com.solleria.xiaoyao.R;

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.callback_loading;
    }
}
