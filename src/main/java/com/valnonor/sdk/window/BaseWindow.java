/*
 * Base for a panel window added straight through WindowManager and slid in from the bottom in
 * portrait or from the left in landscape. The constructor runs in a fixed order: it inflates the
 * subclass's layout, reads orientation, attaches and sizes the panel, then wires the back button.
 * It then registers with UConstants, runs initViews and plays the enter animation.
 * dismissWithAnimation slides the panel out, then removes the view, unregisters and notifies the
 * close listener. Helpers find views by resource name through MResource.
 */
package com.valnonor.sdk.window;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnonor.sdk.util.DisplayUtil;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.UConstants;

abstract public class BaseWindow {
    public Context context;
    public View rootView;
    public WindowManager windowManager;
    // 横竖屏
    public boolean isPortrait;
    /**
     * Time of the last click that isRepeatClick accepted, in milliseconds.
     */
    public long lastClickTime = 0;
    public WindowCloseListener closeListener;
    /**
     * Sizes in dp, converted by DisplayUtil.dp2px. The height applies in portrait and the width in
     * landscape.
     */
    public final int dialogWidth = 360;
    public final int dialogHeight = 500;

    public BaseWindow(Context context) {
        this.context = context;
        inflate();
        // Must be set before attachToWindow, whose adjustLayoutParams reads it.
        isPortrait = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        attachToWindow();
        // Views are looked up by name, so layouts without iv_back or ll_window just skip this
        // wiring.
        if (findViewByName("iv_back") != null) {
            findViewByName("iv_back").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWithAnimation();
                }
            });
        }
        //消费ll_window的点击，避免触发根布局的关闭
        if (findViewByName("ll_window") != null) {
            findViewByName("ll_window").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        UConstants.addWindow(BaseWindow.this);
        // Runs inside the superclass constructor, so a subclass's own field initializers have not
        // run yet when initViews executes.
        initViews();
        playEnterAnimation();
    }

    public void inflate() {
        // With attachToRoot true the new FrameLayout is returned, so rootView is that wrapper and
        // its first child is the panel that sizing and animations act on.
        rootView = LayoutInflater.from(context).inflate(MResource.getLayoutId(context, getLayoutName()),
                new FrameLayout(context), true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the backdrop around the panel closes every registered window, not just
                // this one.
                UConstants.removeAllWindows();
            }
        });
    }

    /**
     * 获取该窗口对应的布局文件名称
     */
    public abstract String getLayoutName();

    /**
     * 初始化Views
     */
    public abstract void initViews();

    /**
     * 添加视图到窗口
     */
    public void attachToWindow() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        params.format = PixelFormat.RGBA_8888;
        // Touches outside this window's bounds may pass to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowManager.addView(rootView, params);
        FrameLayout frame = (FrameLayout) rootView;
        // The panel, the wrapper's first child, is pinned to the bottom and sized for the current
        // orientation.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frame.getChildAt(0).getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        adjustLayoutParams(lp);
    }

    public void adjustLayoutParams(ViewGroup.LayoutParams p) {
        if (isPortrait) {
            p.height = DisplayUtil.dp2px(context, dialogHeight);
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
            p.width = DisplayUtil.dp2px(context, dialogWidth);
        }
    }

    /**
     * 关闭窗口
     */
    public void detachFromWindow() {
        // windowManager is nulled, so any later detach or dismiss on this window hits a null
        // reference; call it at most once.
        windowManager.removeView(getRootView());
        windowManager = null;
    }

    /**
     * 播放入场动画
     */
    public void playEnterAnimation() {
        TranslateAnimation anim;
        if (isPortrait) {
            // Portrait starts one panel height below and rises into place. Landscape starts one
            // panel width to the left. Fill-after keeps the panel at its end position after 300
            // ms.
            anim = new TranslateAnimation(0, 0, DisplayUtil.dp2px(context, dialogHeight), 0);
        } else {
            anim = new TranslateAnimation(-DisplayUtil.dp2px(context, dialogWidth), 0, 0, 0);
        }
        anim.setDuration(300);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        ((ViewGroup) rootView)
                .getChildAt(0).startAnimation(anim);
    }

    /**
     * 带动画关闭窗口
     */
    public void dismissWithAnimation() {
        // Clearing the backdrop listener stops a tap during the slide-out from calling
        // removeAllWindows.
        getRootView().setOnClickListener(null);
        TranslateAnimation anim;
        if (isPortrait) {
            anim = new TranslateAnimation(0, 0, 0, DisplayUtil.dp2px(context, dialogHeight));
        } else {
            anim = new TranslateAnimation(0, -DisplayUtil.dp2px(context, dialogWidth), 0, 0);
        }
        anim.setDuration(300);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        ((FrameLayout) rootView)
                .getChildAt(0).startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is removed only after the slide-out ends. removeWindow takes no
                // argument, so which window it drops is decided in UConstants.
                windowManager.removeView(BaseWindow.this.getRootView());
                windowManager = null;
                UConstants.removeWindow();
                if (getCloseListener(BaseWindow.this) != null)
                    getCloseListener(BaseWindow.this).onClosed();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public <V extends View> V findViewByName(String name) {
        return rootView.findViewById(MResource.getViewId(getRootView().getContext(), name));
    }

    public BaseWindow setCloseListener(WindowCloseListener closeListener) {
        this.closeListener = closeListener;
        return BaseWindow.this;
    }

    public static WindowCloseListener getCloseListener(BaseWindow baseWindow) {
        return baseWindow.closeListener;
    }

    /**
     * A missing view or one that is not a TextView is only logged. setViewHidden and
     * setClickListeners do not catch, and they throw on an unknown name.
     */
    public BaseWindow setTextById(String viewName, String content) {
        try {
            ((TextView) findViewByName(viewName)).setText(content);
        } catch (Exception e) {
            Logger.msg(e.getLocalizedMessage());
        }
        return this;
    }

    public BaseWindow setViewHidden(String viewName, boolean hidden) {
        findViewByName(viewName).setVisibility(hidden ? View.GONE : View.VISIBLE);
        return this;
    }

    public void setClickListeners(View.OnClickListener listener, String... ids) {
        for (String id : ids) {
            findViewByName(id).setOnClickListener(listener);
        }
    }

    /**
     * 弹Toast提示
     */
    public void showToast(CharSequence t) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(t))
            Toast.makeText(context, t, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断是否是重复点击
     */
    public boolean isRepeatClick() {
        // 防止重复点击
        long currentTime = System.currentTimeMillis();
        Logger.msg("currentTime: " + currentTime + "\tlastClickTime: "
                + lastClickTime);

        // lastClickTime starts at 0, so the first click passes. Clicks at 5000 and 5800 return
        // false then true, and since a rejected click leaves the stamp at 5000, a click at 6100
        // passes.
        if (currentTime - lastClickTime < 1000) {
            return true;
        }

        lastClickTime = currentTime;
        return false;
    }

    /**
     * 强制隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            // Uses the root view's window token. If the manager service is unavailable, nothing
            // happens.
            m.hideSoftInputFromWindow(getRootView().getWindowToken(), 0);
        }
    }


    /**
     * 窗口关闭监听器 用于监听窗口关闭成功时触发
     */
    public interface WindowCloseListener {
        void onClosed();
    }
}
