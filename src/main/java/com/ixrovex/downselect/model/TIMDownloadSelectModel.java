package com.ixrovex.downselect.model;

/**
 * Model of the recording selection screen. The screen's data comes from the SDK managers the
 * presenter calls directly, so the model holds nothing yet.
 */
public class TIMDownloadSelectModel {
}
