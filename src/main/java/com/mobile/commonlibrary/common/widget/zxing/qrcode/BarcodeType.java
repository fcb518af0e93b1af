package com.mobile.commonlibrary.common.widget.zxing.qrcode;

/**
 * Selects which group of barcode formats the scanner should recognise.
 */
public enum BarcodeType {
    /**
     * 所有码
     */
    ALL,
    /**
     * 一维码
     */
    ONE_DIMENSION,
    /**
     * 二维码
     */
    TWO_DIMENSION,
    /**
     * 仅 QR 码
     */
    ONLY_QR_CODE,
    /**
     * 仅 Code 128 码
     */
    ONLY_CODE_128,
    /**
     * 仅 EAN-13 码
     */
    ONLY_EAN_13,
    /**
     * 高频
     */
    HIGH_FREQUENCY,
    /**
     * 自定义
     */
    CUSTOM
}
