/*
 * Describes a loaded native ad's content for callers that draw it themselves: title, description,
 * image and icon URLs, video URL, ad mark, button text, and int codes for type and style.
 * BjNativeAd supplies it through an anonymous implementation.
 */
package com.bj.ad;

import java.util.List;

/**
 * Fields declared in an interface are implicitly public static final, so they act as fixed shared
 * codes.
 */
public interface BjNativeAdData {

    /**
     * 链接广告
     */
    int AD_TYPE_LINK = 1;
    /**
     * 下载广告
     */
    int AD_TYPE_DOWNLOAD = 2;

    /**
     * 大图广告
     */
    int AD_STYLE_IMAGE_BIG = 211;
    /**
     * 小图广告
     */
    int AD_STYLE_IMAGE_SMALL = 212;
    /**
     * 多图广告
     */
    int AD_STYLE_IMAGE_GROUP = 213;
    /**
     * 视频广告
     */
    int AD_STYLE_VIDEO = 214;
    /**
     * 图片与视频广告
     */
    int AD_STYLE_IMAGE_AND_VIDEO = 215;

    /**
     * 获取广告名称
     */
    String getTitle();

    /**
     * 获取广告描述
     */
    String getDesc();

    /**
     * 获取广告图URL列表
     */
    List<String> getImageList();

    /**
     * 获取广告Icon的URL
     */
    String getIconUrl();

    /**
     * 获取广告标识
     */
    String getAdMark();

    /**
     * 获取广告按钮文字(广告动作描述)
     */
    String getButtonText();

    /**
     * 获取广告视频URL
     */
    String getVideoUrl();

    /**
     * 获取广告类型
     */
    int getAdType();

    /**
     * 获取广告样式
     */
    int getAdStyle();
}
