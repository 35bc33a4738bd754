/*
 * ButterKnife binding that fills Favorite_Videos_Acivity's toolbar field from the view tree and
 * clears it on unbind.
 */
package com.eltanix.hd.allvideodownloader.Favorite_Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltanix.hd.allvideodownloader.R;

public class Favorite_Videos_Acivity_ViewBinding implements Unbinder {
  private Favorite_Videos_Acivity target;

  @UiThread
  public Favorite_Videos_Acivity_ViewBinding(Favorite_Videos_Acivity target) {
    // Searches the activity's whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Favorite_Videos_Acivity_ViewBinding(Favorite_Videos_Acivity target, View source) {
    this.target = target;

    // Throws if no view with this id and type exists, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.favor_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Favorite_Videos_Acivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
