/*
 * Draws a key-preview bubble: a nine-patch image stretched over a rounded rectangle, with the
 * key's text on top. The bubble is width wide and twice that tall. direction chooses the image for
 * left, right or the default, and for bottom it pushes the shape and text down. onMeasure reports
 * the same width by 2·width size unless the parent fixes it.
 */
package cn.dornezo.passguard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/*按键提示气泡视图*/
public final class TipView extends View{
	
	/**
	 * Reused for every draw; onDraw resets it before adding the rounded rectangle.
	 */
	private Path path = new Path();
	
	private String text = "";
	private Context context = null;
	//提示框宽度
	private int width = 0;
	private int offset = 0;
	/**
	 * onDraw calls equals on direction, so it must be non-null. Values other than left, right and
	 * bottom get the plain bubble.
	 */
	private String direction = null;
	
	/*构造函数*/
	public TipView(Context c, String text, int width, int offset, String direction, int[] screenPos)
	{
		super(c);
		
	    this.text = text;
		this.context = c;
		this.width = width;
		this.offset = offset;
		this.direction = direction;
	}
	
	@Override
	protected final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int w = this.width;
		int h = 2 * this.width;
		
		int top = 0;
		
		String tipname = "yyt_tip.9.png";
		
		if( this.direction.equals("left") ){
			tipname = "yyt_lefttip.9.png";
		}
		else if(this.direction.equals("right")){
			tipname = "yyt_righttip.9.png";
		}
		else if(this.direction.equals("bottom")){
			// For bottom, the shape starts width/1.5 down. With width 60 that is 40 px, so the
			// rectangle runs from y 40 to 120.
			top = (int) (this.width / 1.5);
		}
		
		/*每次绘制重新生成气泡形状*/
		this.path.reset();
		// Left bubbles start 8 px in from the left edge and right bubbles end 8 px short of the
		// right edge; all others span the full width.
		if( this.direction.equals("left") ){
			this.path.addRoundRect(new RectF(8, top, w, h), 10, 10, Path.Direction.CW);
		}
		else if(this.direction.equals("right")){
			this.path.addRoundRect(new RectF(0, top, w-8, h), 10, 10, Path.Direction.CW);
		}
		else{
			this.path.addRoundRect(new RectF(0, top, w, h), 10, 10, Path.Direction.CW);
		}
		
		RectF b = new RectF();
		// The path's bounds become the target rectangle for the nine-patch, so the image is
		// stretched to exactly the shape chosen above.
		this.path.computeBounds(b, true);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		// Alpha 0 makes this fill invisible; the visible bubble comes only from the nine-patch.
		paint.setAlpha(0);
		paint.setAntiAlias(true);
		canvas.drawPath(this.path, paint);
		
		/*这个是画提示框*/
		Bitmap tipImage = ResourceCache.getInstance(this.context).getBitmap(tipname);
		// Stretches the cached nine-patch bitmap over b, using its chunk to find the stretchable
		// regions.
		NinePatch np = new NinePatch(tipImage, tipImage.getNinePatchChunk(), null);
		np.draw(canvas, b);
		
		/*画按键文字*/
        paint.setTextSize((2 * this.width) / 3 );
        paint.setColor(Color.BLACK);
        //计算单行显示文字的宽和高 和 在整个屏幕上的绘制的中间位置
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float offY = (fontTotalHeight / 2) - fontMetrics.bottom;
 
        paint.setTextAlign(Paint.Align.CENTER);
		// The text is centred at width/2 with size 2/3·width, and its baseline sits 2/3·width
		// below the shape's top. With width 60 that gives size 40 and a baseline at 40, or at 80
		// for bottom.
		if( this.direction.equals("bottom") ){
			canvas.drawText(this.text, this.width / 2, ( 4 * this.width ) / 3, paint);
		}
		else{
			canvas.drawText(this.text, this.width / 2, ( 2 * this.width ) / 3, paint);
		}
		
		/*绘制附加文字（内容为空）*/
		paint.setColor(Color.BLACK);
		// The size is parseSize("11sp") times scaledDensity, rounded to the nearest pixel by
		// adding 0.5 before the int cast.
		paint.setTextSize((int) (ResourceCache.getInstance(this.context).parseSize("11sp")
				* this.context.getResources().getDisplayMetrics().scaledDensity + 0.5F));
		
		int startX;
		int startY;
		// The secondary label's anchor depends on direction. With width 60: bottom (30,108), left
		// (15,105), right (45,105), default (30,105).
		if( this.direction.equals("bottom") ){
			startX = this.width / 2;
		    startY = 9 * this.width / 5;
		}
		else if( this.direction.equals("left") ){
			startX = this.width / 4;
		    startY = 7 * this.width / 4;
		}
		else if( this.direction.equals("right") ){
			startX = 9 * this.width / 12;
		    startY = 7 * this.width / 4;
		}
		else{
			startX = this.width / 2;
		    startY = 7 * this.width / 4;
		}
		
		canvas.drawText("", startX, startY, paint);
		
		// This asks for another draw from inside onDraw; path is rebuilt from one round rect on
		// every pass.
		invalidate();
	}
	
	/*测量长宽
	 * 重写onMeasure方法
	 * mode:
	 * UNSPECIFIED：父容器不对View有任何限制，要多大给多大。这种情况一般用于系统内部
       EXACTLY：表示父布局给自己的确定的尺寸。在AT_MOST和EXACTLY这两种情况下，sizeSpec的值是多少，View的大小就是多少。
       AT_MOST：表示子布局限制在一个最大值内
   size:
       它代表是mode的大小，也就是和mode对应的值
    */
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	//声明变量
		int w = this.width;
		// The desired size is width by twice width, matching the shape drawn in onDraw.
		int h = 2 * this.width;

	//对父控件传值过来的宽度测量模式和高度测量模式获取并赋值，后面判断使用
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //父控件传值过来的宽度和高度即使我们当前view的最终宽高,我们要根据测量模式来动态指定宽和高
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With width 60, an AT_MOST limit of 50 measures 50 and UNSPECIFIED measures 60; EXACTLY
		// always takes the parent's size.
		if (widthMode != MeasureSpec.EXACTLY)
		{
			if (widthMode == MeasureSpec.AT_MOST)
				width = Math.min(w, width);
			else
				width = w;
		}
		
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY)
		{
			if (heightMode == MeasureSpec.AT_MOST)
				height = Math.min(h, height);
			else
				height = h;
		}
		setMeasuredDimension(width, height);
	}
}
