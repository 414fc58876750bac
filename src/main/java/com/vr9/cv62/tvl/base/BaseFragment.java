package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.heartrate.ui.TouchScaleListener;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Inflates getLayoutId(), binds it with ButterKnife and hands over to finishCreateView; the
 * binding and the event-bus registration end with the view.
 */
public abstract class BaseFragment extends Fragment {

    public Unbinder unbinder;
    public OnEventBusListener eventBusListener;
    public long lastClickTime;

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The binder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view keeps events from reaching a fragment that has no
        // views.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (unbinder != null) unbinder.unbind();
        // Set to null so that a second destroy does not unbind again.
        unbinder = null;
    }

    /** True when the last accepted click was less than 500 ms ago. */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The abs also treats a clock that moved back by less than 500 ms as a fast click.
        if (Math.abs(now - lastClickTime) < 500) return true;
        // Only accepted clicks move the window, so steady rapid taps cannot hold it off
        // indefinitely.
        lastClickTime = now;
        return false;
    }

    public void addScaleTouch(View view) {
        view.setOnTouchListener(new TouchScaleListener());
    }

    /** Gives the spacer view the status bar's height. */
    public void setStatusHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout params, which a view inflated inside a parent does.
        params.height = BarUtils.getStatusBarHeight();
        view.setLayoutParams(params);
    }

    /** Hands every MessageEvent posted on the default EventBus to the listener. */
    public void createEventBus(OnEventBusListener listener) {
        eventBusListener = listener;
        // EventBus throws when registering twice, hence the check. A second call here only swaps
        // the listener.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * MAIN delivers the event on the UI thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (eventBusListener != null) eventBusListener.onMessageEvent(event);
    }

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent eventMessage);
    }

    /** An app event; type 4 says that a card was saved. */
    public static class MessageEvent {
        public final int type;

        public MessageEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
