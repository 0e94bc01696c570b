/*
 * Draws a white three-quarter ring and spins it about its centre once a second, forever, from the
 * moment it is constructed. Hiding the view or calling stopAnimation clears the spin, and nothing
 * in this class starts it again.
 */
package hello.mylauncher.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * An open ring that turns until {@link #stopAnimation()}.
 */
public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
        // A pivot at 0.5 of the view's own width and height turns the ring in place instead of
        // about its corner.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        startAnimation(turn);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inset of 3 is half the 6-pixel stroke, so the stroke's outer edge stays inside the
        // view. Sweeping 270 degrees from 0 leaves a quarter gap, which makes the turning visible.
        canvas.drawArc(3, 3, getWidth() - 3, getHeight() - 3, 0, 270, false, paint);
    }

    /**
     * A hidden view with a running animation is still drawn, so hiding it stops the turning.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            stopAnimation();
        }
    }

    public void stopAnimation() {
        clearAnimation();
    }
}
