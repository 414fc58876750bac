/*
 * Stand-in for CardStackView (com.yuyakaido.android.cardstackview): how a swipe animates.
 */
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class SwipeAnimationSetting {
    public final Direction direction;
    public final int duration;
    public final Interpolator interpolator;

    private SwipeAnimationSetting(Builder builder) {
        direction = builder.direction;
        duration = builder.duration;
        interpolator = builder.interpolator;
    }

    public static class Builder {
        /**
         * Defaults differ from the library, whose Builder starts with Right, Normal duration and
         * an AccelerateInterpolator.
         */
        private Direction direction = Direction.Left;
        private int duration = Duration.Slow.duration;
        private Interpolator interpolator = new LinearInterpolator();

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(this);
        }
    }
}
