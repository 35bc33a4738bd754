package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;

/**
 * Stand-in for the online video player, whose SDK no registry serves: a WebView that loads a
 * video's player page. The page raises events by calling player.onEvent(name) from its script, and
 * they reach the EventListener on the main thread.
 */
public class PlayerWebView extends WebView {

    private static final String PLAYER_PAGE = "https://www.dailymotion.com/embed/video/";
    private EventListener eventListener;

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onEvent(final String event) {
                post(() -> {
                    if (eventListener != null) {
                        eventListener.onEvent(event, new HashMap<String, String>());
                    }
                });
            }
        }, "player");
    }

    public void load(String videoId) {
        loadUrl(PLAYER_PAGE + videoId);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** The stand-in's page draws no fullscreen button of its own, so there is nothing to switch. */
    public void setFullscreenButton(boolean fullscreen) {
    }

    public void release() {
        destroy();
    }

    public interface EventListener {
        void onEvent(String event, HashMap<String, String> map);
    }
}
