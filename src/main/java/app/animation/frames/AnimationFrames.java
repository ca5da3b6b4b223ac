/*
 * Plays frame-by-frame animations on an ImageView, keeping only a few decoded bitmaps alive rather
 * than decoding every frame up front. Frames come from an XML resource of item tags (raw image
 * bytes plus a duration) or from a directory of numbered files. A worker thread collects them and
 * hands them to a FrameLoadListener on the main looper. showFrame then shows frame n, decodes
 * frame n+1 on a new thread and starts frame n's delay. The next Frame's ready flag lets whichever
 * of those two finishes second advance playback, and the previous bitmap is recycled.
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlPullParserException;

public class AnimationFrames
{

	/**
	 * Loads the frames of resource id in the background, then, on the main thread, runs
	 * beforeAnimation and starts playback at frame 0.
	 */
	public static void playResourceFrames(final int id, final ImageView view, final Runnable beforeAnimation, final Runnable onComplete) {
		AnimationFrames.loadFrames(id, view.getContext(), new FrameLoadListener()
		{
			
			@Override
			public void onLoaded(List<Frame> frames) {
				if(beforeAnimation != null)
					beforeAnimation.run();
				
				AnimationFrames.playFrames(frames, view, onComplete);
			}
			
		});	
	}
	
	// Frames are files in the directory named 001, 002, 003, ...
	public static void playDirectoryFrames(final String absolutePath, final ImageView view, final Runnable beforeAnimation, final Runnable onComplete) {
		AnimationFrames.loadFrames(absolutePath, view.getContext(), new FrameLoadListener()
		{
			@Override
			public void onLoaded(List<Frame> frames) {
				if(beforeAnimation != null)
					beforeAnimation.run();
				
				// showFrame reads index 0 unconditionally, so an empty listing must not reach it.
				// In that case beforeAnimation still runs and onComplete never does.
				if (!frames.isEmpty())
				{
					AnimationFrames.playFrames(frames, view, onComplete);
				}
				
			}
		});
		
	}
	
	public static void loadFrames(int id, Context context, FrameLoadListener listener)
	{
		AnimationFrames.loadResourceFrames(id, context, listener);
	}
	
	public static void loadFrames(String path, Context context, FrameLoadListener listener)
	{
		AnimationFrames.loadDirectoryFrames(path, context, listener);
	}
	
	public static void playFrames(List<Frame> frames, ImageView view, Runnable onComplete) {
		AnimationFrames.startFrames(frames, view, onComplete);
	}
	
	public static void startFrames(final List<Frame> frames, final ImageView view, final Runnable onComplete)
	{
		AnimationFrames.showFrame(frames, view, onComplete, 0);
	}
	
	public static void loadResourceFrames(final int id, final Context context, final FrameLoadListener listener)
	{
		new Thread(new Runnable()
		{

			@Override
			public void run() {
				// Parsing happens on a fresh thread so that reading raw image bytes stays off the
				// UI thread. The list is delivered through a Handler on the context's main looper,
				// so onLoaded runs on the main thread.
				final ArrayList<Frame> frames = new ArrayList<Frame>();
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
								// Items without a duration attribute last 1000 ms.
								int duration = 1000;

								for (int i = 0; i < parser.getAttributeCount(); i++)
								{
									if (parser.getAttributeName(i).equals("drawable"))
									{
										String resource = parser.getAttributeValue(i);
										// Drops the first character of the reference value and
										// parses the rest as a decimal resource id. Only the raw
										// bytes are kept here; decoding waits until playback
										// reaches the frame.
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

								// An item lacking a drawable attribute still adds a frame, with
								// null data.
								Frame frame = new Frame();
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
					// After an IOException or XmlPullParserException the loop ends, but the frames
					// gathered up to that point are still delivered below.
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
	
	/**
	 * Needs a Looper on the calling thread, because new Handler() binds to it; the load callbacks
	 * and the posted runnables all call it on the main thread. Frame 0 is decoded synchronously
	 * here. Later frames arrive already decoded by the previous call's worker thread.
	 */
	public static void showFrame(final List<Frame> frames, final ImageView view, final Runnable onComplete, final int index)
	{
		final Frame frame = frames.get(index);

		if (index == 0)
		{
			frame.drawable = decodeFrame(frame, view);
			// If frame 0 can't be decoded, nothing is shown and neither the delay nor the preload
			// starts, so onComplete never runs.
			if(frame.drawable == null) {
				return;
			}
		}
		else
		{
			Frame prevFrame = frames.get(index - 1);
			if(prevFrame.drawable != null) {
				// The previous frame is off screen, so its bitmap is freed at once. At most two
				// frame bitmaps stay alive: the one shown and the one being preloaded.
				Bitmap bmp = ((BitmapDrawable)prevFrame.drawable).getBitmap();
				bmp.recycle();
				prevFrame.drawable = null;
			}
			// Clearing the flags lets the same list be played again with a fresh handshake.
			prevFrame.ready = false;
			frame.ready = false;
		}

		view.setImageDrawable(frame.drawable);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run() {
				// If anything else has been set on the view meanwhile, such as another playback,
				// this chain stops here.
				if (view.getDrawable() == frame.drawable)
				{
					if (index + 1 < frames.size())
					{
						final Frame nextFrame = frames.get(index + 1);
						// Example: with duration 40 ms and a decode taking 60 ms, this timer fires
						// first and only sets ready, and the decode's post at 60 ms advances. With
						// a 20 ms decode the order flips, and this branch advances at 40 ms.
						if (nextFrame.ready)
						{
							AnimationFrames.playFramesFrom(frames, view, onComplete, index + 1);
						}
						else
							nextFrame.ready = true;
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
					Frame nextFrame = frames.get(index + 1);
					nextFrame.drawable = decodeFrame(nextFrame, view);
					// Nothing is posted after a failed decode, so the timer only sets ready and
					// playback holds on the current frame.
					if(nextFrame.drawable == null) {
						return;
					}

					new Handler(view.getContext().getMainLooper()).post(new Runnable()
					{

						@Override
						public void run() {
							Frame readyFrame = frames.get(index + 1);
							if (readyFrame.ready)
							{
								AnimationFrames.playFramesFrom(frames, view, onComplete, index + 1);
							}
							else
								readyFrame.ready = true;
						}
					});
				}
			}).start();
	}

	
	public static void playFramesFrom(List<Frame> frames, ImageView view, Runnable onComplete, int index) {
		AnimationFrames.showFrame(frames, view, onComplete, index);
	}
	
	public static void loadDirectoryFrames(final String path, final Context context, final FrameLoadListener listener)
	{
		new Thread(new Runnable()
		{

			@Override
			public void run() {
				final ArrayList<Frame> frames = new ArrayList<Frame>();
				
				try
				{
					File[] files = getNumberedFiles(new File(path));
					
					for (int i = 0; i < files.length; i++)
					{
						Frame frame = new Frame();
						frame.path = files[i].getAbsolutePath();
						// Directory frames each last 40 ms and keep only a path; decodeFrame reads
						// the file when the frame comes up.
						frame.duration = 40;
						frames.add(frame);
					}
				}
				catch(Exception e)
				{
					// a missing or empty directory yields no frames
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
	
	private Bitmap decodeRgb565(File file) {
		if(file == null)
			return null;
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inPreferredConfig = Bitmap.Config.RGB_565;    	
		return BitmapFactory.decodeFile(file.getAbsolutePath(), ops);
	}
	
	/**
	 * Resource frames carry bytes and no path, so they are decoded from memory; directory frames
	 * go through Drawable.createFromPath. A null result means the frame could not be decoded, and
	 * showFrame stops on it.
	 */
	private static Drawable decodeFrame(Frame frame, ImageView view) {
		if (frame.path == null && frame.data != null) {
			Bitmap bmp = BitmapFactory.decodeByteArray(frame.data, 0, frame.data.length);
			return bmp == null ? null : new BitmapDrawable(view.getResources(), bmp);
		}
		return Drawable.createFromPath(frame.path);
	}
	
	public static File[] getNumberedFiles(File dir) {
		return listNumberedFiles(dir);
	}
	
	// Returns one file per directory entry, named 001, 002, ... in order
	public static File[] listNumberedFiles(File dir) {
		// Returns null for a missing path, a non-directory or an empty directory.
		// loadDirectoryFrames then gets an exception from files.length and ends up with an empty
		// list.
		if(dir == null || !dir.isDirectory() || !dir.exists())
			return null;
		File[] files = dir.listFiles();
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
    	DecimalFormat decimalFormat = new DecimalFormat("000", dfs);
    	if(files != null && files.length > 0) {
    		File[] numFiles = new File[files.length];
    		for(int i= 0 ; i < numFiles.length; i ++) {
    			// Names are built from the entry count, not read from the listing. For example,
    			// five entries with any names give 001 through 005, in that order. The US locale
    			// keeps the digits ASCII.
    			numFiles[i] = new File(dir, decimalFormat.format(i + 1));
    		}
    		return numFiles;
    	}
    	return null;
	}
	
	/**
	 * Load time sets path for directory frames and data for resource frames. drawable is filled
	 * just before the frame is shown and cleared once the next frame replaces it. duration is in
	 * milliseconds.
	 */
	public static class Frame
	{
		public String path;
		public Drawable drawable;
		public byte[] data;
		public int duration;
		// set by whichever of the delay and the decode finishes first; the other one advances
		public boolean ready = false;
	}

	
	public interface FrameLoadListener
	{
		public void onLoaded(List<Frame> frames);
	}
	
	/**
	 * Unlike the Frame path, this decodes every item on the calling thread before the first frame
	 * shows, and parse and read errors are thrown to the caller. The duration argument applies to
	 * items until one of them sets its own.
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
							InputStream in = view.getContext().getResources().openRawResource(res);
							byte[] buffer;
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
					// The AnimationDrawable only collects the frames and is never started;
					// showAnimationFrame steps through them with its own delays.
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

		showAnimationFrame(drawable, view, onComplete, 0);

	}

	public static void playAnimationFrom(final AnimationDrawable animation, final ImageView view, final Runnable onComplete, int index)
	{
		showAnimationFrame(animation, view, onComplete, index);
	}

	/**
	 * Shows frame index and, after its duration, moves to the next frame or runs onComplete after
	 * the last. The chain stops if the view's drawable has been replaced meanwhile. Needs a Looper
	 * on the calling thread for new Handler().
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
						playAnimationFrom(animation, view, onComplete, index + 1);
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
