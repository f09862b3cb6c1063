/*
 * Fragment base that inflates its layout, binds views with ButterKnife and then bindViews, and
 * uses the host activity as its presenter while attached.
 */
package com.fendarel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment<T> extends android.support.v4.app.Fragment {
  protected T presenter;
  Activity activity;
  View view;

  /**
   * Dims a touched view to half opacity until release or cancel; returning false lets the view
   * still handle the event itself.
   */
  View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          v.setAlpha(0.5F);
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          v.setAlpha(1F);
          break;
      }

      return false;
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.view = inflater.inflate(getLayoutId(), container, false);

    ButterKnife.bind(this, this.view);
    // bindViews runs after ButterKnife, so bound fields are already set when it is called.
    bindViews(view);

    return this.view;
  }

  // The host activity must implement the fragment's listener type.
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    activity = getActivity();

    try {
      this.presenter = (T) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement its hosted fragment listener");
    }
  }

  protected abstract int getLayoutId();
  protected abstract void bindViews(final View savedInstanceState);

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared on detach so the fragment keeps no reference to the old activity.
    this.presenter  = null;
  }
}
