package com.bravobex.album.video;

/**
 * The phone's current local time split into fields, under the name this module imports; the class
 * itself is the playback module's.
 */
public class TimeShow extends com.dradatro.utils.TimeShow {
}
