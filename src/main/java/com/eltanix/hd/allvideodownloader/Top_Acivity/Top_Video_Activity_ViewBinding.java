/*
 * Binds Top_Video_Activity to its layout. The constructor looks up the drawer and three buttons by
 * id, stores the drawer in the activity and wires the buttons to openSearch, rateApp and shareApp.
 * unbind undoes this once, clearing listeners and references; a second call throws because target
 * is already null.
 */
package com.eltanix.hd.allvideodownloader.Top_Acivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltanix.hd.allvideodownloader.R;

public class Top_Video_Activity_ViewBinding implements Unbinder {
  private Top_Video_Activity target;

  private View firstView;
  private View secondView;
  private View thirdView;

  @UiThread
  public Top_Video_Activity_ViewBinding(Top_Video_Activity target) {
    // This form searches the activity's whole decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Top_Video_Activity_ViewBinding(final Top_Video_Activity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if an id is missing from the layout, naming the field or
    // method in the message.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.startup_drawer, "field 'drawer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.one, "method 'openSearch'");
    firstView = view;
    // The debouncing listener ignores a rapid second tap, so one touch does not run openSearch
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'rateApp'");
    secondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'shareApp'");
    thirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Top_Video_Activity target = this.target;
    // Reading target into a local, then nulling the field before clearing views, turns a repeated
    // unbind into an immediate exception instead of a null dereference on the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;

    // Removing the listeners drops their references to the activity, so the views no longer call
    // openSearch, rateApp or shareApp after unbinding.
    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
  }
}
