/*
 * Callback interface that reports a click on a view along with its list position.
 */
package com.eltanix.hd.allvideodownloader.Interfaces;

import android.view.View;

public interface onItemClickListner {

    void onClick(View view, int position);
}
