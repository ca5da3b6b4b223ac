package app.live.ui.widget.banner.listener;

/**
 * A tap on a banner page; position indexes the banner's data.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
