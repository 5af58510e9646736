/*
 * A process-wide singleton holding the application context. It caches decoded drawable bitmaps by
 * the file name asked for, and it turns size strings with unit suffixes into numbers.
 */
package cn.dornezo.passguard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

/*键盘图片缓存：按文件名取应用drawable中的同名图片（.9.png保留九宫格数据）*/
final class ResourceCache {
	private static ResourceCache instance;
	private final Context context;
	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	private ResourceCache(Context c) {
		// Keeps the application context rather than the caller's, so the singleton does not hold
		// an activity.
		this.context = c.getApplicationContext();
	}

	static synchronized ResourceCache getInstance(Context c) {
		if (instance == null) {
			instance = new ResourceCache(c);
		}
		return instance;
	}

	/*"yyt_tip.9.png" 取 drawable/yyt_tip*/
	Bitmap getBitmap(String fileName) {
		Bitmap bitmap = bitmaps.get(fileName);
		if (bitmap == null) {
			String name = fileName.replace(".9.png", "").replace(".png", "");
			int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			bitmap = BitmapFactory.decodeResource(context.getResources(), id);
			// A failed decode that gives null is stored, but get returns null for it too, so the
			// next call looks it up again.
			bitmaps.put(fileName, bitmap);
		}
		return bitmap;
	}

	/*"11sp"、"8dp"、"12px" 取数值部分*/
	float parseSize(String size) {
		// Strips only trailing letters: "1.5dp" gives 1.5.
		return Float.parseFloat(size.replaceAll("[a-zA-Z]+$", ""));
	}
}
