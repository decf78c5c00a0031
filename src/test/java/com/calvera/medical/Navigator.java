package com.calvera.medical;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs the app's screens as Android would: Robolectric only records the intents an activity
 * starts, so after each step this starts them (the newest on top), and takes finished ones off
 * the stack, handing their result to the screen below when it asked for one.
 */
public final class Navigator {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** The device is online on Wi-Fi, as a phone with internet reports it. */
    public Navigator() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    /** Starts a declared screen by intent, as another app or the system would. */
    public Activity start(Intent intent) {
        open(intent);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public int depth() {
        return stack.size();
    }

    /** Idles the main looper, then follows what the screens started or finished, until quiet. */
    public void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(next);
                    changed = true;
                }
            }
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get() == null) {
                    continue;
                }
                ShadowActivity s = shadowOf(c.get());
                while ((next = s.getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                        open(next);
                        changed = true;
                    }
                }
            }
            // a finished screen below the top (one that started the next and closed) just goes
            for (java.util.Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> c = it.next();
                if (c != stack.peek() && c.get().isFinishing()) {
                    it.remove();
                    c.stop().destroy();
                    changed = true;
                }
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                ShadowActivity s = shadowOf(done.get());
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    Activity below = stack.peek().get();
                    ShadowActivity.IntentForResult asked = shadowOf(below).getNextStartedActivityForResult();
                    if (asked != null) {
                        shadowOf(below).receiveResult(asked.intent, s.getResultCode(), s.getResultIntent());
                    }
                    stack.peek().restart().resume();
                }
                changed = true;
            }
            if (!changed) {
                draw();
                return;
            }
        }
    }

    /** The back key: to the top screen's shown popup or dialog if it has one, else to the screen. */
    public void back() {
        android.widget.PopupWindow p = popupOnTop();
        android.app.Dialog d = dialogOnTop();
        if (p != null) {
            p.dismiss();
        } else if (d != null) {
            d.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle();
    }

    /**
     * A finger's tap on v: v must be shown (it and its parents visible, attached, with a size),
     * enabled, scrolled into view as a user would, and not covered (by a dialog or another view);
     * the touch then goes through the window as Android dispatches it.
     */
    public void click(View v) {
        View got = touch(v);
        if (got != v && (v.isClickable() || !isAncestor(got, v))) {
            throw new AssertionError(name(v) + " is covered: the tap went to " + name(got));
        }
        settle();
    }

    /** Taps the row at position of a list, scrolled to it as a finger would. */
    public void clickRow(android.widget.AdapterView<?> list, int position) {
        click(row(list, position));
    }

    /** The row at position of a list as it shows on screen, the list scrolled to it as a finger would. */
    public View row(android.widget.AdapterView<?> list, int position) {
        list.setSelection(position);
        frame();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("row " + position + " of " + name(list) + " does not show");
        }
        return row;
    }

    /** The row at position of a recycler list as it shows on screen, scrolled to as a finger would. */
    public View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        frame();
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            throw new AssertionError("row " + position + " of " + name(list) + " does not show");
        }
        return row.itemView;
    }

    /** A finger's drag across v from its right to its left, as a row's menu is slid open. */
    public void swipe(View v) {
        reachable(v);
        android.graphics.Rect r = new android.graphics.Rect();
        if (!v.getGlobalVisibleRect(r) || r.isEmpty()) {
            throw new AssertionError(name(v) + " is off the screen");
        }
        View root = v.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        float y = r.exactCenterY();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : step == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            float x = r.right - 2 - (r.width() - 4) * step / 10f;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + step * 16, action, x, y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        settle();
    }

    /**
     * Taps the shown view whose text is text (the touch goes, as Android sends it, to the nearest
     * clickable view that holds it), in the top screen or its shown dialog.
     */
    public void tap(String text) {
        touch(shown(text));
        settle();
    }

    /**
     * The shown view whose text is text, in the top screen or its shown popup or dialog; lists and scroll
     * views are scrolled as a finger would until it shows.
     */
    public View shown(String text) {
        frame();
        View root = window();
        View found = withText(root, text);
        for (int swipe = 0; found == null && swipe < 60; swipe++) {
            View scroller = scrollable(root);
            if (scroller == null) {
                break;
            }
            int dx = scroller.canScrollHorizontally(1) && !scroller.canScrollVertically(1) ? scroller.getWidth() / 2 : 0;
            int dy = dx == 0 ? scroller.getHeight() / 2 : 0;
            if (scroller instanceof android.widget.AbsListView) {
                ((android.widget.AbsListView) scroller).scrollListBy(dy);
            } else {
                scroller.scrollBy(dx, dy);
            }
            frame();
            found = withText(root, text);
        }
        if (found == null) {
            throw new AssertionError("no shown view with the text \"" + text + "\" on " + current().getClass().getSimpleName());
        }
        return found;
    }

    /** The list row that holds v (v itself where no list holds it). */
    public static View rowOf(View v) {
        View row = v;
        while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)
                && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.getParent() instanceof View ? row : v;
    }

    /** The window a finger reaches: the top screen's shown popup, else its shown dialog, else the screen. */
    public View window() {
        android.widget.PopupWindow p = popupOnTop();
        if (p != null) {
            return p.getContentView().getRootView();
        }
        android.app.Dialog d = dialogOnTop();
        return d != null ? d.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The newest popup window, if it shows over the top screen. */
    public android.widget.PopupWindow popupOnTop() {
        android.widget.PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView() != null
                && activityOf(p.getContentView().getContext()) == current() ? p : null;
    }

    /** The newest dialog that shows over the top screen. */
    public android.app.Dialog dialogOnTop() {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null && activityOf(d.getContext()) == current()) {
                return d;
            }
        }
        return null;
    }

    /** Checks that a finger can reach v (as click does), for typing into it or reading a page in it. */
    public View reachable(View v) {
        frame();
        if (!v.isShown() || !v.isAttachedToWindow()) {
            throw new AssertionError(name(v) + " is not shown");
        }
        if (!v.isEnabled()) {
            throw new AssertionError(name(v) + " is disabled");
        }
        // Robolectric's WebView never gets a frame (its missing provider owns setFrame): its measured size counts
        boolean web = v instanceof android.webkit.WebView;
        int w = web ? v.getMeasuredWidth() : v.getWidth();
        int h = web ? v.getMeasuredHeight() : v.getHeight();
        if (w == 0 || h == 0) {
            throw new AssertionError(name(v) + " has no size (" + w + "x" + h + ")");
        }
        if (v.getRootView() != window()) {
            throw new AssertionError(name(v) + " is covered by a dialog");
        }
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        frame();
        return v;
    }

    /** A down and an up at the middle of the part of v on screen; answers the view that took the touch. */
    private View touch(View v) {
        reachable(v);
        android.graphics.Rect r = new android.graphics.Rect();
        if (!v.getGlobalVisibleRect(r) || r.isEmpty()) {
            throw new AssertionError(name(v) + " is off the screen");
        }
        View root = v.getRootView();
        float x = r.exactCenterX();
        float y = r.exactCenterY();
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        if (!root.dispatchTouchEvent(down)) {
            throw new AssertionError("the tap on " + name(v) + " reached nothing that takes a touch");
        }
        View got = root;
        Object target;
        while (got instanceof android.view.ViewGroup
                && (target = org.robolectric.util.ReflectionHelpers.getField(got, "mFirstTouchTarget")) != null) {
            got = org.robolectric.util.ReflectionHelpers.getField(target, "child");
        }
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // the pressed state shows a moment before a list's row click runs
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration() + 20));
        return got;
    }

    private android.graphics.Canvas display;

    /**
     * Draws the top screen and its dialog, as the phone's display does each frame: a pager's slide
     * and other scrolls that move on as they are drawn go on (Robolectric draws nothing itself).
     */
    private void draw() {
        Activity a = current();
        if (a == null || a.getWindow() == null) {
            return;
        }
        View screen = a.getWindow().getDecorView();
        if (screen.getWidth() == 0 || screen.getHeight() == 0) {
            return;
        }
        // each frame carries the display's time, by which animations (a list's rows fading in) run
        stamp(screen);
        stamp(window());
        if (display == null || display.getWidth() != screen.getWidth() || display.getHeight() != screen.getHeight()) {
            display = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        }
        screen.draw(display);
        View top = window();
        if (top != screen && top.getWidth() > 0) {
            top.draw(display);
        }
    }

    private static void stamp(View window) {
        Object info = org.robolectric.util.ReflectionHelpers.getField(window, "mAttachInfo");
        if (info != null) {
            org.robolectric.util.ReflectionHelpers.setField(info, "mDrawingTime", android.os.SystemClock.uptimeMillis());
        }
    }

    /** The text a toast shows: its own, else that of the view it shows (utilcode's ToastUtils sets one). */
    public static String toastText(android.widget.Toast toast) {
        Object text = org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text");
        View v = text == null && toast.getView() != null ? toast.getView().findViewById(android.R.id.message) : null;
        return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : (String) text;
    }

    /**
     * One frame, so that what changed is laid out and drawn as the user sees it, and more while a
     * pager still slides to its page, as a user waits for the screen to stand still.
     */
    private void frame() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            draw();
            if (current() == null || !settling(window())) {
                return;
            }
        }
    }

    private static boolean settling(View v) {
        if (v instanceof androidx.viewpager.widget.ViewPager && v.getWidth() > 0) {
            androidx.viewpager.widget.ViewPager p = (androidx.viewpager.widget.ViewPager) v;
            if (p.getScrollX() != p.getCurrentItem() * (p.getWidth() + p.getPageMargin())) {
                return true;
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (settling(((android.view.ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isAncestor(View group, View v) {
        for (android.view.ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())
                && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown list or scroll view that can still move on. */
    private static View scrollable(View v) {
        if (!v.isShown()) {
            return null;
        }
        if ((v instanceof android.widget.AbsListView || v instanceof android.widget.ScrollView
                || v instanceof android.widget.HorizontalScrollView || v instanceof androidx.core.widget.NestedScrollView
                || v instanceof androidx.recyclerview.widget.RecyclerView)
                && (v.canScrollVertically(1) || v.canScrollHorizontally(1))) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = scrollable(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity activityOf(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private static String name(View v) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " " + v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                id = " #" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + id + text;
    }

    /** The view with that id name in the popup or dialog on top, else in the top screen. */
    public View view(String idName) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        android.widget.PopupWindow p = popupOnTop();
        android.app.Dialog d = dialogOnTop();
        View v = id == 0 ? null : p != null ? p.getContentView().findViewById(id) : null;
        v = v != null || id == 0 ? v : d != null ? d.findViewById(id) : null;
        v = v != null || id == 0 ? v : a.findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + a.getClass().getSimpleName());
        }
        return v;
    }

    /**
     * Turns the device ("land" or "port"), as the system does when a screen asks for another
     * orientation: the screen gets the new configuration (its onConfigurationChanged, where its
     * manifest entry takes orientation changes itself).
     */
    public void rotate(Activity a, String orientation) {
        org.robolectric.RuntimeEnvironment.setQualifiers("+" + orientation);
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == a) {
                c.configurationChange(a.getApplicationContext().getResources().getConfiguration());
            }
        }
        settle();
    }

    /** Closes every screen. */
    public void closeAll() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop();
            c.pause().stop().destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.peek().pause();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.push(c);
            c.setup();
            if (stack.size() > 1) {
                // the screen below is now hidden
                ActivityController<? extends Activity> top = stack.pop();
                stack.peek().stop();
                stack.push(top);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not a class of the app: " + intent, e);
        }
    }
}
