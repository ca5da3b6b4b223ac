/*
 * Plays frame-by-frame animations from XML resources onto an ImageView. A worker thread reads each
 * item's raw bytes and duration and passes the LazyFrame list to a LazyFrameLoadListener on the
 * main looper. showFrame decodes frame 0 in place, preloads each next frame on a new thread, and
 * advances once both the delay and the preload are done; the decoded flag records which arrived
 * first. Every frame's data must be a non-null image, since its length is read and its decoded
 * bitmap used directly. playXmlAnimation instead builds a fully decoded AnimationDrawable
 * synchronously.
 */
package app.animation.frames;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlPullParserException;

public class LazyAnimationFrames
{
	
	public static void playFrames(List<LazyFrame> frames, ImageView view, Runnable onComplete) {
		LazyAnimationFrames.startFrames(frames, view, onComplete);
	}
	
	public static void playFramesFrom(List<LazyFrame> frames, ImageView view, Runnable onComplete, int index) {
		LazyAnimationFrames.showFrame(frames, view, onComplete, index);
	}
	
	public static void startFrames(final List<LazyFrame> frames, final ImageView view, final Runnable onComplete)
	{
		LazyAnimationFrames.showFrame(frames, view, onComplete, 0);
	}
	
	
	/**
	 * Must run on a Looper thread, normally the main one, because new Handler() binds to it. At
	 * most two bitmaps are live: the frame shown and the one being preloaded.
	 */
	public static void showFrame(final List<LazyFrame> frames, final ImageView view, final Runnable onComplete, final int index)
	{
		final LazyFrame frame = frames.get(index);

		if (index == 0)
		{
			byte[] d = frame.data;
			Bitmap b = BitmapFactory.decodeByteArray(d, 0, d.length);
			frame.drawable = new BitmapDrawable(view.getContext().getResources(), b);
			// No successor ever clears the last frame's flag, so after a full run it is still
			// true. Resetting it here makes a replay of the same list wait for both the delay and
			// the decode on the last frame instead of jumping ahead.
			frames.get(frames.size() - 1).decoded = false;
		}
		else
		{
			LazyFrame prevFrame = frames.get(index - 1);
			// Assumes the previous frame holds a BitmapDrawable. Its bitmap is recycled because it
			// is off screen, and its flag is cleared so the list can be played again.
			Bitmap bmp = ((BitmapDrawable)prevFrame.drawable).getBitmap();
			bmp.recycle();
			prevFrame.drawable = null;
			prevFrame.decoded = false;
		}

		view.setImageDrawable(frame.drawable);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run() {
				// Stops the chain if the view now shows a different drawable.
				if (view.getDrawable() == frame.drawable)
				{
					if (index + 1 < frames.size())
					{
						final LazyFrame nextFrame = frames.get(index + 1);
						// Example: for a 1000 ms frame with a 50 ms decode, the preload's post at
						// 50 ms sets the flag, and this timer advances at 1000 ms.
						if (nextFrame.decoded)
						{
							LazyAnimationFrames.playFramesFrom(frames, view, onComplete, index + 1);
						}
						else
							nextFrame.decoded = true;
					}
					else if (onComplete != null)
					{
						onComplete.run();
					}

				}
			}

		}, frame.duration);

		if (index + 1 < frames.size())
			new Thread(new Runnable()
			{

				@Override
				public void run() {
					final LazyFrame nextFrame = frames.get(index + 1);
					byte[] d = nextFrame.data;
					Bitmap b = BitmapFactory.decodeByteArray(d, 0, d.length);
					// Only the bitmap is decoded off the UI thread. The flag check is posted back
					// to the main looper, so decoded is read and written on the main thread only.
					nextFrame.drawable = new BitmapDrawable(view.getContext().getResources(), b);

					new Handler(view.getContext().getMainLooper()).post(new Runnable()
					{

						@Override
						public void run() {
							if (nextFrame.decoded)
							{
								LazyAnimationFrames.playFramesFrom(frames, view, onComplete, index + 1);
							}
							else
								nextFrame.decoded = true;
						}
					});
				}
			}).start();
	}
	
	public static void playResourceFrames(final int id, final ImageView view, final Runnable beforeAnimation, final Runnable onComplete) {
		LazyAnimationFrames.loadFrames(id, view.getContext(), new LazyFrameLoadListener()
		{
			@Override
			public void onLoaded(List<LazyFrame> frames) {
				if(beforeAnimation != null)
					beforeAnimation.run();
				
				LazyAnimationFrames.playFrames(frames, view, onComplete);
			}
			
		});
		
	}
	
	public static void loadFrames(final int id, final Context context, final LazyFrameLoadListener listener)
	{
		LazyAnimationFrames.loadResourceFrames(id, context, listener);
	}
	
	
	/**
	 * Reads each item's drawable bytes and duration (1000 ms by default) on a new thread, then
	 * posts the list to the listener on the main looper. After a parse or read error, the items
	 * collected so far are still delivered.
	 */
	public static void loadResourceFrames(final int id, final Context context, final LazyFrameLoadListener listener)
	{
		new Thread(new Runnable()
		{

			@Override
			public void run() {
				final ArrayList<LazyFrame> frames = new ArrayList<LazyFrame>();
				XmlResourceParser parser = context.getResources().getXml(id);

				try {

					int eventType = parser.getEventType();

					while (eventType != XmlResourceParser.END_DOCUMENT)
					{

						switch (eventType) {
						case XmlResourceParser.START_DOCUMENT:
							break;
						case XmlResourceParser.START_TAG:
							String tag = parser.getName();
							if (tag.equals("item"))
							{
								byte[] buffer = null;
								int duration = 1000;

								for (int i = 0; i < parser.getAttributeCount(); i++)
								{
									if (parser.getAttributeName(i).equals("drawable"))
									{
										String resource = parser.getAttributeValue(i);
										// Drops the first character of the reference value and
										// parses the rest as a decimal resource id.
										int res = Integer.parseInt(resource.substring(1));
										InputStream in = context.getResources().openRawResource(res);
										try {
											buffer = IOUtils.toByteArray(in);
										} finally {
											in.close();
										}
									}
									else if (parser.getAttributeName(i).equals("duration"))
									{
										duration = parser.getAttributeIntValue(i, 1000);
									}

								}

								LazyFrame frame = new LazyFrame();
								frame.data = buffer;
								frame.duration = duration;
								frames.add(frame);
							}
							break;
						case XmlResourceParser.END_TAG:
							break;
						default:
							break;
						}

						eventType = parser.next();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} finally {
					parser.close();
				}

				Handler handler = new Handler(context.getMainLooper());
				handler.post(new Runnable()
				{

					@Override
					public void run() {
						if (listener != null)
							listener.onLoaded(frames);
					}

				});
			}
		}).start();
	}
	
	
	public static class LazyFrame
	{
		public byte[] data;
		public int duration;
		public Drawable drawable;
		// set by whichever of the delay and the decode finishes first; the other one advances
		public boolean decoded = false;
	}
	
	
	public interface LazyFrameLoadListener
	{
		public void onLoaded(List<LazyFrame> frames);
	}
	
	/**
	 * Parses and decodes every item on the calling thread and throws parse and read errors to the
	 * caller. It then runs beforeAnimation and steps through the frames with showAnimationFrame.
	 * The duration argument applies to items until one sets its own.
	 */
	public static void playXmlAnimation(final int id, final ImageView view, final Runnable beforeAnimation,
			final Runnable onComplete, int duration) throws IOException, XmlPullParserException
	{
		AnimationDrawable drawable = new AnimationDrawable();

		XmlResourceParser parser = view.getContext().getResources().getXml(id);
		int eventType = parser.getEventType();

		while (eventType != XmlResourceParser.END_DOCUMENT)
		{

			switch (eventType) {
			case XmlResourceParser.START_DOCUMENT:
				break;
			case XmlResourceParser.START_TAG:
				String tag = parser.getName();
				if (tag.equals("item"))
				{
					BitmapDrawable itemDrawable = null;

					for (int i = 0; i < parser.getAttributeCount(); i++)
					{
						if (parser.getAttributeName(i).equals("drawable"))

						{
							String resource = parser.getAttributeValue(i);
							int res = Integer.parseInt(resource.substring(1));
							byte[] buffer;
							InputStream in = view.getContext().getResources().openRawResource(res);
							try {
								buffer = IOUtils.toByteArray(in);
							} finally {
								in.close();
							}
							itemDrawable = new BitmapDrawable(view.getContext().getResources(), BitmapFactory.decodeByteArray(buffer, 0,
									buffer.length));
						}
						else if (parser.getAttributeName(i).equals("duration"))
						{
							// the duration carries over to following items without their own
							duration = parser.getAttributeIntValue(i, 66);
						}

					}
					drawable.addFrame(itemDrawable, duration);
				}
				break;
			case XmlResourceParser.END_TAG:
				break;
			default:
				break;
			}

			eventType = parser.next();
		}

		if (beforeAnimation != null)
			beforeAnimation.run();

		LazyAnimationFrames.showAnimationFrame(drawable, view, onComplete, 0);

	}

	public static void playAnimationFrom(final AnimationDrawable animation, final ImageView view, final Runnable onComplete, int index)
	{
		LazyAnimationFrames.showAnimationFrame(animation, view, onComplete, index);
	}

	/**
	 * Shows frame index without starting the drawable's own animation. After that frame's duration
	 * it advances, or runs onComplete after the last frame. A changed view drawable ends the
	 * chain.
	 */
	public static void showAnimationFrame(final AnimationDrawable animation, final ImageView view, final Runnable onComplete, final int index)
	{
		final Drawable frame = animation.getFrame(index);
		view.setImageDrawable(frame);

		Handler handler = new Handler();

		handler.postDelayed(new Runnable()
		{

			@Override
			public void run() {
				if (view.getDrawable() == frame)
				{
					if (index + 1 < animation.getNumberOfFrames())
					{
						LazyAnimationFrames.playAnimationFrom(animation, view, onComplete, index + 1);
					}
					else if (onComplete != null)
					{
						onComplete.run();
					}
				}
			}

		}, animation.getDuration(index));
	}
}
