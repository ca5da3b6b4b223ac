package app.live.ui.widget.banner.adapter;

/**
 * Makes one page factory per banner page.
 */
public interface BannerAdapter2<H extends PageViewFactory> {
    H createHolder();
}
