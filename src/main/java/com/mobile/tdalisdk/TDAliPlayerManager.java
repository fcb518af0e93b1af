/*
 * Keeps one live player and one VOD player per parent view id, each paired with a texture view
 * that is bound to it at creation. The first request for an id builds the pair, later requests
 * return the same pair, and every request marks it busy. The state setters only flip that busy
 * flag, and nothing here removes an entry. All map access goes through synchronized methods on the
 * one shared instance.
 */
package com.mobile.tdalisdk;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one live player and one VOD player (each with its texture view) per parent view id,
 * and reuses them until they are handed back.
 */
public class TDAliPlayerManager {
    private static final TDAliPlayerManager INSTANCE = new TDAliPlayerManager();
    /**
     * Live and VOD players sit in separate maps, so one parent id can hold one of each. HashMap
     * also accepts a null id as a key.
     */
    private final Map<String, LivePlayerEx> livePlayers = new HashMap<>();
    private final Map<String, VodPlayerEx> vodPlayers = new HashMap<>();

    public static TDAliPlayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * For example, calling getAliPlayer("a") twice yields the same LivePlayerEx, while
     * getAliPlayer("b") builds a second one with its own view.
     */
    public synchronized LivePlayerEx getAliPlayer(String parentId) {
        LivePlayerEx ex = livePlayers.get(parentId);
        if (ex == null) {
            ex = new LivePlayerEx(new LVLivePlayer(AApplication.getInstance()),
                    new ZoomableTextureView(AApplication.getInstance()));
            // The view is bound before the pair is stored, so a returned player always has its
            // view attached.
            ex.livePlayer.setTextureView(ex.textureView);
            livePlayers.put(parentId, ex);
        }
        // Set on reuse as well as on creation, so a pair that was released as idle counts as in
        // use again once it is handed out.
        ex.idle = false;
        return ex;
    }

    public synchronized VodPlayerEx getOrCreateVodPlayer(String parentId) {
        VodPlayerEx ex = vodPlayers.get(parentId);
        if (ex == null) {
            ex = new VodPlayerEx(new LVVodPlayer(AApplication.getInstance()),
                    new ZoomableTextureView(AApplication.getInstance()));
            ex.vodPlayer.setTextureView(ex.textureView);
            vodPlayers.put(parentId, ex);
        }
        ex.idle = false;
        return ex;
    }

    /** Marks a live player free (idle true) or in use. */
    public synchronized void setPlayerState(LVLivePlayer player, boolean idle) {
        // Matches players by reference across all entries; a player not made here changes nothing.
        for (LivePlayerEx ex : livePlayers.values()) {
            if (ex.livePlayer == player) {
                ex.idle = idle;
            }
        }
    }

    /** Marks a VOD player free (idle true) or in use. */
    public synchronized void setVodPlayerState(LVVodPlayer player, boolean idle) {
        for (VodPlayerEx ex : vodPlayers.values()) {
            if (ex.vodPlayer == player) {
                ex.idle = idle;
            }
        }
    }

    public static class LivePlayerEx {
        private final LVLivePlayer livePlayer;
        private final ZoomableTextureView textureView;
        private boolean idle;

        LivePlayerEx(LVLivePlayer livePlayer, ZoomableTextureView textureView) {
            this.livePlayer = livePlayer;
            this.textureView = textureView;
        }

        public LVLivePlayer getLivePlayer() {
            return livePlayer;
        }

        public ZoomableTextureView getZoomableTextureView() {
            return textureView;
        }

        public boolean isIdle() {
            return idle;
        }
    }

    public static class VodPlayerEx {
        private final LVVodPlayer vodPlayer;
        private final ZoomableTextureView textureView;
        private boolean idle;

        VodPlayerEx(LVVodPlayer vodPlayer, ZoomableTextureView textureView) {
            this.vodPlayer = vodPlayer;
            this.textureView = textureView;
        }

        public LVVodPlayer getVodPlayer() {
            return vodPlayer;
        }

        public ZoomableTextureView getZoomableTextureView() {
            return textureView;
        }

        public boolean isIdle() {
            return idle;
        }
    }
}
