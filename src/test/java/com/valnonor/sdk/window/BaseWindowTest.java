/*
 * Tests BaseWindow through Example.Panel: where the panel sits in each orientation, how back and
 * outside taps close windows, and the debounce, toast and missing-view helpers. A panel attaches
 * itself to the activity's window manager when it is built, which is why windowViews sees it.
 * closeAll detaches anything left open so the static UConstants list carries no windows into the
 * next test.
 */
package com.valnonor.sdk.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnonor.sdk.util.DisplayUtil;
import com.valnonor.sdk.util.UConstants;

import example.Example;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseWindowTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void closeAll() {
        UConstants.removeAllWindows();
    }

    /**
     * Returns the first child's params. The cast shows that the root is a FrameLayout and that its
     * first child is the panel.
     */
    private FrameLayout.LayoutParams panelParams(BaseWindow window) {
        assertTrue(Example.windowViews(activity).contains(window.getRootView()));
        return (FrameLayout.LayoutParams) ((ViewGroup) window.getRootView()).getChildAt(0).getLayoutParams();
    }

    @Test
    public void opensAtTheBottomInPortrait() {
        // In portrait the panel is 500dp tall, full width and anchored to the bottom.
        FrameLayout.LayoutParams lp = panelParams(new Example.Panel(activity));
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(DisplayUtil.dp2px(activity, 500), lp.height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
    }

    @Test
    @Config(qualifiers = "land")
    public void opensFullHeightInLandscape() {
        // In landscape the panel is full height and 360dp wide.
        FrameLayout.LayoutParams lp = panelParams(new Example.Panel(activity));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
        assertEquals(DisplayUtil.dp2px(activity, 360), lp.width);
    }

    @Test
    public void backRemovesThePanelAndTellsTheListener() {
        final int[] closed = {0};
        BaseWindow panel = new Example.Panel(activity).setCloseListener(() -> closed[0]++);
        // iv_back is looked up by name in the example_panel layout.
        panel.findViewByName("iv_back").performClick();
        // Runs anything the click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Example.windowViews(activity).contains(panel.getRootView()));
        assertEquals(1, closed[0]);
    }

    @Test
    public void aTapAroundThePanelClosesEveryWindow() {
        BaseWindow first = new Example.Panel(activity);
        BaseWindow second = new Example.Panel(activity);
        // The root surrounds the panel. A tap on it closes every window, including the older first
        // panel.
        second.getRootView().performClick();
        assertFalse(Example.windowViews(activity).contains(first.getRootView()));
        assertFalse(Example.windowViews(activity).contains(second.getRootView()));
    }

    @Test
    public void helpers() {
        BaseWindow panel = new Example.Panel(activity);
        // The first click is not a repeat, but a second one straight after is. Moving
        // lastClickTime back 1000 ms makes the next click count as new, so the repeat window is at
        // most one second.
        assertFalse(panel.isRepeatClick());
        assertTrue(panel.isRepeatClick());
        panel.lastClickTime -= 1000;
        assertFalse(panel.isRepeatClick());

        // An empty message shows no toast at all.
        panel.showToast("");
        assertNull(ShadowToast.getTextOfLatestToast());
        panel.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        int logged = ShadowLog.getLogsForTag("valnonor").size();
        // A view name that does not exist logs one valnonor line instead of throwing.
        panel.setTextById("no_such_view", "x");
        assertEquals(logged + 1, ShadowLog.getLogsForTag("valnonor").size());
    }
}
