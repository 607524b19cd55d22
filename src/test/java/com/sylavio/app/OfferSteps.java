package com.sylavio.app;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.sylavio.app.Base.SelectAddressActivity;
import com.sylavio.app.Base.SelectionOneActivity;
import com.sylavio.app.Base.WheelView;

import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the offer, find-cargo, grab and bid tests. */
abstract class OfferSteps extends AppTest {
    /** Lets the answers still on their way arrive. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Taps rows of the wheel until item index is current. */
    static void turn(WheelView wheel, int index) {
        for (int tries = 0; wheel.getCurrentItem() != index; tries++) {
            if (tries > 20) {
                throw new AssertionError("wheel stays at " + wheel.getCurrentItem());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View target = wheel.getChildAt(3 + Math.max(-2, Math.min(2, index - wheel.getCurrentItem())));
            float y = target.getTop() + target.getHeight() / 2f;
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        }
    }

    /** Clicks field, waits for the screen it opens for a result, lets pick choose there and hands the result back. */
    static <T extends Activity> T pickFor(Activity from, View field, Class<T> type, java.util.function.Consumer<T> pick) {
        while (shadowOf(from).getNextStartedActivityForResult() != null) {
            // drops earlier requests, e.g. MainActivity's permission request
        }
        field.performClick();
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        T picker = start(type, asked.intent);
        pick.accept(picker);
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** Picks row i of the SelectionOneActivity that field opens. */
    static void choose(Activity from, View field, int i) {
        pickFor(from, field, SelectionOneActivity.class, s -> {
            turn(s.findViewById(R.id.wheelView), i);
            s.findViewById(R.id.tv_finish).performClick();
        });
    }

    /** Picks province p, city c and area a on the SelectAddressActivity that field opens. */
    static void address(Activity from, View field, int p, int c, int a) {
        pickFor(from, field, SelectAddressActivity.class, s -> {
            turn(s.findViewById(R.id.wheelView1), p);
            turn(s.findViewById(R.id.wheelView2), c);
            turn(s.findViewById(R.id.wheelView3), a);
            s.findViewById(R.id.tv_finish).performClick();
        });
    }
}
