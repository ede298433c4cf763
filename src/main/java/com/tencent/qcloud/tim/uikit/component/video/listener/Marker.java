/*
 * Declares an empty interface with no methods to implement.
 */
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface Marker {
}
