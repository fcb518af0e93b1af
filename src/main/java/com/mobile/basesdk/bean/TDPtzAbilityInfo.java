/*
 * Ten independent boolean flags tell the page which PTZ control sections to show. Each flag is
 * false until it is set, and no flag depends on another.
 */
package com.mobile.basesdk.bean;

/**
 * 功能：PTZ每个功能块支持页面显示
 */
public class TDPtzAbilityInfo {
    /**
     * 变焦 显示
     */
    private boolean zoom;//变焦
    /**
     * 聚焦 显示
     */
    private boolean focus;//聚焦
    /**
     * 预置位 显示
     */
    private boolean preset;//预置位
    /**
     * 3D定位 显示
     */
    private boolean d3;//3D定位
    /**
     * 巡航 显示
     */
    private boolean cruise;//通用巡航
    /**
     * 轨迹巡航复位 显示
     */
    private boolean pathReset;//轨迹巡航复位
    /**
     * 雨刷 显示
     */
    private boolean wiper;//雨刷
    /**
     * 方向 显示
     */
    private boolean direction;
    /**
     * 是否显示快速聚焦
     */
    private boolean quickFocus;
    /**
     * 是否显示光圈
     */
    private boolean aperture;
    
    /**
     * Each getter returns the flag as last set, or false if it was never set.
     */
    public boolean isZoom() {
        return zoom;
    }
    
    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }
    
    public boolean isFocus() {
        return focus;
    }
    
    public void setFocus(boolean focus) {
        this.focus = focus;
    }
    
    public boolean isPreset() {
        return preset;
    }
    
    public void setPreset(boolean preset) {
        this.preset = preset;
    }
    
    public boolean isD3() {
        return d3;
    }
    
    public void setD3(boolean d3) {
        this.d3 = d3;
    }
    
    public boolean isCruise() {
        return cruise;
    }
    
    public void setCruise(boolean cruise) {
        this.cruise = cruise;
    }
    
    public boolean isPathReset() {
        return pathReset;
    }
    
    public void setPathReset(boolean pathReset) {
        this.pathReset = pathReset;
    }
    
    public boolean isWiper() {
        return wiper;
    }
    
    public void setWiper(boolean wiper) {
        this.wiper = wiper;
    }
    
    public boolean isDirection() {
        return direction;
    }
    
    public void setDirection(boolean direction) {
        this.direction = direction;
    }
    
    public boolean isQuickFocus() {
        return quickFocus;
    }
    
    public void setQuickFocus(boolean quickFocus) {
        this.quickFocus = quickFocus;
    }
    
    public boolean isAperture() {
        return aperture;
    }
    
    public void setAperture(boolean aperture) {
        this.aperture = aperture;
    }
}
