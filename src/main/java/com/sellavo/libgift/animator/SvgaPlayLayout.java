/*
 * Queues room gifts and plays each one as an SVGA animation in the SVGAImageView inflated from its
 * layout. play enqueues a gift into a TaskQueue that was given this layout as its MessageHandler,
 * and handleMessage passes each item to playSvga. playSvga reads the first file under the gift's
 * resource path, parses it asynchronously and starts the animation when parsing completes. The end
 * of an animation or a parse error calls playNext to dispatch the queue again, and a pause clears
 * it.
 */
package com.sellavo.libgift.animator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.screen.util.FileUtils;
import app.user.UserManager;
import gift.canvas.MessageHandler;
import gift.canvas.QueueItem;
import gift.canvas.TaskQueue;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libgift.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.InputStream;
import java.util.List;

/**
 * svga 动画播放器
 */
public class SvgaPlayLayout extends RelativeLayout implements MessageHandler<RoomGift> {
    public TaskQueue<RoomGift> queue;
    public SVGAImageView svgaView;
    /**
     * One loop count shared by all queued gifts; it is read when a gift starts, not when it is
     * queued, so play(a, 3) followed by play(b, 1) before a has started plays a once.
     */
    public int loops;
    public SVGAParser parser;
    public Handler handler = new Handler(Looper.getMainLooper());

    public SvgaPlayLayout(Context context) {
        this(context,null);
    }

    public SvgaPlayLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SvgaPlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.pl_libgift_gift_svga_play_layout, this);
        svgaView = findViewById(R.id.svga_player);
        loops = 1;
        parser =new SVGAParser(context);
        queue = new TaskQueue<>(this);
    }
    public void play(RoomGift gift, int count){
        this.loops = count;
        // Gifts that are null or have an empty gift id are dropped, but loops has already been
        // overwritten.
        if(gift!=null && !TextUtils.isEmpty(gift.getExtra().getGiftid())){
            QueueItem<RoomGift> itemTask = new QueueItem<>(gift);
            queue.enqueue(itemTask);
        }
    }

    /**
     * 单个播放
     * @return
     */
    public boolean playSvga(RoomGift entity){
        svgaView.setLoops(loops);
        // Only the first path returned is used; an empty list makes files.get(0) throw, which the
        // catch below turns into a false return.
        List<String> files = FileUtils.listFilesRecursive(UserManager.getInstance().getGiftResourceManager().getGiftPath(entity.getExtra().getGiftid()));
        InputStream ins = null;
        try {
            ins = FileUtils.readBytesStream(files.get(0));
            // Parsing finishes through this callback, so a true return means parsing began, not
            // that the animation played.
            parser.parse(ins, "SVGA", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {
                    // A gift whose file fails to parse moves the queue on to the next gift.
                    playNext();
                }
            }, true);
        }catch (Exception e){
            e.printStackTrace();
           return false;
        }

        // Registered after parse is called; onFinished continues with the next queued gift, and
        // onPause throws away everything still queued.
        svgaView.setCallback(new SVGACallback() {

            @Override
            public void onPause() {
                //播放暂停
                queue.clear();
            }

            @Override
            public void onFinished() {
                //播放结束了
                playNext();
            }

            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onRepeat() {
            }
        });
        return true;
    }


    //播放下一个
    private void playNext() {
        queue.dispatch();
    }

    @Override
    public boolean handleMessage(QueueItem<RoomGift> queueItem) {
        // A null item reports false; otherwise the queue gets the result of playSvga.
        if (queueItem == null){
            return false;

        }
        return playSvga(queueItem.value);
    }
}
