/*
 * All instances share a two-thread loader pool and a main-thread Handler. setImageUrl records the
 * URL, then downloads and decodes the image on the pool and posts the bitmap back to the main
 * thread. There the bitmap is applied only if its URL is still the latest one asked for. onDraw
 * clips the image to a circle when round is set.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.cyrenia.mcd.util.more.StringUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image loaded over HTTP off the main thread, optionally clipped to a circle.
 */
public class RemoteImageView extends ImageView {
	/**
	 * Static, so at most two downloads run at once across the app and the rest wait in its queue.
	 */
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private Path clipPath = new Path();
	private boolean round;
	/** The last URL asked for: a slower earlier load does not replace it. */
	private String imageUrl;

	public RemoteImageView(Context context) {
		super(context);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRound(boolean round) {
		this.round = round;
		invalidate();
	}

	/** Null, empty or a failed load leaves the image as it is. */
	public void setImageUrl(final String url) {
		if (StringUtil.isNull(url)) {
			return;
		}
		imageUrl = url;
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							// Drops the bitmap when decoding failed or a later call changed
							// imageUrl; for example, after asking for A then B, a late A is
							// discarded.
							if (bitmap != null && url.equals(imageUrl)) {
								setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (round) {
			clipPath.reset();
			// The radius is half the shorter side, so a 100 by 60 view shows a circle of radius 30
			// at its centre.
			clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
			canvas.clipPath(clipPath);
		}
		super.onDraw(canvas);
	}
}
