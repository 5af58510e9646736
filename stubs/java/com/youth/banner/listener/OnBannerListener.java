/*
 * Stand-in for youth Banner's tap listener (com.youth.banner.listener.OnBannerListener).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the 0-based index into the list given to setImages. */
    void OnBannerClick(int position);
}
