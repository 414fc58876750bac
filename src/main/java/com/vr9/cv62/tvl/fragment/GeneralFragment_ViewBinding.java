/*
 * Connects GeneralFragment to its inflated layout. The constructor finds the three tile views,
 * stores them in the fragment's fields and gives each a debouncing listener that forwards taps to
 * onViewClicked. It also keeps its own reference to each view, so unbind can detach the listeners
 * after clearing the fragment's fields.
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

public class GeneralFragment_ViewBinding implements Unbinder {
    public GeneralFragment target;
    public View viewSafeOne;
    public View viewSafeTwo;
    public View viewSafeThree;

    @UiThread
    public GeneralFragment_ViewBinding(final GeneralFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming this field and method, when the id is missing from the
        // layout, so a renamed id fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_safe_one, "field 'iv_safe_one' and method 'onViewClicked'");
        target.iv_safe_one = Utils.castView(view, R.id.iv_safe_one, "field 'iv_safe_one'", ImageView.class);
        // Kept separately because unbind nulls the fragment's field first but still needs this
        // view to remove its listener.
        viewSafeOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_safe_two, "field 'iv_safe_two' and method 'onViewClicked'");
        target.iv_safe_two = Utils.castView(view, R.id.iv_safe_two, "field 'iv_safe_two'", ImageView.class);
        viewSafeTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_safe_three, "field 'iv_safe_three' and method 'onViewClicked'");
        target.iv_safe_three = Utils.castView(view, R.id.iv_safe_three, "field 'iv_safe_three'", ImageView.class);
        viewSafeThree = view;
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
        GeneralFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target != null) {

            this.target = null;
            target.iv_safe_one = null;
            target.iv_safe_two = null;
            target.iv_safe_three = null;

            // Removing the listeners drops the anonymous classes, which hold the fragment, so the
            // views no longer keep it reachable.
            viewSafeOne.setOnClickListener(null);
            viewSafeOne = null;
            viewSafeTwo.setOnClickListener(null);
            viewSafeTwo = null;
            viewSafeThree.setOnClickListener(null);
            viewSafeThree = null;
        } else throw new IllegalStateException("Bindings already cleared.");
    }
}
