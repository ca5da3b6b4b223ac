/*
 * Shows the live room's online users as a capped, sorted avatar strip, keeping two views of one
 * set in step: onlineInfoMap, keyed by uid for lookups and duplicate checks, and onlineList, the
 * sorted copy the RecyclerView reads. setData, addUser and removeUser each rebuild the list from
 * the map, trim both to maxSize and call notifyDataSetChanged. Binding picks one of three avatar
 * layouts from the frame URL. For SVGA frames it only stores the URLs as view tags;
 * onViewAttachedToWindow reads them back to parse and play the animation, and onViewRecycled stops
 * it.
 */
package com.sellavo.libstream.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.stream.LiveRoomOnlineInfo;
import com.sellavo.libstream.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 直播在线用户列表适配器
 */
public class LiveRoomOnlineListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first view holder
     * exists; playSvgaFrame needs it to build its parser.
     */
    public Context mContext;
    /**
     * Holds at most one entry per uid; a later put for the same uid replaces the earlier one
     * rather than adding a row.
     */
    public ConcurrentHashMap<String, LiveRoomOnlineInfo> onlineInfoMap = new ConcurrentHashMap<>();
    public List<LiveRoomOnlineInfo> onlineList = new ArrayList<>();
    /**
     * Cap on rows kept; every update trims both the map and the list back to this many.
     */
    public int maxSize = 30;
    public OnlineClickListener onClickListener;

    @Override
    public int getItemCount() {
        return onlineList != null ? onlineList.size() : 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.pl_libstream_adapter_item_online_person, null);
        mContext = parent.getContext();
        return new BaseViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        SVGAImageView svga_online_head_frame = holder.getView(R.id.svga_online_head_frame);
        if (svga_online_head_frame != null) {
            // Stops the frame animation once the row is recycled; onViewAttachedToWindow starts it
            // again from the stored tags.
            svga_online_head_frame.stopAnimation();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        LiveRoomOnlineInfo onlineInfo = onlineList.get(position);
        if (onlineInfo == null) return;

        RoundedImageView iv_online_person_headimg = holder.getView(R.id.iv_online_person_headimg);
        SVGAImageView svga_online_head_frame = holder.getView(R.id.svga_online_head_frame);
        RelativeLayout rl_online_head_frame_image = holder.getView(R.id.rl_online_head_frame_image);
        RoundedImageView iv_online_user_icon = holder.getView(R.id.iv_online_user_icon);
        ImageView iv_online_head_frame_image = holder.getView(R.id.iv_online_head_frame_image);

        // Tags keyed by view ids carry the avatar and frame URLs to onViewAttachedToWindow. The
        // frame tag is cleared first so that a recycled view that last held an SVGA row does not
        // replay its old frame.
        svga_online_head_frame.setTag(R.id.iv_online_person_headimg, onlineInfo.getAvatar());
        svga_online_head_frame.setTag(R.id.svga_online_head_frame, "");
        if (TextUtils.isEmpty(onlineInfo.getAvatar_frame())) {
            iv_online_person_headimg.setVisibility(View.VISIBLE);
            svga_online_head_frame.setVisibility(View.GONE);
            rl_online_head_frame_image.setVisibility(View.GONE);

            Glide.with(holder.getConvertView()).load(onlineInfo.getAvatar())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_default_icon)
                            .error(R.drawable.ic_default_icon)
                            .circleCrop())
                    .into(iv_online_person_headimg);
        }else {
            // The last four characters choose the branch: a frame named frame.svga gives "svga"
            // and is played as an animation, while frame.png gives ".png" and is loaded as a still
            // image.
            if (onlineInfo.getAvatar_frame().substring(onlineInfo.getAvatar_frame().length() - 4).equals("svga")) {
                iv_online_person_headimg.setVisibility(View.GONE);
                svga_online_head_frame.setVisibility(View.VISIBLE);
                rl_online_head_frame_image.setVisibility(View.GONE);
                // Only the tags are set here; playback starts when the view is attached, not
                // during binding.
                svga_online_head_frame.setTag(R.id.iv_online_person_headimg, onlineInfo.getAvatar());
                svga_online_head_frame.setTag(R.id.svga_online_head_frame, onlineInfo.getAvatar_frame());

            } else {
                iv_online_person_headimg.setVisibility(View.GONE);
                svga_online_head_frame.setVisibility(View.GONE);
                rl_online_head_frame_image.setVisibility(View.VISIBLE);

                // In this layout the frame and the avatar load into two separate views inside
                // rl_online_head_frame_image.
                Glide.with(holder.getConvertView()).load(onlineInfo.getAvatar_frame()).into(iv_online_head_frame_image);
                Glide.with(holder.getConvertView()).load(onlineInfo.getAvatar())
                        .placeholder(R.drawable.ic_default_icon)
                        .error(R.drawable.ic_default_icon)
                        .into(iv_online_user_icon);
            }

        }
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // position is captured at bind time; notifyDataSetChanged rebinds every row
                    // after each change, so it matches the row shown.
                    onClickListener.onClick(position, onlineInfo.getUid());
                }
            }
        });
    }

    /**
     * Does nothing when the uid is not in the map; otherwise rebuilds the sorted list from the
     * remaining entries.
     */
    public void removeUser(@NonNull LiveRoomOnlineInfo user) {
        if (onlineInfoMap.remove(user.getUid()) != null) {
            onlineList = toSortedList(onlineInfoMap);
            if (onlineInfoMap.size() > maxSize) {
                onlineList =  onlineList.subList(0, maxSize);
                onlineInfoMap = toMap(onlineList);
            }
            notifyDataSetChanged();
        }
    }


    public void addUser(@NonNull LiveRoomOnlineInfo user) {
        // Rejects early when the list is full and the user's score is not above that of the entry
        // in the last kept slot. For example, with 30 rows and slot 29 at score 100, a newcomer
        // with 100 is dropped and one with 150 goes on.
        if (onlineList.size() >= maxSize && user.getScore() <= onlineList.get(maxSize - 1).getScore()) return;

        LiveRoomOnlineInfo item = onlineInfoMap.get(user.getUid());
        //skip when the user is already listed with the same score
        if (item != null && item.getScore() == user.getScore()) return;

        // A known uid with a new score is replaced in place, so the size does not grow; a new uid
        // grows the map by one.
        onlineInfoMap.put(user.getUid(), user);
        onlineList = toSortedList(onlineInfoMap);
        // With 31 entries after the put, the sorted list is cut to its first 30 and the map is
        // rebuilt from those 30. The user who fell off is then gone from both.
        if (onlineInfoMap.size() > maxSize) {
            onlineList =  onlineList.subList(0, maxSize);
            onlineInfoMap = toMap(onlineList);
        }
        notifyDataSetChanged();
    }


    /**
     * Takes the passed list as its own and removes entries from it in place.
     */
    public void setData(@Nullable ArrayList<LiveRoomOnlineInfo> list) {
        onlineList = list == null ? new ArrayList<>() : list;
        if (onlineList.size() > 0) {
            // Trimming happens before sorting, so the entries dropped are those past maxSize in
            // the order given. For example, with 35 items, indices 34 down to 30 are removed; only
            // afterwards is the list rebuilt sorted from the map.
            onlineInfoMap = toMap(list);
            if (list.size() > maxSize) {
                for (int i = list.size() - 1; i >= maxSize; i--) {
                    LiveRoomOnlineInfo item = list.remove(i);
                    onlineInfoMap.remove(item.getUid());
                }
            }
            onlineList = toSortedList(onlineInfoMap);
        }
        notifyDataSetChanged();
    }



    public void setOnClickListener(OnlineClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Copies the map's values and sorts them by LiveRoomOnlineInfo's own ordering; the map itself
     * is untouched.
     */
    public static List<LiveRoomOnlineInfo> toSortedList(ConcurrentHashMap<String, LiveRoomOnlineInfo> map) {
        List<LiveRoomOnlineInfo> list = new ArrayList<>(map.values());
        Collections.sort(list);
        return list;
    }

    /**
     * When two items share a uid, the later one in the list wins.
     */
    public static ConcurrentHashMap<String, LiveRoomOnlineInfo> toMap(List<LiveRoomOnlineInfo> list) {
        ConcurrentHashMap<String, LiveRoomOnlineInfo> map = new ConcurrentHashMap<>();
        for (LiveRoomOnlineInfo item : list) {
            map.put(item.getUid(), item);
        }
        return map;
    }

    /**
     * Receives the bound position and the user's uid when a row is tapped.
     */
    public interface OnlineClickListener{
        void onClick(int position,String userId);
    }
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        SVGAImageView svga_online_head_frame = holder.getView(R.id.svga_online_head_frame);
        if (svga_online_head_frame != null) {
            String url = (String) svga_online_head_frame.getTag(R.id.iv_online_person_headimg);
            String frame = (String) svga_online_head_frame.getTag(R.id.svga_online_head_frame);
            // Plays only when the stored frame ends in "svga"; the empty tag set for non-SVGA rows
            // skips it.
            if (!TextUtils.isEmpty(frame) && frame.substring(frame.length() - 4).equals("svga")){
                playSvgaFrame(frame, url, svga_online_head_frame);
            }
        }
    }

    private void playSvgaFrame(String svga, String url, final SVGAImageView svga_online_head_frame) {
        // Parsing runs asynchronously and reports through the callback. A malformed URL is caught
        // below and parse errors reach the empty onError; both leave the view unchanged.
        SVGAParser parser = new SVGAParser(mContext);
        try {
            URL mUrl = new URL(svga);
            parser.parse(mUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADynamicEntity svgaImageData = new SVGADynamicEntity();
                    // Replaces the image under the key "01" in the animation with the user's
                    // avatar URL.
                    svgaImageData.setDynamicImage(url, "01");
                    SVGADrawable drawable = new SVGADrawable(videoItem, svgaImageData);
                    svga_online_head_frame.setImageDrawable(drawable);
                    // Jumps to frame 0 and starts playing from there.
                    svga_online_head_frame.stepToFrame(0, true);
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
