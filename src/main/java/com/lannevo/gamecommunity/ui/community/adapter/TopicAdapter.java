/*
 * Renders a mixed home feed in a RecyclerView, where each Topic's integer type selects a layout in
 * the constructor and a binding branch in bindItem. buildTopicList flattens a HomePage into the
 * ordered row list: article rows, "check all" rows, spacers, headings, a horizontal hot-community
 * strip, game rows, then hot and regular topics. createPlaceholders rebuilds that list from a
 * cached Base64-encoded JSON file, so the feed can show content before a fresh load. Post and vote
 * cards read the darkTheme and showTagVisible flags on every bind. Inner-view clicks are
 * registered as child clicks, taps in the nested community strip open that community, and badge
 * child clicks are forwarded to this adapter's own child-click listener.
 */
package com.lannevo.gamecommunity.ui.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.GameApplication;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.ads.AdLoader;
import com.lannevo.gamecommunity.entity.detail.HomePage;
import com.lannevo.gamecommunity.entity.media.CommunityItem;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.entity.media.TopicImage;
import com.lannevo.gamecommunity.retrofit.util.GsonHelper;
import com.lannevo.gamecommunity.ui.adapter.BaseMultiItemLoadingAdapter;
import com.lannevo.gamecommunity.ui.share.ShareConfig;
import com.lannevo.gamecommunity.ui.share.imagegrid.ShareImageAdapter;
import com.lannevo.gamecommunity.ui.share.view.AppHeadView;
import com.lannevo.gamecommunity.ui.share.view.divider.DividerBuilder;
import com.lannevo.gamecommunity.ui.share.view.dragmore.DragMoreConfig;
import com.lannevo.gamecommunity.ui.share.view.dragmore.DragMoreListener;
import com.lannevo.gamecommunity.ui.share.view.dragmore.HorizontalDragMoreView;
import com.lannevo.gamecommunity.ui.share.view.image.ImagePreviewListener;
import com.lannevo.gamecommunity.ui.share.view.image.NineGridImageView;
import com.lannevo.gamecommunity.ui.share.view.textview.html.HtmlTextView;
import com.lannevo.gamecommunity.ui.user.adapter.BadgeAdapter;
import com.lannevo.gamecommunity.utils.Base64Decoder;
import com.lannevo.gamecommunity.utils.DateUtils;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.EventTracker;
import com.lannevo.gamecommunity.utils.GlideUtils;
import com.lannevo.gamecommunity.utils.StringUtils;
import com.lannevo.gamecommunity.utils.TextFormatter;
import com.lannevo.gamecommunity.utils.file.FileUtils;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;
import com.lannevo.gamecommunity.utils.system.SpanUtils;
import com.previewlibrary.GPreviewBuilder;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseMultiItemLoadingAdapter<Topic, BaseViewHolder> implements
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Fixed at construction. When false, the community tag on post and vote cards becomes
     * INVISIBLE rather than GONE, so the tag still takes up its space in the layout.
     */
    private boolean showTagVisible;
    /**
     * When true, buildTopicList skips every generated row (articles, headings, spacers,
     * communities, games, hot topics) and returns only data.getTopics().
     */
    public boolean useCacheOnly;

    /**
     * Read on every post and vote bind, so a change only shows once rows rebind; setDarkTheme
     * triggers that rebind.
     */
    private boolean darkTheme;

    /**
     * Receives onDragMore from the hot-community strip; it may stay null, and bindDragMore checks
     * for that before calling it.
     */
    private DragMoreListener dragMoreListener;

    /**
     * Hands the base loading adapter a blank row of the article type (6).
     */
    @Override
    public Topic createPlaceholderItem() {
        return createArticlePlaceholder();
    }

    /**
     * Called by the base adapter for each row being shown; all binding is routed through bindItem.
     */
    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        bindItem(helper, item);
    }

    public void setDragMoreListener(DragMoreListener dragMoreListener) {
        this.dragMoreListener = dragMoreListener;
    }

    /**
     * Maps each view type number to its layout. These numbers must match the types assigned in
     * buildTopicList and the cases in bindItem; for example, rows built from articles get type 6
     * and therefore the article layout.
     */
    public TopicAdapter(List<Topic> data, boolean showTagVisible) {
        super(data);
        this.showTagVisible = showTagVisible;
        registerItemLayout(6, R.layout.recycler_item_infromation_article);
        registerItemLayout(1, R.layout.recycler_item_post_list);
        registerItemLayout(5, R.layout.recycler_item_game_shop);
        registerItemLayout(2, R.layout.recycler_item_post_vote);
        registerItemLayout(4, R.layout.include_item_check_all);
        registerItemLayout(7, R.layout.include_recommnd_space);
        registerItemLayout(8, R.layout.include_head);
        registerItemLayout(3, R.layout.include_hot_community);
        registerItemLayout(9, R.layout.include_ad);
        registerItemLayout(10, R.layout.include_ad_topic);
    }

    /**
     * Dispatches on the holder's view type, which comes from the item's type. Types with no case
     * fall to default and leave the recycled view as it was.
     */
    protected void bindItem(BaseViewHolder helper, Topic item) {
        switch (helper.getItemViewType()) {
            case 1: // 帖子
                bindTopicCard(helper, item);
                break;
            case 2: // 投票
                bindVoteCard(helper, item);
                break;

            // The flag (0 or 1) that buildTopicList sets on "check all" rows is not read here;
            // only the title text is bound.
            case 4: // 查看全部
                helper.setText(R.id.tvAll, item.getTitle());
                break;

            // In buildTopicList, only one spacer calls setColor (white); every other spacer passes
            // Topic's default colour value.
            case 7: // 间隔
                helper.itemView.setBackgroundColor(item.getColor());
                break;

            case 8: // 标题
                helper.setText(R.id.tvLabel, item.getTitle());
                break;

            case 3: // 热门社区
                // Views are recycled, so the drag view is reset and re-armed on every bind rather
                // than only once.
                bindDragMore((HorizontalDragMoreView) helper.itemView);

                // Focus and nested scrolling are turned off so the horizontal strip does not take
                // focus or scroll events from the outer feed. A new layout manager and
                // SampleAdapter are created on each bind.
                RecyclerView recyclerView = helper.itemView.findViewById(R.id.hotCommunityRecyclerView);
                recyclerView.setFocusable(false);
                recyclerView.setFocusableInTouchMode(false);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                SampleAdapter adapter = new SampleAdapter(item.getCommunityDetails());
                // Taps on a community are delivered to this class's onItemClick, which tells them
                // apart with an instanceof SampleAdapter check.
                adapter.setOnItemClickListener(this);
                recyclerView.setAdapter(adapter);
                break;

            case 6: // 资讯

                // Every field of an article row comes from getPoll(). The read count is shortened
                // by formatShortCount and followed by the label "浏览".
                GlideUtils.loadRounded(helper.itemView.findViewById(R.id.ivImage), item.getPoll().getImage(), R.drawable.place_holder_default_post);
                helper.setText(R.id.tvTitle, item.getPoll().getTitle());
                helper.setText(R.id.tvFrom, item.getPoll().getSource());
                helper.setText(R.id.tvTime, DateUtils.formatRelativeDaysFromString(item.getPoll().getPublishTime()));
                helper.setText(R.id.tvRead, StringUtils.formatShortCount(item.getPoll().getReadCount()) + "浏览");
                break;

            case 5: // 游戏

                // The game row takes all its text from getAdvertisement().
                GlideUtils.loadRoundedUrl(helper.itemView.findViewById(R.id.ivLogo), item.getAdvertisement().getLogo());
                TextView tvPlatform = helper.itemView.findViewById(R.id.tvPlatform);
                // The platform label is forced visible on each bind, so a recycled view can never
                // keep it hidden.
                tvPlatform.setVisibility(View.VISIBLE);
                tvPlatform.setText(item.getAdvertisement().getPlatform());
                helper.setText(R.id.tvTitle, item.getAdvertisement().getName());
                helper.setText(R.id.tvDescribe, item.getAdvertisement().getDescription());
                // The open button is a child click, handled by whatever child-click listener the
                // owner sets.
                helper.addOnClickListener(R.id.open);
                break;

            case 9: // 广告
            case 10:
                // Ad rows (types 9 and 10) host the express view that the ad SDK supplies for the
                // TTNativeExpressAd.
                ViewGroup mReadInJoyNativeView = helper.itemView.findViewById(R.id.flAd);
                final TTNativeExpressAd mTTAd = item.getAd();

                //获取界面模版
                View mAdView = mTTAd.getExpressAdView();
                // A view can have only one parent, so the ad view is attached only while it has
                // none. The container is cleared first, and the dislike dialog is bound only on
                // that attach; an ad view that is already attached is left untouched.
                if (mAdView != null){
                    if(mAdView.getParent() == null){
                        mReadInJoyNativeView.removeAllViews();
                        mReadInJoyNativeView.addView(mAdView);
                        AdLoader.bindDislikeDialog(helper, this, mTTAd);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Colours are applied only during binding, so notifyDataSetChanged is needed to rebind every
     * row in the new theme.
     */
    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
        notifyDataSetChanged();
    }

    /**
     * Clears any drag state left over from a recycled view and installs a new config and listener.
     * After forwarding to dragMoreListener, finishDrag is called whether or not a listener exists,
     * so the drag always ends.
     */
    private void bindDragMore(final HorizontalDragMoreView dragView) {
        dragView.reset();
        dragView.setDragMoreConfig(new DragMoreConfig()).setDragMoreListener(new DragMoreListener() {
            @Override
            public void onDragMore() {
                if (dragMoreListener != null) {
                    dragMoreListener.onDragMore();
                }
                dragView.finishDrag();
            }
        });
    }

    /**
     * Inner (non-static) adapter used for the hot-community strip, with one new instance per bind.
     * Each cell shows a rounded logo and a name, and taps are handled by the outer onItemClick.
     */
    private class SampleAdapter extends BaseQuickAdapter<CommunityItem, BaseViewHolder> {

        private SampleAdapter(List<CommunityItem> data) {
            super(R.layout.recycler_item_all_communtiy_sample_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommunityItem item) {
            bindSampleItem(helper, item);
        }

        protected void bindSampleItem(BaseViewHolder helper, CommunityItem item) {
            View spaceLeft = helper.itemView.findViewById(R.id.spaceLeft);
            View spaceRight = helper.itemView.findViewById(R.id.spaceRight);
            // The left spacer is made visible for every cell, which overwrites any state left from
            // recycling.
            spaceLeft.setVisibility(View.VISIBLE);
            GlideUtils.loadRounded(helper.itemView.findViewById(R.id.ivLogo), item.getLogo(), R.drawable.place_holder_default_post);
            helper.setText(R.id.tvName, item.getName());
        }
    }


    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof SampleAdapter) {
            SampleAdapter sampleAdapter = (SampleAdapter) adapter;
            CommunityItem communityItem = sampleAdapter.getItem(position);
            if (communityItem != null) {
                EventTracker.trackEventWithLabel(view.getContext(),
                        view.getContext().getString(R.string.event_community_name), communityItem.getName());
                ActivityNavigator.openCommunity(view.getContext(), communityItem.getId());
            }
        }
    }

    /**
     * Creates a row of type 6 with no poll data attached.
     */
    public Topic createArticlePlaceholder() {
        Topic topic = new Topic();
        topic.setType(6);
        return topic;
    }

    @Override
    protected List<Topic> createPlaceholders() {
        String json = FileUtils.readString("homedata");
        if (!TextUtils.isEmpty(json)) {
            json = new String(Base64Decoder.decode(json), Charset.forName("UTF-8"));
            try {
                HomePage homePage = GsonHelper.fromJson(json, HomePage.class);
                return buildTopicList(homePage, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Reached when the file is empty or the cached data could not be turned into rows.
        return super.createPlaceholders();
    }


    /**
     * Binds a post card. Every colour, drawable and visibility is set in both theme branches,
     * because a recycled holder must overwrite whatever the previous row left behind.
     */
    private void bindTopicCard(BaseViewHolder helper, Topic topic) {
        Context context = helper.itemView.getContext();
        AppHeadView appHeadView = helper.itemView.findViewById(R.id.ivAvatar);
        // Avatar taps are child clicks, like the tag, more, share, like, comment and link targets
        // below.
        helper.addOnClickListener(R.id.ivAvatar);


        final LottieAnimationView lottieAnimationView = helper.itemView.findViewById(R.id.lottie);
        TextView tvNickName = helper.itemView.findViewById(R.id.tvName);
        TextView tvTime = helper.itemView.findViewById(R.id.tvTime);
        TextView tvTitle = helper.itemView.findViewById(R.id.tvTitle);
        HtmlTextView tvContent = helper.itemView.findViewById(R.id.tvContent);
        TextView tvLike = helper.itemView.findViewById(R.id.tvLike);
        ImageView ivHeart = helper.itemView.findViewById(R.id.ivHeart);
        TextView tvComment = helper.itemView.findViewById(R.id.tvComment);
        TextView tvShare = helper.itemView.findViewById(R.id.tvShare);
        TextView tvTag = helper.itemView.findViewById(R.id.tvTag);
        TextView tvMore = helper.itemView.findViewById(R.id.tvMore);
        TextView tvLink = helper.itemView.findViewById(R.id.tvLink);
        View llLink = helper.itemView.findViewById(R.id.llLink);
        View line = helper.itemView.findViewById(R.id.line);


        // INVISIBLE rather than GONE, so the tag keeps its width and the header layout does not
        // shift.
        tvTag.setVisibility(showTagVisible ? View.VISIBLE : View.INVISIBLE);
        helper.addOnClickListener(R.id.tvTag);
        helper.addOnClickListener(R.id.tvMore);
        helper.addOnClickListener(R.id.tvShare);
        helper.addOnClickListener(R.id.likeLayout);
        helper.addOnClickListener(R.id.tvComment);
        helper.addOnClickListener(R.id.tvLink);
        // The like animation plays at half speed.
        lottieAnimationView.setSpeed(0.5f);

        if (darkTheme) {
            tvNickName.setTextColor(Color.WHITE);
            tvTime.setTextColor(Color.WHITE);
            tvTitle.setTextColor(Color.WHITE);
            tvContent.setTextColor(Color.parseColor("#EEEEEE"));
            tvComment.setTextColor(Color.WHITE);
            tvShare.setTextColor(Color.WHITE);
            tvLike.setTextColor(Color.WHITE);
            tvLink.setTextColor(Color.WHITE);
            tvMore.setTextColor(Color.parseColor("#1a000000"));
            if (line != null) line.setBackgroundColor(Color.parseColor("#1a000000"));
            ivHeart.setImageResource(R.drawable.ic_like_communtiy_all);

            // 设置左侧资源
            Drawable drawable;
            // setCompoundDrawables uses the bounds already set on the drawable, so each icon gets
            // its intrinsic size first; without bounds it would not show.
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_like_message_all);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvComment.setCompoundDrawables(drawable, null, null, null);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_share_communtiy);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvShare.setCompoundDrawables(drawable, null, null, null);
            llLink.setBackgroundResource(R.drawable.shape_all_community);
            // In dark mode the comment and share buttons have no background; the light branch
            // gives them shape_small_button_cell.
            tvComment.setBackground(null);
            tvShare.setBackground(null);
            helper.itemView.setBackgroundResource(R.drawable.shape_button_cell_community);
        } else {
            int titleColor = Color.parseColor("#FF717781");
            tvNickName.setTextColor(titleColor);
            tvTime.setTextColor(ContextCompat.getColor(context, R.color.colorTitleGray));
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            tvComment.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            tvShare.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            tvMore.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            tvLink.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            if (line != null) line.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider));
            ivHeart.setImageResource(R.drawable.ic_heart_normal);
            llLink.setBackgroundResource(R.drawable.shape_editor_link);
            // 设置左侧资源
            Drawable drawable;
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_comment);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvComment.setCompoundDrawables(drawable, null, null, null);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_share);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvShare.setCompoundDrawables(drawable, null, null, null);

            tvComment.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_small_button_cell));
            tvShare.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_small_button_cell));
            helper.itemView.setBackgroundResource(R.drawable.shape_button_cell);
        }

        // The like animation is loaded from assets on every bind and arrives later through the
        // callback. A null composition leaves the view unchanged.
        LottieComposition.Factory.fromAssetFileName(context, "lottie/like.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (composition != null) {
                    lottieAnimationView.setComposition(composition);
                }
            }
        });
        // Image-link tags are stripped from the post body; the result drives both the text shown
        // and whether the body is visible.
        String content = StringUtils.stripImageLinkTags(topic.getContent());
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
        }
        // An appreciateStatus of 1 shows the liked heart. Any other value shows the theme's normal
        // heart, the same icon as the dark-branch default.
        if (topic.getAppreciateStatus() == 1) {
            ivHeart.setImageResource(R.drawable.ic_heart_like);
        } else {
            ivHeart.setImageResource(darkTheme ?
                    R.drawable.ic_like_communtiy_all : R.drawable.ic_heart_normal);
        }
        if (TextUtils.isEmpty(topic.getCommunityName())) {
            tvTag.setText(topic.getCommunityName());
        } else {
            tvTag.setText(String.valueOf(topic.getCommunityName()));
        }
        // The share count is shown as a plain number.
        tvShare.setText(String.valueOf(topic.getShare()));
        RecyclerView recyclerView = helper.itemView.findViewById(R.id.badgeRecyclerView);
        // A new badge adapter is built per bind with sizes of 21dp and 16dp. Its child clicks come
        // back to onItemChildClick, which forwards them to the owner's listener.
        BadgeAdapter badgeAdapter = new BadgeAdapter(topic.getMedals(), DisplayUtils.dpToPxSystem(21), DisplayUtils.dpToPxSystem(16));
        badgeAdapter.setOnItemChildClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPreserveFocusAfterLayout(false);
        // Decorations stay attached to a recycled RecyclerView. Removing the old one before adding
        // the 3dp spacer keeps badge gaps from adding up on each rebind, for example 6dp after a
        // second bind.
        if (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
        DividerBuilder.with(context)
                .asSpace().size(DisplayUtils.dpToPxSystem(3)).build()
                .addTo(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(badgeAdapter);

        // Only the first URL is shown. A null or empty list hides the link row and clears its
        // text, so a recycled row cannot show a stale link.
        if (topic.getUrls() == null || topic.getUrls().size() == 0) {
            llLink.setVisibility(View.GONE);
            helper.setText(R.id.tvLink, "");
        } else {
            llLink.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvLink, topic.getUrls().get(0).getUrl());
        }

        // A post with no phone is shown as coming from the community: its name and logo, no crown,
        // and a body passed through TextFormatter. Otherwise the nickname is shown, or the masked
        // phone number when there is none, with the user's avatar and a crown taken from
        // getIsSuper.
        if (TextUtils.isEmpty(topic.getPhone())) {
            helper.setText(R.id.tvName, topic.getCommunityName());
            appHeadView.loadAvatar(topic.getCommunityLogo(), R.drawable.default_avatar);
            appHeadView.setCrownVisible(0);
            content = TextFormatter.format(content);
            tvContent.setText(content);
        } else {
            helper.setText(R.id.tvName, TextUtils.isEmpty(topic.getNickname()) ? StringUtils.maskPhoneNumber(topic.getPhone()) : topic.getNickname());
            appHeadView.loadAvatar(topic.getAvatarUrl(), R.drawable.default_avatar);
            appHeadView.setCrownVisible(topic.getIsSuper());
            helper.setText(R.id.tvContent, content);
        }

        // Decides the final body visibility: whitespace-only text is hidden as well as empty text.
        // For example, "  " trims to "" and gives GONE.
        tvContent.setVisibility(TextUtils.isEmpty(

                TextUtils.isEmpty(content) ? content : content.trim()

        ) ? View.GONE : View.VISIBLE);

        helper.setText(R.id.tvTime, topic.getDate());

        // A pinned post (isTop 1) or a marvellous post (1) gets a title built by SpanUtils; other
        // posts show the plain title.
        if

        (topic.getIsTop() == 1 || topic.getMarvellous() == 1) {

            tvTitle.setText(SpanUtils.getTopicTitle(context, topic));
        } else {

            tvTitle.setText(topic.getTitle());
        }


        // The image count badge appears only when there are 3 or more images. For 5 images the
        // text is topic_image_count filled with "5"; with no list it is filled with "0".
        TextView tvCount = helper.itemView.findViewById(R.id.tvCount);
        if (topic.getImages() == null || topic.getImages().size() < 3) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
        }
        tvCount.setText(topic.getImages() == null ? context.getString(R.string.topic_image_count, "0") : context.getString(R.string.topic_image_count, String.valueOf(topic.getImages().size())));

        // The appreciate count is shown next to the heart.
        helper.setText(R.id.tvLike, String.valueOf(topic.getAppreciate()));

        helper.setText(R.id.tvComment, topic.getComment());

        helper.setVisible(R.id.line,
                helper.getAdapterPosition() - getHeaderLayoutCount() >= getItemCount() ? false : true);

        // On a thumbnail tap, the screen rect of each thumbnail is stored on its list entry before
        // GPreview starts at the tapped index. The context is cast to Activity, so the grid must
        // sit in an Activity context.
        final NineGridImageView<TopicImage> imageGrid = helper.itemView.findViewById(R.id.nglImages);

        imageGrid.setVisibility(View.VISIBLE);
        imageGrid.setItemImageClickListener(new ImagePreviewListener<TopicImage>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<TopicImage> list) {
                updateImageRects(imageGrid, list);
                GPreviewBuilder.from((Activity) context).setData(list).setCurrentIndex(index).setType(GPreviewBuilder.IndicatorType.Dot).start();
            }
        });
        // A new image adapter is installed on each bind, before the image data is set.
        ShareImageAdapter shareImageAdapter = new ShareImageAdapter();
        imageGrid.setAdapter(shareImageAdapter);
        imageGrid.setImagesData(topic.getImages());
    }

    /**
     * Binds a vote card the same way as a post card, but with a themed CardView background and no
     * image grid. The link row is always hidden, and the vote's title and participant count are
     * shown.
     */
    private void bindVoteCard(BaseViewHolder helper, Topic topic) {
        Context context = helper.itemView.getContext();
        AppHeadView appHeadView = helper.itemView.findViewById(R.id.ivAvatar);
        helper.addOnClickListener(R.id.ivAvatar);
        CardView cardView = helper.itemView.findViewById(R.id.cardView);


        final LottieAnimationView lottieAnimationView = helper.itemView.findViewById(R.id.lottie);
        TextView tvNickName = helper.itemView.findViewById(R.id.tvName);
        TextView tvTime = helper.itemView.findViewById(R.id.tvTime);
        TextView tvTitle = helper.itemView.findViewById(R.id.tvTitle);
        HtmlTextView tvContent = helper.itemView.findViewById(R.id.tvContent);
        TextView tvLike = helper.itemView.findViewById(R.id.tvLike);
        ImageView ivHeart = helper.itemView.findViewById(R.id.ivHeart);
        TextView tvComment = helper.itemView.findViewById(R.id.tvComment);
        TextView tvShare = helper.itemView.findViewById(R.id.tvShare);
        TextView tvTag = helper.itemView.findViewById(R.id.tvTag);
        TextView tvLink = helper.itemView.findViewById(R.id.tvLink);
        TextView tvMore = helper.itemView.findViewById(R.id.tvMore);
        View llLink = helper.itemView.findViewById(R.id.llLink);
        View line = helper.itemView.findViewById(R.id.line);


        tvTag.setVisibility(showTagVisible ? View.VISIBLE : View.INVISIBLE);
        helper.addOnClickListener(R.id.tvTag);
        helper.addOnClickListener(R.id.tvMore);
        helper.addOnClickListener(R.id.tvShare);
        helper.addOnClickListener(R.id.likeLayout);
        helper.addOnClickListener(R.id.tvComment);
        helper.addOnClickListener(R.id.tvLink);
        lottieAnimationView.setSpeed(0.5f);

        if (darkTheme) {
            tvNickName.setTextColor(Color.WHITE);
            tvTime.setTextColor(Color.WHITE);
            tvTitle.setTextColor(Color.WHITE);
            tvContent.setTextColor(Color.parseColor("#EEEEEE"));
            tvComment.setTextColor(Color.WHITE);
            tvShare.setTextColor(Color.WHITE);
            tvLike.setTextColor(Color.WHITE);
            tvLink.setTextColor(Color.WHITE);
            tvMore.setTextColor(Color.parseColor("#1a000000"));
            if (line != null) line.setBackgroundColor(Color.parseColor("#1a000000"));
            // The vote card's inner CardView gets a translucent background in dark mode and
            // #F1F1F1 in light mode.
            cardView.setBackgroundColor(Color.parseColor("#1a000000"));

            // 设置左侧资源
            Drawable drawable;
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_like_message_all);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvComment.setCompoundDrawables(drawable, null, null, null);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_share_communtiy);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvShare.setCompoundDrawables(drawable, null, null, null);
            llLink.setBackgroundResource(R.drawable.shape_all_community);
            helper.itemView.setBackgroundResource(R.drawable.shape_button_cell_community);
            tvComment.setBackground(null);
            tvShare.setBackground(null);
        } else {
            int titleColor = Color.parseColor("#FF717781");
            tvNickName.setTextColor(titleColor);
            tvTime.setTextColor(ContextCompat.getColor(context, R.color.colorTitleGray));
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            tvComment.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            tvShare.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            tvLink.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            tvMore.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            if (line != null) line.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider));
            cardView.setBackgroundColor(Color.parseColor("#F1F1F1"));
            llLink.setBackgroundResource(R.drawable.shape_editor_link);
            // 设置左侧资源
            Drawable drawable;
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_comment);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvComment.setCompoundDrawables(drawable, null, null, null);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_share);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvShare.setCompoundDrawables(drawable, null, null, null);

            tvComment.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_small_button_cell));
            tvShare.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_small_button_cell));
            helper.itemView.setBackgroundResource(R.drawable.shape_button_cell);
        }

        LottieComposition.Factory.fromAssetFileName(context, "lottie/like.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (composition != null) {
                    lottieAnimationView.setComposition(composition);
                }
            }
        });
        // The body follows the same strip, format and visibility steps as in bindTopicCard.
        String content = StringUtils.stripImageLinkTags(topic.getContent());
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
        }
        if (topic.getAppreciateStatus() == 1) {
            ivHeart.setImageResource(R.drawable.ic_heart_like);
        } else {
            ivHeart.setImageResource(darkTheme ?
                    R.drawable.ic_like_communtiy_all : R.drawable.ic_heart_normal);
        }

        // The tag shows the community name in both branches.
        if (TextUtils.isEmpty(topic.getCommunityName())) {
            tvTag.setText(topic.getCommunityName());
        } else {
            tvTag.setText(String.valueOf(topic.getCommunityName()));
        }
        tvShare.setText(String.valueOf(topic.getShare()));
        RecyclerView recyclerView = helper.itemView.findViewById(R.id.badgeRecyclerView);
        BadgeAdapter badgeAdapter = new BadgeAdapter(topic.getMedals(), DisplayUtils.dpToPxSystem(21), DisplayUtils.dpToPxSystem(16));
        badgeAdapter.setOnItemChildClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPreserveFocusAfterLayout(false);
        // The old badge decoration is removed before the 3dp spacer is added, so spacing does not
        // grow on rebind.
        if (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
        DividerBuilder.with(context)
                .asSpace().size(DisplayUtils.dpToPxSystem(3)).build()
                .addTo(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(badgeAdapter);


        if (topic.getUrls() == null || topic.getUrls().size() == 0) {
            llLink.setVisibility(View.GONE);
            helper.setText(R.id.tvLink, "");
        } else {
            llLink.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvLink, topic.getUrls().get(0).getUrl());
        }

        if (TextUtils.isEmpty(topic.getPhone())) {
            helper.setText(R.id.tvName, topic.getCommunityName());
            appHeadView.loadAvatar(topic.getCommunityLogo(), R.drawable.default_avatar);
            appHeadView.setCrownVisible(0);
            content = TextFormatter.format(content);
            tvContent.setText(content);
        } else {
            helper.setText(R.id.tvName, TextUtils.isEmpty(topic.getNickname()) ? StringUtils.maskPhoneNumber(topic.getPhone()) : topic.getNickname());
            appHeadView.loadAvatar(topic.getAvatarUrl(), R.drawable.default_avatar);
            appHeadView.setCrownVisible(topic.getIsSuper());
            helper.setText(R.id.tvContent, content);
        }

        tvContent.setVisibility(TextUtils.isEmpty(
                TextUtils.isEmpty(content) ? content : content.trim()
        ) ? View.GONE : View.VISIBLE);

        helper.setText(R.id.tvTime, topic.getDate());

        if (topic.getIsTop() == 1 || topic.getMarvellous() == 1)

        {

            tvTitle.setText(SpanUtils.getTopicTitle(context, topic));
        } else

        {

            tvTitle.setText(topic.getTitle());
        }

        // Taps on the vote button and on the vote block are child clicks, handled by the owner.
        helper.addOnClickListener(R.id.tvVote);
        helper.addOnClickListener(R.id.rlVote);

        // Overrides the URL check above, so vote cards never show the link row.
        llLink.setVisibility(View.GONE);

        TextView mTitle = helper.itemView.findViewById(R.id.tvVoteTitle);
        TextView mNumber = helper.itemView.findViewById(R.id.tvVoteNumber);

        mTitle.setText(topic.getVote().getTitle());
        // The join count is turned into a string and inserted into the join_number format text.
        mNumber.setText(context.getString(R.string.join_number, topic.getVote().getJoinCount() + ""));

        helper.setText(R.id.tvLike, String.valueOf(topic.getAppreciate()));

        helper.setText(R.id.tvComment, topic.getComment());

    }

    /**
     * Walks the grid's children by index and stores each child's on-screen visible rect on the
     * list entry at the same index. A null child leaves an empty Rect. The list needs at least as
     * many entries as the grid has children, or get(index) throws.
     */
    private void updateImageRects(NineGridImageView<TopicImage> mNineGridLayout, List<TopicImage> imageInfo) {
        for (int index = 0; index < mNineGridLayout.getChildCount(); index++) {
            View itemView = mNineGridLayout.getChildAt(index);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView;
                thumbView.getGlobalVisibleRect(bounds);
            }
            imageInfo.get(index).setRect(bounds);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(adapter, view, position);
        }
    }

    /**
     * Builds the feed rows in order. For example, with useCacheOnly false, useCache false,
     * shareType 0, 2 articles and 3 games, the order is: 2 article rows, check-all (flag 0),
     * spacer, "热门社区" heading, the strip, white spacer, spacer, hot topics, spacer, "最新上线" heading,
     * 3 game rows, check-all (flag 1), spacer, then the regular topics.
     */
    public List<Topic> buildTopicList(HomePage data, boolean useCache) {
        List<Topic> topics = new ArrayList<>();

        if (!this.useCacheOnly) {
            for (int i = 0; i < data.getArticles().size(); i++) {
                Topic topic = new Topic();//创建一个对象去放入数据
                topic.setPoll(data.getArticles().get(i));
                topic.setType(6);
                topics.add(topic);
            }

            Topic allFlag = new Topic();
            allFlag.setTitle(GameApplication.getInstance().getString(R.string.check_all));
            allFlag.setType(4);
            allFlag.setFlag(0);
            topics.add(allFlag);

            // 推荐空间
            Topic space = new Topic();
            space.setType(7);
            topics.add(space);

            // The hot-community heading, strip and two spacers are added only for live data;
            // cached rows skip them.
            if (!useCache) {

                // 热门社区标题
                Topic hkCommunityLabel = new Topic();
                hkCommunityLabel.setTitle("热门社区");
                hkCommunityLabel.setType(8);
                topics.add(hkCommunityLabel);

                // 热门社区
                Topic hkCommnunityTopic = new Topic();
                hkCommnunityTopic.setCommunityDetails(data.getCommunities());
                hkCommnunityTopic.setType(3);
                topics.add(hkCommnunityTopic);

                // 推荐空间
                Topic space1 = new Topic();
                space1.setColor(ContextCompat.getColor(GameApplication.getInstance(), R.color.white));
                space1.setType(7);
                topics.add(space1);

                // 推荐空间
                Topic space2 = new Topic();
                space2.setType(7);
                topics.add(space2);

            }

            // Hot topics are added in both modes with their own types. The games section that
            // follows needs ShareConfig.shareType 0 and live data.
            topics.addAll(data.getHotTopics());

            //加入最新上线标题

            if (ShareConfig.shareType == 0 && !useCache) {
                //分割线

                Topic topic1 = new Topic();//创建一个对象去放入数据

                topic1.setType(7);
                topics.add(topic1);


                Topic items = new Topic();//创建一个对象去放入标题等信息
                items.setTitle("最新上线");//标题

                items.setType(8);
                topics.add(items);

                //游戏数据放入

                for (int i = 0; i < data.getGames().size(); i++) {
                    // One type 5 row per game, in the order the HomePage lists them.
                    Topic topic = new Topic();//创建一个对象去放入数据
                    topic.setAdvertisement(data.getGames().get(i));
                    topic.setType(5);
                    topics.add(topic);
                }

                Topic allFlag2 = new Topic();
                allFlag2.setTitle(GameApplication.getInstance().getString(R.string.check_all));
                allFlag2.setType(4);
                allFlag2.setFlag(1);
                topics.add(allFlag2);

                //分割线

                Topic topic2 = new Topic();//创建一个对象去放入数据

                topic2.setType(7);
                topics.add(topic2);
            }

        }
        // Regular topics are always appended last, even when useCacheOnly skips everything above.
        topics.addAll(data.getTopics());
        return topics;
    }

    @Override
    public int getPlaceholderCount() {
        // Returns 5 to the base loading adapter.
        return 5;
    }
}
