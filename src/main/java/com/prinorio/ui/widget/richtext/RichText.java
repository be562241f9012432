package com.prinorio.ui.widget.richtext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

/**
 * Shows HTML in a TextView with its &lt;img&gt; pictures loaded from the network. Usage:
 * RichText.from(html).autoFix(true).async(true).fix(callback).error(R.string.x).into(textView).
 * Each picture takes its place once loaded; one that fails to load shows the error text instead.
 */
public class RichText {

	private final String source;
	private boolean autoFix;
	private boolean async;
	private ImageFixCallback fixCallback;
	private int errorResId;

	private RichText(String source) {
		this.source = source == null ? "" : source;
	}

	public static RichText from(String source) {
		return new RichText(source);
	}

	/**
	 * Default for every image: fit it to the TextView's width.
	 */
	public RichText autoFix(boolean autoFix) {
		this.autoFix = autoFix;
		return this;
	}

	/**
	 * Parses the HTML on a background thread instead of the caller's.
	 */
	public RichText async(boolean async) {
		this.async = async;
		return this;
	}

	public RichText fix(ImageFixCallback callback) {
		this.fixCallback = callback;
		return this;
	}

	/**
	 * String resource shown in place of a picture that fails to load.
	 */
	public RichText error(int errorResId) {
		this.errorResId = errorResId;
		return this;
	}

	public void into(final TextView textView) {
		if (!async) {
			final ArrayList<ImageDrawable> images = new ArrayList<ImageDrawable>();
			textView.setText(parse(images));
			loadImages(textView, images);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<ImageDrawable> images = new ArrayList<ImageDrawable>();
				final Spanned text = parse(images);
				textView.post(new Runnable() {
					@Override
					public void run() {
						textView.setText(text);
						loadImages(textView, images);
					}
				});
			}
		}).start();
	}

	@SuppressWarnings("deprecation")
	private Spanned parse(final ArrayList<ImageDrawable> images) {
		return Html.fromHtml(source, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String src) {
				ImageHolder holder = new ImageHolder(src, autoFix);
				if (fixCallback != null) {
					fixCallback.onFix(holder, false);
				}
				ImageDrawable drawable = new ImageDrawable(holder);
				images.add(drawable);
				return drawable;
			}
		}, null);
	}

	// Glide loads must start on the main thread, after the text holding the placeholders is set.
	private void loadImages(final TextView textView, ArrayList<ImageDrawable> images) {
		for (final ImageDrawable image : images) {
			Glide.with(textView.getContext()).asBitmap().load(image.holder.getSrc())
					.into(new CustomTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
							onImageReady(textView, image, bitmap);
						}

						@Override
						public void onLoadFailed(Drawable errorDrawable) {
							onImageFailed(textView, image);
						}

						@Override
						public void onLoadCleared(Drawable placeholder) {
						}
					});
		}
	}

	private void onImageReady(TextView textView, ImageDrawable image, Bitmap bitmap) {
		ImageHolder holder = image.holder;
		// A size set by the callback wins; otherwise the picture fits the text width or keeps its
		// own size.
		boolean fixedSize = holder.getWidth() > 0 && holder.getHeight() > 0;
		if (fixCallback != null) {
			fixCallback.onFix(holder, true);
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
		if (fixedSize) {
			width = holder.getWidth();
			height = holder.getHeight();
		} else if (holder.isAutoFix() && maxWidth > 0 && width > 0) {
			height = height * maxWidth / width;
			width = maxWidth;
		}
		Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
		drawable.setBounds(0, 0, width, height);
		image.setDrawable(drawable);
		refresh(textView);
	}

	private void onImageFailed(TextView textView, ImageDrawable image) {
		if (errorResId == 0) {
			return;
		}
		image.setDrawable(new TextDrawable(textView, textView.getContext().getString(errorResId)));
		refresh(textView);
	}

	// Setting the same text again makes the TextView measure the new picture sizes.
	private void refresh(TextView textView) {
		textView.setText(textView.getText());
	}

	/**
	 * Placeholder in the text that draws the picture once it has arrived.
	 */
	private static class ImageDrawable extends Drawable {
		final ImageHolder holder;
		private Drawable drawable;

		ImageDrawable(ImageHolder holder) {
			this.holder = holder;
			setBounds(0, 0, Math.max(0, holder.getWidth()), Math.max(0, holder.getHeight()));
		}

		void setDrawable(Drawable drawable) {
			this.drawable = drawable;
			setBounds(drawable.getBounds());
			invalidateSelf();
		}

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}

	/**
	 * The error text drawn in the TextView's own size and colour.
	 */
	private static class TextDrawable extends Drawable {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final String text;

		TextDrawable(TextView textView, String text) {
			this.text = text;
			paint.setTextSize(textView.getTextSize());
			paint.setColor(textView.getCurrentTextColor());
			Paint.FontMetricsInt fm = paint.getFontMetricsInt();
			setBounds(0, 0, (int) Math.ceil(paint.measureText(text)), fm.descent - fm.ascent);
		}

		@Override
		public void draw(Canvas canvas) {
			canvas.drawText(text, 0, -paint.getFontMetricsInt().ascent, paint);
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
