/*
 * Stand-in for AnyLayer (per.goweii.anylayer, 2.x): a dialog layer laid over the activity's
 * content, with a tinted background, the content view at a gravity, and click bindings.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AnyLayer {

    private final Activity activity;
    private final FrameLayout container;
    private View content;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private long animDuration = 300;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IDataBinder dataBinder;
    private final SparseArray<LayerManager.OnLayerClickListener> clicks = new SparseArray<>();
    private final SparseArray<Boolean> dismissOnClick = new SparseArray<>();
    private boolean shown;

    private AnyLayer(Activity activity) {
        this.activity = activity;
        container = new FrameLayout(activity);
        container.setClickable(true);
        container.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
    }

    public static AnyLayer with(Activity activity) {
        return new AnyLayer(activity);
    }

    public AnyLayer contentView(int layoutId) {
        content = LayoutInflater.from(activity).inflate(layoutId, container, false);
        content.setClickable(true);
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        container.setBackgroundColor(color);
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        animDuration = duration;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        dismissOnClick.put(viewId, true);
        return onClick(viewId, listener);
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClickToDismiss(viewId, null);
    }

    public <V extends View> V getView(int viewId) {
        return content.findViewById(viewId);
    }

    public boolean isShow() {
        return shown;
    }

    public void show() {
        if (shown) return;
        shown = true;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        container.addView(content, params);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < clicks.size(); i++) {
            int viewId = clicks.keyAt(i);
            View view = getView(viewId);
            if (view != null) view.setOnClickListener(v -> {
                LayerManager.OnLayerClickListener listener = clicks.get(viewId);
                if (listener != null) listener.onClick(this, v);
                if (dismissOnClick.get(viewId, false)) dismiss();
            });
        }
        if (dataBinder != null) dataBinder.bind(this);
        if (contentAnim != null) {
            Animator in = contentAnim.inAnim(content);
            in.setDuration(animDuration);
            in.start();
        }
    }

    public void dismiss() {
        if (!shown) return;
        shown = false;
        if (contentAnim == null) {
            removeFromWindow();
            return;
        }
        Animator out = contentAnim.outAnim(content);
        out.setDuration(animDuration);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeFromWindow();
            }
        });
        out.start();
    }

    private void removeFromWindow() {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) parent.removeView(container);
        container.removeView(content);
    }
}
