// Stand-in for Material Menu (com.balysv.materialmenu): the action bar's burger/arrow home icon.
package com.balysv.materialmenu.a.a;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.balysv.materialmenu.h;
import com.balysv.materialmenu.i;
import com.balysv.materialmenu.k;

/**
 * Keeps the icon's progress (0 burger, 1 arrow, 2 burger again) and shows it as the action bar's
 * home-as-up indicator.
 */
public class a {
    private static final String STATE_KEY = "material_menu_icon_state";

    private final Icon icon;

    /**
     * The stroke is ignored; lines are always 2dp, as the library's THIN stroke.
     */
    public a(Activity activity, int color, k stroke) {
        icon = new Icon(color, activity.getResources().getDisplayMetrics().density);
        activity.getActionBar().setHomeAsUpIndicator(icon);
    }

    /**
     * The transformation is ignored; the library uses it to choose which states the progress runs
     * between.
     */
    public void a(h transformation, float progress) {
        icon.setProgress(progress);
    }

    public void a(i state) {
        icon.setProgress(state == i.ARROW ? 1 : 0);
    }

    // Animated in the library; set at once here.
    public void b(i state) {
        a(state);
    }

    public void a(Bundle outState) {
        outState.putString(STATE_KEY, icon.state().name());
    }

    public void b(Bundle savedState) {
        if (savedState == null) return;
        String state = savedState.getString(STATE_KEY);
        if (state != null) a(i.valueOf(state));
    }

    /** Three bars whose outer two fold into an arrow head as the progress nears 1. */
    static class Icon extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int size;
        float progress;

        Icon(int color, float density) {
            size = Math.round(24 * density);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
        }

        void setProgress(float progress) {
            this.progress = progress;
            invalidateSelf();
        }

        i state() {
            return Math.abs(progress - 1) < 0.5f ? i.ARROW : i.BURGER;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float toArrow = Math.max(0, Math.min(1, progress <= 1 ? progress : 2 - progress));
            float left = bounds.left + bounds.width() * 0.15f;
            float right = bounds.right - bounds.width() * 0.15f;
            float cy = bounds.exactCenterY();
            float gap = bounds.height() * 0.25f;
            canvas.drawLine(left, cy, right, cy, paint);
            // Burger: a bar at cy -/+ gap; arrow: a stroke from the tip (left, cy) to (left + gap, cy -/+ gap).
            for (int side = -1; side <= 1; side += 2) {
                float y = cy + side * gap;
                canvas.drawLine(left, y + (cy - y) * toArrow, right + (left + gap - right) * toArrow, y, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
