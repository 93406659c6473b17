// Stand-in for the store's ad SDK native ad data (not served by any registry): the placeholder's
// texts; it has no images, icon or video.
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

public class NativeAdData {

    private final String adUnitId;

    NativeAdData(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getTitle() {
        return "原生广告";
    }

    public String getDesc() {
        return "广告位 " + adUnitId;
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public String getIconUrl() {
        return "";
    }

    public String getAdMark() {
        return "广告";
    }

    public String getButtonText() {
        return "查看详情";
    }

    public String getVideoUrl() {
        return "";
    }

    /** 1: a link ad. */
    public int getAdType() {
        return 1;
    }
}
