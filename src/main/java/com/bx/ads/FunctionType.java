/*
 * Each constant has a fixed title, a one-line description and an icon colour, read through public
 * final fields; the constants keep the order they are declared in.
 */
package com.bx.ads;

/**
 * The functions a FlippableView or ResultFunctionItem offers: title, one-line description and icon
 * colour.
 */
public enum FunctionType {
    /**
     * Colours are opaque ARGB ints: the leading 0xFF is full alpha, so 0xFF2B7BF0 is red 0x2B,
     * green 0x7B and blue 0xF0.
     */
    JUNK("垃圾清理", "清理手机垃圾，释放空间", 0xFF2B7BF0),
    WECHAT_CLEAR("微信清理", "清理微信缓存文件", 0xFF1AAD19),
    PHOTO_CLEANER("深度清理", "清理相册中的照片", 0xFF7E57C2),
    PHONE_BOOST("手机加速", "关闭后台应用，手机更流畅", 0xFFFF8A00),
    CPU("CPU降温", "降低手机温度", 0xFF00ACC1),
    VIRUS_CLEAN("病毒查杀", "检查手机安全", 0xFFE53935),
    BATTERY("省电大师", "延长电池使用时间", 0xFF43A047),
    START_ZOOM("放大镜", "看清小字", 0xFF5C6BC0),
    OPEN_FLASH("手电筒", "打开或关闭手电筒", 0xFFFFB300),
    OPEN_TEST("网络测速", "测试网络下载速度", 0xFF26A69A),
    CALENDAR("日历", "查看本月日历", 0xFF8D6E63),
    SOFT_MANAGE("软件管理", "清理不常用的应用和安装包", 0xFF3949AB),
    QQ_CLEAR("QQ清理", "清理QQ缓存文件", 0xFF039BE5),
    SHORT_VIDEO("短视频清理", "清理保存和拍摄的短视频", 0xFFD81B60),
    VIDEO_COMPRESS("视频压缩", "压缩视频，节省空间", 0xFF6D4C41);

    public final String title;
    public final String desc;
    public final int color;

    /**
     * Enum constructors are implicitly private; each constant sets its three values once.
     */
    FunctionType(String title, String desc, int color) {
        this.title = title;
        this.desc = desc;
        this.color = color;
    }
}
