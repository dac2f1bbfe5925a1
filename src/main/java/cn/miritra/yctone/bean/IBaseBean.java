/*
 * Int codes for list view types: headers 1 to 10, child items 101 to 112 and footers 201 and 202,
 * and each implementer reports its code through getItemViewType.
 */
package cn.miritra.yctone.bean;

/**
 * 首页:header
 * 1-tab类型
 * 2-热销/新出（商品特殊显示item）（list）
 * 3-更多（list）
 * 5-图片（全图）
 * 6-baner
 * 7-主题精选（商品特殊显示item）（list）
 * 8-主题支持（商品特殊显示item）（list）
 * <p>
 * 首页:items
 * 101-商品普通显示item
 * 102-商品特殊显示item--商品热销显示item（左侧文案+图片布局，列固定均显示个数）
 * 103-商品特殊显示item--商品热销显示item（上侧文案+图片布局，列固定但可设置列）
 * 104-带序号的文字列表item（左右分布，左限制宽度，右展示全部；）
 * 105-带序号的文字列表item（左右分布，左限制宽度，右展示全部；可点击[更多]跳转至相关页表）避图7、8
 * 106-带序号的图片列表item（左图右字）上侧文案+图片，图片固定高度图片倍数（避图3）
 * 107-单纯图片显示item（避图3）上侧文案+图片，图片固定高度图片倍数（避图3）
 * 108-图片、商品、文字列表一半一半显示（根据type动态加载item层级） 上侧文案+图片，图片固定高度图片倍数
 * 109-loop_layout_1--图标显示item（id1-5固定宫格（首页图标宫格，需求id）） 上侧图，下侧文字
 * 110-列表item（项目安排、行业咨询，后续其他）（id1-3，5-10需求）
 * 111-商品热销显示item（右侧文案+图片布局，列固定均显示个数）
 * 112-普通半图列表item（圆角[除热点资讯]，左侧文案+图片布局）
 * <p>
 * 首页:footers
 * 201-列表场景内[我到底了]样式footer
 * 202-猜你喜欢[私人订制]样式footer
 */
public interface IBaseBean {

    /**
     * Interface fields are implicitly public static final, so these and the bare int constants
     * below are all compile-time constants shared by implementers.
     */
    static final int TYPE_HEADER_1    = 1;
    static final int TYPE_HEADER_2    = 2;
    static final int TYPE_HEADER_3    = 3;
    static final int TYPE_HEADER_5    = 5;
    static final int TYPE_HEADER_6    = 6;
    static final int TYPE_HEADER_7    = 7;
    static final int TYPE_HEADER_8    = 8;
    static final int TYPE_HEADER_9    = 9;
    static final int TYPE_HEADER_10   = 10;
    static final int TYPE_CHILD_101   = 101;
    static final int TYPE_CHILD_102   = 102;
    static final int TYPE_CHILD_103   = 103;
    static final int TYPE_CHILD_104   = 104;
    static final int TYPE_CHILD_105   = 105;
    static final int TYPE_CHILD_106   = 106;
    static final int TYPE_CHILD_107   = 107;
    static final int TYPE_CHILD_108   = 108;
    static final int TYPE_CHILD_109   = 109;
    static final int TYPE_CHILD_110   = 110;
    static final int TYPE_CHILD_111   = 111;
    static final int TYPE_CHILD_112   = 112;
    static final int TYPE_FOOTER_201  = 201;
    static final int TYPE_FOOTER_202  = 202;
    /**
     * ONE to TWENTY, NINETY and IS_SPAN are plain numbers; IS_SPAN is 100, which sits between the
     * header and child ranges and equals none of the TYPE_ codes.
     */
    int ONE       = 1;
    int TWO       = 2;
    int THREE     = 3;
    int FOUR      = 4;
    int FIVE      = 5;
    int SIX       = 6;
    int SEVEN     = 7;
    int EIGHT     = 8;
    int NINE      = 9;
    int TEN       = 10;
    int ELEVEN    = 11;
    int TWELVE    = 12;
    int THIRTEEN  = 13;
    int FOURTEEN  = 14;
    int FIFTEEN   = 15;
    int SIXTEEN   = 16;
    int SEVENTEEN = 17;
    int EIGHTEEN  = 18;
    int NINETEEN  = 19;
    int TWENTY    = 20;
    int NINETY    = 90;
    int IS_SPAN   = 100;
    /**
     * Two string constants; DES is "First" while DESLast equals its own name.
     */
    public static final String DES     = "First";
    public static final String DESLast = "DESLast";

    /**
     * Every implementing class must supply this; the codes above are the values the header
     * description defines.
     */
    public int getItemViewType();
}
