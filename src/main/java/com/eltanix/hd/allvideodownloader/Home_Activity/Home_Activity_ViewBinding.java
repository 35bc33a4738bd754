/*
 * ButterKnife binding that fills Home_Activity's drawer field from the activity's view tree and
 * clears it on unbind. It must run before Home_Activity sets up its drawer toggle.
 */
package com.eltanix.hd.allvideodownloader.Home_Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltanix.hd.allvideodownloader.R;

public class Home_Activity_ViewBinding implements Unbinder {
  private Home_Activity target;

  @UiThread
  public Home_Activity_ViewBinding(Home_Activity target) {
    // Uses the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Home_Activity_ViewBinding(Home_Activity target, View source) {
    this.target = target;

    // Throws if the layout lacks a DrawerLayout with this id.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.hometown_drawer, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Home_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the check above.
    this.target = null;

    target.drawer = null;
  }
}
