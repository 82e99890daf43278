/*
 * Draws a vertically looping reel of image cells, one per resource id, sized from the view width
 * with padding and stacked at slotOffsets, so scrollOffset picks which part of the loop shows.
 * Cells are built in prepareSlots once setResources has at least three ids and the view has a
 * size. They are held in an LruCache that rebuilds evicted cells on demand. start records a start
 * time and invalidates; each onDraw draws the visible cells and, while spinning, calls
 * updateOffset and schedules a frame 10 ms later. updateOffset speeds the reel up and holds its
 * speed; after stopAt it slows the reel so the chosen cell ends centred, then calls the
 * OnStopListener.
 */
package com.galvalio.plugin.lottery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class SlotView extends View {
	/**
	 * 方向枚举。
	 */
	public enum Direction {
		UP, DOWN
	}

	/**
	 * 图片每一小格的大小。
	 */
	private class Slot {
		private Bitmap bitmap;
		private double padTop;
		private double padBottom;
		private double padLeft;
		private double padRight;

		/**
		 * Cell height including top and bottom padding; the fractional padding is truncated only
		 * after the sum is taken.
		 */
		public int getTotalHeight() {
			return (int) (bitmap.getHeight() + padTop + padBottom);
		}

		public int getTotalWidth() {
			return (int) (bitmap.getWidth() + padRight + padLeft);
		}
	}

	private int[] resourceIds; // 所有图片。
	private LruCache<Integer, Slot> bitmapCache; // 图片格缓存。
	/**
	 * Pixel position of the view's top edge within the loop of stacked cells; drawing wraps it by
	 * totalHeight.
	 */
	private int scrollOffset = 0;
	private int totalHeight = 0; // 总共应有的高度。
	private long startTime = 0; // 开始时间。
	private long stopTime = 0; // 停止时间。
	/**
	 * Pixels still to travel once stopAt has run.
	 */
	private int spinDistance = -1; // 滚动距离。
	private int targetIndex = 0; // 停止位置。
	/**
	 * Top of each cell within the loop: the running sum of the earlier cells' total heights.
	 */
	private int[] slotOffsets; // 每一小格的偏移量。
	private boolean spinning = false;
	private double stopSpeed = 50; // 开始减速时的速度。
	private int directionSign = 1; // 1 基准向上滚动，-1 基准向下滚动。
	private OnStopListener stopListener;
	private int accelDistanceDp = 2000; // 加速阶段的滚动距离，单位 dp。
	/**
	 * accelDistanceDp converted to pixels with the screen density in prepareSlots.
	 */
	private int accelDistancePx;
	/**
	 * Length of the speed-up phase in milliseconds.
	 */
	private int accelDuration = 2000;
	private int startOffset = 0; // 开始时的偏移量。
	private double paddingRatio = 0.25; // 填充比例，上下左右各占一半。
	private double widthRatio = 1.0; // 宽度占用比例。
	private double aspectRatio = 0.5; // 宽高比。
	private int stopStartOffset = 0; // 停止时的偏移量。
	private BitmapCreator bitmapCreator; // 外部依賴 bitmap 构造器
	
	
	private void prepareSlots() {
		DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		accelDistancePx = (int)(displayMetrics.density * accelDistanceDp);
		// Overwrites aspectRatio with width over height, so the cell height below works out to the
		// measured width: a 200 x 400 view gives 0.5 and a 200-pixel cell.
		aspectRatio = (((float)this.getMeasuredWidth()) / this.getMeasuredHeight());		
		int sourceHeight = (int) (this.getMeasuredHeight() * aspectRatio);		
		int sourceWidth = (int) (this.getMeasuredWidth() * widthRatio);
		
		// setResources may run before layout, when the measured size is still zero; in that case
		// no cells are built until onSizeChanged runs this again.
		if(sourceHeight == 0 || sourceWidth == 0 || resourceIds == null){
			return;
		}
		
		// The budget is an eighth of the heap limit in kilobytes, matching sizeOf, which also
		// counts kilobytes.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 8;
		this.bitmapCache = new LruCache<Integer, Slot>(cacheSize) {
			@Override
			protected Slot create(Integer key) {
				// A get for a key the cache has evicted builds that cell again instead of
				// returning null.
				return buildSlot(key);
			}
			@Override
			protected int sizeOf(Integer key, Slot slot) {
				return slot.bitmap.getRowBytes() * slot.bitmap.getHeight() / 1024;
			}
		};
		
		int offset = 0;
		this.slotOffsets = new int[resourceIds.length];
		// Example: three cells with a total height of 200 each give offsets 0, 200 and 400 and a
		// totalHeight of 600.
		for(int i = 0; i < resourceIds.length; i++){
			Slot slot = buildSlot(i);			
			bitmapCache.put(i, buildSlot(i));
			slotOffsets[i] = offset;
			offset += slot.getTotalHeight();
		}
		this.totalHeight = offset;
		// The loop begins half a view height down; each run that gets past the guard builds all
		// cells into a new cache, replacing any earlier one.
		this.scrollOffset = this.getMeasuredHeight() / 2;
		this.startOffset = 0;
		
		postInvalidate();
	}
	
	private Slot buildSlot(int index){
		Slot newSlot = new Slot();		
		int sourceHeight = (int) (this.getMeasuredHeight() * aspectRatio);		
		int sourceWidth = (int) (this.getMeasuredWidth() * widthRatio);
		// With paddingRatio 0.25 and a 200 x 200 source area, each side gets 25 pixels of padding
		// and the bitmap is 150 x 150, so the cell's total height is 200.
		newSlot.padBottom = ((sourceHeight * paddingRatio) / 2);
		newSlot.padTop = (sourceHeight * paddingRatio) / 2;
		newSlot.padLeft = (sourceWidth * paddingRatio) / 2;
        newSlot.padRight = (sourceWidth * paddingRatio) / 2;
		newSlot.bitmap = createBitmap(resourceIds[index], (int)(sourceWidth * (1 - paddingRatio)),
				(int)(sourceHeight * (1 - paddingRatio)));
		
		return newSlot;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		prepareSlots();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(this.resourceIds != null){			
			// Brings the offset back into one loop of totalHeight, which prepareSlots set once the
			// view had a size.
			scrollOffset %= totalHeight;
            for(int i = 0; i < this.resourceIds.length; i++){
                drawSlot(canvas, i);
            }
    		if(spinning){
    			updateOffset();
    			this.postInvalidateDelayed(10);
    		}
		}		
    }

	private void drawSlot(Canvas canvas, int slotIndex){
		Slot slot = bitmapCache.get(slotIndex);
		if(slot == null) return;
		int startPosition = slotOffsets[slotIndex];
		int endPosition = startPosition + slot.getTotalHeight();
		int startScrollOffset = scrollOffset;
		int endScrollOffset = scrollOffset + this.getHeight();

		// A cell near the start of the loop is first tried one loop further on, so it shows after
		// the last cell when the window crosses totalHeight. For example, totalHeight 600,
		// scrollOffset 500 and a 400-pixel view give a window of 500 to 900, so cell 0 at 0 to 200
		// is drawn at 600 to 800, with y = 600 - 500 + 25 = 125.
		int slotPosition = startPosition;
		if(isVisible(startScrollOffset, endScrollOffset, slotPosition + totalHeight, endPosition + totalHeight)){
			slotPosition += totalHeight;
			endPosition += totalHeight;
		}
		if(isVisible(startScrollOffset, endScrollOffset, slotPosition, endPosition)){
			int y = slotPosition - scrollOffset + (int)slot.padTop;
	        // Centres the cell horizontally, then moves right by its left padding so the bitmap
	        // sits in the cell's middle.
	        int x = getWidth() / 2 - slot.getTotalWidth() / 2 + (int)slot.padLeft;
			canvas.drawBitmap(slot.bitmap, x, y, null);			
		}
	}
	
	/**
	 * A cell counts as visible only when one of its edges lies strictly inside the window, so a
	 * cell taller than the view that covers it entirely is not drawn.
	 */
	private boolean isVisible(int winStart, int winEnd, int slotStart, int slotEnd){
		return (winStart < slotStart && slotStart < winEnd)
				|| (winStart < slotEnd && slotEnd < winEnd);
	}
	
	public SlotView(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
	}

	public SlotView(Context context){
		super(context);
	}

	/**
	 * A BitmapCreator, when set, supplies each bitmap for the requested size and its result is
	 * used as is; without one, the resource is decoded and scaled here.
	 */
	protected Bitmap createBitmap(int resourceId,int reqWidth, int reqHeight){
		if (bitmapCreator != null) {
			return bitmapCreator.createBitmap(resourceId, reqWidth, reqHeight);
		}else{
			return decodeScaledBitmap(resourceId, reqWidth, reqHeight);
		}
	}
	
	public Bitmap decodeScaledBitmap(int resourceId, int reqWidth, int reqHeight){
	    // 首先不加载图片,仅获取图片尺寸
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    // 当inJustDecodeBounds设为true时,不会加载图片仅获取图片尺寸信息
	    BitmapFactory.decodeResource(getResources(), resourceId, options);
	    // 计算缩放比
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    // 完整解析图片返回bitmap
	    options.inJustDecodeBounds = false;
	    Bitmap result = BitmapFactory.decodeResource(getResources(), resourceId, options);
	    
	    // 图片缩放
	    result = scaleBitmap(result, reqWidth, reqHeight);
	    return result;
	}
	
    private Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
        int bitmapWidth  = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // 计算缩放比例
        float sx = ((float) reqWidth  / bitmapWidth );
        float sy = ((float) reqHeight / bitmapHeight);

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        
        // Stretches the bitmap to exactly the requested size and may change its aspect ratio; the
        // source bitmap is recycled afterwards, unless createBitmap handed it back unscaled.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        if (newBitmap != bitmap) {
            bitmap.recycle();
        }
        
        return newBitmap;
    }

    /**
     * 计算SampleSize
     *
     * @return 2 的幂次采样率
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片高度和宽度
        final int height = options.outHeight;
        final int width  = options.outWidth;
        
        // Example: a 1000 x 1000 source for a 150 x 150 target halves to 500. Both 500 and 250
        // exceed 150, so the size doubles twice to 4, and then 125 does not. This gives a 250 x
        // 250 decode that scaleBitmap shrinks to 150 x 150.
        int inSampleSize = 1;
        
        if (height > reqHeight || width > reqWidth) {
            // 取源宽高的一半
            final int halfHeight = (height / 2);
            final int halfWidth  = (width  / 2);

            // 宽高都仍大于目标尺寸时采样率加倍
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;

    }
	
	/**
	 * 根据加速、匀速、减速阶段更新滚动偏移量。
	 */
	private void updateOffset(){
		// The run phase applies after start and before stopAt; a set stopTime means stopAt has
		// run; with neither set, the state is cleared.
		if(startTime > 0 && stopTime == 0){
			long current = SystemClock.uptimeMillis();
			long elapsed = current - startTime;
			// Example: density 2 gives accelDistancePx 4000; with accelDuration 2000 the
			// acceleration is 0.002 px/ms² and vt is 4 px/ms, so at 3000 ms the reel has moved
			// 4000 + 1000 * 4 = 8000 pixels.
			if(elapsed > accelDuration){				
				// The acceleration a = 2s/t² is chosen so that accelDistancePx pixels are covered in
				// accelDuration milliseconds.
				double acceleration = ((double)accelDistancePx) / (accelDuration * accelDuration) * 2; // 加速度。
				double vt = acceleration * accelDuration; // 加速结束时的速度，单位 px/ms。
				// After the speed-up phase, movement continues at the final speed, vt = 2 *
				// accelDistancePx / accelDuration px/ms.
				scrollOffset = accelDistancePx + (int)((elapsed - accelDuration) * vt);
				scrollOffset *= directionSign;
				scrollOffset += startOffset;
				// Adding whole loops keeps the offset non-negative when the reel runs downward.
				while(scrollOffset < 0){
					scrollOffset += totalHeight;
				}
				// The slow-down starts from the speed the reel runs at, vt.
				stopSpeed = vt;
			}else{
				double acceleration = ((double)accelDistancePx) / (accelDuration * accelDuration) * 2; // 2 * s / t^2
				// With the numbers above, at 1000 ms the distance is 1000 * 2 / 2 = 1000 pixels.
				int distance = (int)(elapsed * (acceleration * elapsed) / 2); //  1/2 * a * t^2
				scrollOffset = distance * directionSign;
				while(scrollOffset < 0){
					scrollOffset += totalHeight;
				}
				scrollOffset += startOffset;
			}						
		}else if(stopTime > 0){
			long current = SystemClock.uptimeMillis();
			long elapsed = current - stopTime;
			// Slowing from stopSpeed to zero over spinDistance takes 2 * spinDistance / stopSpeed
			// ms. If stopAt came during the speed-up phase, stopSpeed still holds its earlier
			// value, which is 50 at first or the last run's vt.
			long duration = (long) ((spinDistance * 2) / stopSpeed);
			long remaining = duration - elapsed;
			double acceleration = stopSpeed / duration; // 2 * s / t^2，减速度。
			if (elapsed > duration) {
				// The offset snaps to one loop past the target's top minus getMiddle, which
				// centres the target cell; resetState then keeps this as the next start offset.
				scrollOffset = totalHeight + slotOffsets[targetIndex] - getMiddle();
				resetState();
				if(stopListener != null){
					stopListener.onStop();					
				}
			} else {
				// Covered distance is spinDistance minus the part still left, a * remaining² / 2.
				// For example, spinDistance 2400 and stopSpeed 4 give 1200 ms, and at 600 ms the
				// reel is 1800 pixels past stopStartOffset.
				scrollOffset = stopStartOffset + directionSign * (int) (spinDistance - remaining * (acceleration * remaining) / 2); //  1/2 * a * t^2				
				while (scrollOffset < 0) {
					scrollOffset += totalHeight;
				}
			}
		}else{
			resetState();
		}
	}	
	
	/**
	 * 开始时间和结束时间设置为0，停止旋转动作，旋转距离取消
	 */
	private void resetState() {
		startTime = 0;
		spinDistance = -1;
		spinning = false;
		targetIndex = 0;		
		stopTime = 0;
		// Keeps the current position so the next start continues from where the reel came to rest.
		startOffset = scrollOffset;
	}
	
	private int getMiddle(){
		// Offset that centres a cell as tall as cell 0 in the view: a 400-pixel view and a
		// 200-pixel cell give 100.
		return bitmapCache.get(0) != null ? 
			(this.getMeasuredHeight() / 2 - bitmapCache.get(0).getTotalHeight() / 2) : 0;
	}
	
	public void reset(){
		resetState();
		// resetState has already copied the old offset into startOffset; start overwrites it with
		// this zero.
		scrollOffset = 0;
	}

	/**
	 * 停止滚动画在指定图片上
	 * @param slotIndex 停止的图片位置
	 */
	public void stopAt(int slotIndex){
		// Defaults to two full loops before landing.
		stopAt(slotIndex,2);
	}
	
	/**
	 * 停止滚动画在指定图片上，并且再旋转指定圈数
	 * @param slotIndex 要停止的图片位置
	 * @param spinCount 要旋转的圈数
	 */
	public void stopAt(int slotIndex,int spinCount){
		// Ignored unless the reel is spinning, the index lies inside resourceIds and at least one
		// loop is asked for.
		if(spinning
				&& slotIndex >= 0 && slotIndex < resourceIds.length
				&& spinCount > 0){
			this.targetIndex = slotIndex;
			scrollOffset %= totalHeight;
            while (this.scrollOffset < 0) {
                this.scrollOffset += totalHeight;
            }
			// Whole loops plus the gap from the current offset to the target's centring offset,
			// signed by direction. For example, totalHeight 600, target offset 200, middle 100,
			// current offset 50 and two loops give 1200 + 100 - 50 = 1250. The reel ends at 1300,
			// which wraps to 100, the target's 200 less 100.
			spinDistance = spinCount * totalHeight + this.directionSign * (this.slotOffsets[slotIndex] - this.getMiddle()) - this.directionSign * this.scrollOffset;
			// Deceleration is measured from this normalised offset.
			stopStartOffset = scrollOffset; 
			stopTime = SystemClock.uptimeMillis();
		}		
	}

    public interface BitmapCreator{
		Bitmap createBitmap(int resourceId, int reqWidth, int reqHeight);
	}
	
	public void setBitmapCreator(BitmapCreator bitmapCreator) {
		this.bitmapCreator = bitmapCreator;
	}
	
	/**
	 * 完成后的回调接口
	 */
	public interface OnStopListener {
		void onStop();
	}

	public void setOnStopListener(OnStopListener stopListener) {
		this.stopListener = stopListener;
	}

	/**
	 * 是否已经在连续滚
	 */
	public boolean isSpinning() {
		return spinning;
	}

	/**
	 * 设置方向
	 * 
	 * 1 基准向上滚动，-1 基准向下滚动。
	 */
	public void setDirect(Direction direction) {
		// Direction changes are ignored while spinning and for null.
		if(!isSpinning()){
			if(direction != null){
				switch(direction){
					case UP:
						directionSign = 1;					
						break;
					case DOWN:
						directionSign = -1;
						break;
					default:break;
				}
			}
		}
	}
	
	/**
	 * 获得方向
	 */
	public Direction getDirection() {
		return this.directionSign == -1 ? Direction.DOWN : Direction.UP;
	}	
	
    /**
     * 设置显示资源图片的id值
     * @param resourceIds 显示资源图片的id值不能是空也不能是少于3个
     */
	public void setResources(int[] resourceIds) {
		// Arrays that are null or shorter than three are ignored, and the current reel stays as it
		// is.
		if (resourceIds != null && resourceIds.length >= 3) {
			this.resourceIds = resourceIds;
			reset();
			prepareSlots();
		}
	}
	/**
	 * 开始旋转
	 */

	public void start() {
		if (!spinning && this.resourceIds != null) {			
			this.startTime = SystemClock.uptimeMillis();
			spinning = true;
			// The run phase adds its distance to this offset, so the reel moves on from where it
			// rests; invalidate starts the onDraw frame loop that advances it.
			this.startOffset = this.scrollOffset;
			this.invalidate();
		}
	}	
}
