/*
 * Binds FeedbackFragment's edit field by id and routes clicks on the feedback_submit view to
 * onViewClicked, failing at construction if either view is missing. Clicks go through a
 * DebouncingOnClickListener, which drops a repeat tap that lands before the previous one has been
 * processed. unbind detaches that click listener and clears the references, and a second unbind
 * throws IllegalStateException.
 */
package com.zenvanix.app.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View submitView;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    target.mFeedbackEdit = Utils.findRequiredViewAsType(source, R.id.feedback_edit, "field 'mFeedbackEdit'", AppCompatEditText.class);
    View view;
    submitView = view = Utils.findRequiredView(source, R.id.feedback_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedbackEdit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
