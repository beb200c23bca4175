/*
 * Connects MainActivity to its layout by finding the pager and the bottom tab bar by id under the
 * given root and storing them in the activity's fields. The one-argument constructor uses the
 * window's decor view as that root. unbind clears both fields and nulls target first, so calling
 * it a second time throws.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    target.tlBottomBar = Utils.findRequiredViewAsType(source, R.id.tl_bottom_bar, "field 'tlBottomBar'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.tlBottomBar = null;
  }
}
