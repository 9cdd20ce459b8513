package com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.model;

public enum  VideoScaleMode
{
    /**
     * NONE keeps whatever mode was last set, so it is not a display mode of its own.
     */
    NONE,   //不设置, 即上一次有效设置的mode
    FIT,    //原始分辨率显示画面, 窗口比原画面大则按比例拉伸画面至view适配显示, 画面出现black bars; 窗口比原画面小则按比例缩小画面至view适配显示, 画面不会出现black bars, 画面显示完整
    FILL,   //窗口充满且画面不变形, 窗口比原画面大则“FIT”模式, 窗口比原画面小则按比例缩小到view的可显示区域并显示画面中心区域, 画面不会出现black bars
    FULL,   //view充满显示, 画面被拉伸, 画面会出现变形, 画面不会出现black bars, 画面显示不完整
}
