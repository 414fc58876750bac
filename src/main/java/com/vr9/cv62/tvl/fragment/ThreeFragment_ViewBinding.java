/*
 * Binds ThreeFragment's two health tiles into its fields and routes their taps through debouncing
 * listeners to onViewClicked. unbind clears both fields and detaches both listeners, and it throws
 * if called a second time.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class ThreeFragment_ViewBinding implements Unbinder {
    public ThreeFragment target;
    public View viewHealthOne;
    public View viewHealthTwo;

    @UiThread
    public ThreeFragment_ViewBinding(final ThreeFragment target, View source) {
        this.target = target;

        View view;
        // A missing id fails here at bind time, with a message naming both the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.iv_health_one, "field 'iv_health_one' and method 'onViewClicked'");
        target.iv_health_one = Utils.castView(view, R.id.iv_health_one, "field 'iv_health_one'", ImageView.class);
        viewHealthOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_health_two, "field 'iv_health_two' and method 'onViewClicked'");
        target.iv_health_two = Utils.castView(view, R.id.iv_health_two, "field 'iv_health_two'", ImageView.class);
        viewHealthTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after target itself has been set to null.
        ThreeFragment target = this.target;
        if (target != null) {

            this.target = null;
            target.iv_health_one = null;
            target.iv_health_two = null;

            // Detaching the listeners stops the views from holding the fragment through the
            // anonymous listener classes.
            viewHealthOne.setOnClickListener(null);
            viewHealthOne = null;
            viewHealthTwo.setOnClickListener(null);
            viewHealthTwo = null;
        } else throw new IllegalStateException("Bindings already cleared.");
    }
}
