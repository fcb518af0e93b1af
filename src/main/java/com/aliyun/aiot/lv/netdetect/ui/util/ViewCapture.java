/*
 * Captures an entire RecyclerView as one tall bitmap, including rows that are not on screen.
 * captureList builds and binds a fresh view holder for each position, measures and lays it out,
 * and renders it through captureView. The row bitmaps are kept in a cache keyed by position and
 * summed for height. They are then stacked top to bottom onto one RGB_565 bitmap. captureView
 * draws a view that has already been laid out into an ARGB bitmap of its current size.
 */
package com.aliyun.aiot.lv.netdetect.ui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewCapture
 * <p>
 * Desc:view截屏
 */
public class ViewCapture {

	public static Bitmap captureList(RecyclerView listView, boolean isHasFooter, boolean isHasHeader) {
		RecyclerView.Adapter adapter = listView.getAdapter();
		if (adapter == null) {
			return null;
		}
		int itemCount = adapter.getItemCount();
		if (!isHasHeader) {
			itemCount -= 1;
		}

		// 初始化一个缓存 用来保存每一项的截图
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		int cacheSize = maxMemory / 8;
		LruCache<String, Bitmap> imageCache = new LruCache<>(cacheSize);

		int totalHeight = 0;
		// 长截屏要跳过 head 和 footer
		int headNum = isHasFooter ? 0 : 1;
		for (int i = headNum; i < itemCount; i++) {
			// Each position gets a newly created and bound holder, so rows that are scrolled away
			// are captured and the list's own children are left untouched.
			RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(listView, adapter.getItemViewType(i));
			adapter.onBindViewHolder(viewHolder, i);

			// Width is fixed to the list's width and height is unspecified, so each row takes its
			// natural height.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			viewHolder.itemView.measure(widthSpec, heightSpec); //强制让子View的 measure-layout-draw 流程执行

			// Layout is required because captureView sizes its bitmap from getWidth/getHeight,
			// which stay 0 until a view has been laid out.
			viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());

			// Color.TRANSPARENT is 0, so captureView skips its fill and the row's empty areas stay
			// transparent over the big canvas.
			Bitmap holderBitmap = captureView(viewHolder.itemView, Color.TRANSPARENT);
			if (holderBitmap != null) {
				imageCache.put(String.valueOf(i), holderBitmap);
			}
			totalHeight += viewHolder.itemView.getMeasuredHeight();
		}

		// The height is the sum of row heights, e.g. rows of 40, 60 and 40 px give a 140 px
		// bitmap.
		Bitmap allBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), totalHeight, Bitmap.Config.RGB_565);
		Canvas bigCanvas = new Canvas(allBitmap);
		bigCanvas.drawColor(Color.WHITE);

		// 先还原 RecyclerView 的原背景色
		Drawable lbBackground = listView.getBackground();
		// Only a plain color background is copied; any other drawable leaves the white fill.
		if (lbBackground instanceof ColorDrawable) {
			ColorDrawable lvDrawable = (ColorDrawable) lbBackground;
			int lvBgColor = lvDrawable.getColor();
			bigCanvas.drawColor(lvBgColor);
		}

		Paint paint = new Paint();
		int iHeight = 0;
		// Rows are read back in the same order, and each row starts where the previous one ended,
		// e.g. 0, then 40, then 100.
		for (int i = headNum; i < itemCount; i++) {
			Bitmap bitmap = imageCache.get(String.valueOf(i));

			bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
			iHeight += bitmap.getHeight();
		}
		return allBitmap;
	}

	/**
	 * 截屏一个 View
	 */
	public static Bitmap captureView(View tempView, int bgColor) {
		int width = tempView.getWidth();
		int height = tempView.getHeight();
		Bitmap viewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(viewBitmap);

		if (bgColor != 0) {
			canvas.drawColor(bgColor);
		}
		tempView.draw(canvas);
		return viewBitmap;
	}
}
