/*
 * Wires HomeFragment to its layout: each bound field is looked up by id and cast to its declared
 * type. Five views get a debouncing listener that calls onViewClicked. The three card containers
 * are bound for clicks only, so the fragment holds no field for them, and this class keeps the
 * only references used to detach them later. unbind clears every fragment field and listener, and
 * a second call throws.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The first unbind sets this to null, and that is how a repeat call is detected.
     */
    public HomeFragment target;
    public View viewHomeSetting;
    public View viewHomeInto;
    public View viewCardOne;
    public View viewCardThree;
    public View viewCardTwo;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Views that need no click handler use findRequiredViewAsType. It finds and casts in one
        // step and throws if the id is absent or the view has another type.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        // A clickable view is looked up once as a plain View. The same object is then cast into
        // the field, kept for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_home_setting, "field 'iv_home_setting' and method 'onViewClicked'");
        target.iv_home_setting = Utils.castView(view, R.id.iv_home_setting, "field 'iv_home_setting'", ImageView.class);
        viewHomeSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // viewTag is declared as a plain View in the fragment, so no cast step is needed.
        target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);

        target.tv_day_last = Utils.findRequiredViewAsType(source, R.id.tv_day_last, "field 'tv_day_last'", TextView.class);
        target.tv_week_last = Utils.findRequiredViewAsType(source, R.id.tv_week_last, "field 'tv_week_last'", TextView.class);
        target.tv_day_now = Utils.findRequiredViewAsType(source, R.id.tv_day_now, "field 'tv_day_now'", TextView.class);
        target.tv_week_now = Utils.findRequiredViewAsType(source, R.id.tv_week_now, "field 'tv_week_now'", TextView.class);
        target.tv_day_next = Utils.findRequiredViewAsType(source, R.id.tv_day_next, "field 'tv_day_next'", TextView.class);
        target.tv_week_next = Utils.findRequiredViewAsType(source, R.id.tv_week_next, "field 'tv_week_next'", TextView.class);
        target.tv_day_next_2 = Utils.findRequiredViewAsType(source, R.id.tv_day_next_2, "field 'tv_day_next_2'", TextView.class);
        target.tv_week_next_2 = Utils.findRequiredViewAsType(source, R.id.tv_week_next_2, "field 'tv_week_next_2'", TextView.class);
        target.tv_day_next_3 = Utils.findRequiredViewAsType(source, R.id.tv_day_next_3, "field 'tv_day_next_3'", TextView.class);
        target.tv_week_next_3 = Utils.findRequiredViewAsType(source, R.id.tv_week_next_3, "field 'tv_week_next_3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_home_into, "field 'iv_home_into' and method 'onViewClicked'");
        target.iv_home_into = Utils.castView(view, R.id.iv_home_into, "field 'iv_home_into'", ImageView.class);
        viewHomeInto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The card ids are bound only as click sources, so the error text names just the method
        // and no fragment field receives them.
        view = Utils.findRequiredView(source, R.id.cl_card_one, "method 'onViewClicked'");
        viewCardOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_card_two, "method 'onViewClicked'");
        viewCardTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_card_three, "method 'onViewClicked'");
        viewCardThree = view;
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
        // The local copy lets the fragment's fields still be cleared after this.target is set to
        // null.
        HomeFragment target = this.target;
        if (target != null) {

            this.target = null;
            target.iv_screen = null;
            target.iv_home_setting = null;
            target.viewTag = null;
            target.iv_new_update = null;

            target.tv_day_last = null;
            target.tv_week_last = null;
            target.tv_day_now = null;
            target.tv_week_now = null;
            target.tv_day_next = null;
            target.tv_week_next = null;
            target.tv_day_next_2 = null;
            target.tv_week_next_2 = null;
            target.tv_day_next_3 = null;
            target.tv_week_next_3 = null;
            target.iv_home_into = null;

            // The stored view references are what make it possible to remove these listeners after
            // the fragment's fields have been nulled. Without this, the views would keep the
            // fragment reachable through their listeners.
            viewHomeSetting.setOnClickListener(null);
            viewHomeSetting = null;
            viewHomeInto.setOnClickListener(null);
            viewHomeInto = null;
            viewCardOne.setOnClickListener(null);
            viewCardOne = null;
            viewCardTwo.setOnClickListener(null);
            viewCardTwo = null;
            viewCardThree.setOnClickListener(null);
            viewCardThree = null;
        } else throw new IllegalStateException("Bindings already cleared.");
    }
}
