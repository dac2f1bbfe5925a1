/*
 * A draggable image view. onMeasure caches the view's own size and a drag area, which is the
 * screen size shortened by three status-bar heights. onTouchEvent then uses those cached bounds to
 * move the view with layout() while the finger moves, clamping it inside that area. isDrag is
 * cleared on each press and set once a move passes 10 pixels, and callers can read it through
 * isDrag().
 */
package cn.miritra.yctone.activity.index.integral.uitils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.miritra.base.views.magicindicator.buildins.UIUtil;

public class DragViewCT extends ImageView{

    //是否在拖动
    private boolean isDrag=false;
    //上下文
    private Context context;
    //宽度
    private int width;
    //高度
    private int height;
    //屏幕宽度
    private int screenWidth;
    //屏幕的高度
    private int screenHeight;

    //点下去时x，y
    private float downX;
    private float downY;

    public boolean isDrag() {
        return isDrag;
    }

    public DragViewCT(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept so onMeasure can ask UIUtil for the screen size.
        this.context=context;
    }

    //初始化高度，宽度，屏幕高度和宽度
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first, or getMeasuredWidth/Height would not hold this pass's
        // values. The cached width and height are what the drag code adds to left/top, so dragging
        // relies on a measure having happened.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //View自己的宽度
        width=this.getMeasuredWidth();
        //View自己的高度
        height=this.getMeasuredHeight();
        //屏幕的宽度
        screenWidth= UIUtil.getScreenWidth(context);
        //屏幕的高度
        screenHeight= UIUtil.getScreenHeight(context);
        //状态栏的高度
        int statusBarHeight=getStatusBarHeight();
        //可拖动区域减去三倍状态栏高度
        screenHeight-=statusBarHeight*3;
    }

    /**
     * 获取状态栏高度的方法
     * @return
     */
    public int getStatusBarHeight(){
        //获取状态栏高度的资源id
        int resourceId=getResources().getIdentifier("status_bar_height","dimen","android");
        //根据资源ID获取响应的尺寸值
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lets ImageView run its own press and click handling. Its return value is ignored,
        // because this method decides consumption itself below.
        super.onTouchEvent(event);
        if(isEnabled()){
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    //默认设置为没有拖动
                    isDrag=false;
                    //起点
                    downX=event.getX();
                    // These are view-local coordinates. After each layout() the view moves under
                    // the finger, so the finger comes back near this local point, and every MOVE
                    // delta is the offset since the last repositioning rather than a running
                    // total.
                    downY=event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //计算移动的距离
                    float moveX=event.getX()-downX;
                    float moveY=event.getY()-downY;
                    //判断是否是拖动事件
                    if(Math.abs(moveX) > 10 || Math.abs(moveY) > 10){
                        isDrag=true;
                        //获取手指移动后，view的边界
                        int left=(int)(getLeft()+moveX);
                        // right and bottom come from the cached size, so the view keeps its
                        // measured width and height while moving.
                        int right=width+left;
                        int top=(int)(getTop()+moveY);
                        int bottom=top+height;

                        //判断左右边界是否超出屏幕
                        if(left < 0){
                            left=0;
                            right=left+width;
                        }else if(right > screenWidth){
                            right=screenWidth;
                            left=right-width;
                        }

                        //判断上下边界是否超出屏幕
                        if(top < 0){
                            top=0;
                            bottom=top+height;
                        }else if(bottom > screenHeight){
                            bottom=screenHeight;
                            top=bottom-height;
                        }

                        layout(left,top,right,bottom);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    //解决与点击事件的冲突，按下状态不接收事件
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_UP:
                    //松开的时候按钮为弹起状态
                    setPressed(false);
                    break;
            }

            // Returning true while enabled consumes the whole gesture, so MOVE and UP events keep
            // arriving. A disabled view returns false and ignores the touch.
            return true;
        }else{
            return false;
        }

    }

}
