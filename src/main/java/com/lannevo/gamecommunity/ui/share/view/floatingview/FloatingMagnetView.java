/*
 * A draggable floating icon with a horizontal strip of shortcut items that slides open and closed
 * beside it. The strip's natural width is measured once on the first layout, and then the strip is
 * collapsed to zero. showContent and hideContent build fresh 500 ms animators that resize it
 * between zero and that width. When anchorSide is not 1, they also shift it left by the same
 * amount so it grows toward the left. Item clicks open dialogs, post a share event or close the
 * screen, and all but the share item require a logged-in user.
 */
package com.lannevo.gamecommunity.ui.share.view.floatingview;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannevo.gamecommunity.R;
import com.lannevo.gamecommunity.event.ShareRequestEvent;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.ui.base.BaseActivity;
import com.lannevo.gamecommunity.ui.dialog.ContactServerDialog;
import com.lannevo.gamecommunity.ui.dialog.CouponDialog;
import com.lannevo.gamecommunity.ui.dialog.GiftDialog;
import com.lannevo.gamecommunity.ui.dialog.TaskDialog;
import com.lannevo.gamecommunity.ui.dialog.task.TaskItem;
import com.lannevo.gamecommunity.ui.login.LoginActivity;
import com.lannevo.gamecommunity.utils.DisplayUtils;
import com.lannevo.gamecommunity.utils.rx.RxBus;
import com.lannevo.gamecommunity.utils.system.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 可吸附的MagnetView
 */
public class FloatingMagnetView extends FloatingViewItem implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Shared by every instance and every animator; the accelerate curve makes the panel start
     * slowly and finish fast.
     */
    private static final Interpolator interpolator=new AccelerateInterpolator();

    private final ImageView iconView;
    /**
     * The sliding panel; its width is driven directly through its layout params rather than by
     * scaling.
     */
    private View      contentView;
    private RecyclerView  recyclerView;
    private FloatingItemAdapter adapter;
    private LinearLayoutManager layoutManager;
    protected ValueAnimator showAnimator, hideAnimator;

    /**
     * Natural panel width captured on the first layout; it stays 0 until then, so animating
     * earlier moves between 0 and 0.
     */
    private int contentWidth;

    public FloatingMagnetView(Context context) {
        super(context,null);
       // Inflates into this view itself, so the layout's children become descendants here and the
       // findViewById calls below resolve them.
       inflate(context, R.layout.floating_view,this);
       iconView=findViewById(R.id.icon);
       recyclerView=findViewById(R.id.recyclerView);
       contentView=findViewById(R.id.flContent);
       //布局方向现在手动控制
       layoutManager=new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
       recyclerView.setNestedScrollingEnabled(false);
       recyclerView.setLayoutManager(layoutManager);
       // Items come from resources, so their order fixes the positions handled in onItemClick.
       adapter=new FloatingItemAdapter(buildItems());
       adapter.setOnItemClickListener(this);
       recyclerView.setAdapter(adapter);
       // Starts invisible; the animators make it visible on their first frame.
       contentView.setVisibility(View.INVISIBLE);
       contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
           @Override
           public void onGlobalLayout() {
               // Measured while the panel still has its natural size, so this becomes the target
               // width for every later animation.
               contentWidth = contentView.getWidth();
               ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
               // Collapses to zero width so the panel is closed even once it is made visible.
               layoutParams.width = 0;
               contentView.setLayoutParams(layoutParams);
               // Removed after the first call, so later layouts, including those caused by the
               // animators' width changes, never overwrite contentWidth with a partial width.
               contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
               // layoutReadyRunnable is inherited; posting it defers it until after the current
               // layout pass.
               post(layoutReadyRunnable);
           }
       });
       // Lets the panel draw outside this view's bounds when it is translated to the left.
       setClipChildren(false);
    }

    public void setIconImage(int res) {
        iconView.setImageResource(res);
    }

    private List<TaskItem> buildItems(){
        // Two parallel arrays hold drawable ids and labels. The label array sets the count, and a
        // missing drawable at index i yields 0.
        TypedArray array=getResources().obtainTypedArray(R.array.floating_item_text_image);
        String[] items=getResources().getStringArray(R.array.floating_item_text);
        List<TaskItem> tasksItemList=new ArrayList<>();
        for(int i=0;i<items.length;i++){
            TaskItem item=new TaskItem();
            // The drawable id is stored in the task id field; bindItem reads it back as an image
            // resource.
            item.setTaskId(array.getResourceId(i, 0));
            item.setTaskTitle(items[i]);
            tasksItemList.add(item);
        }
        // A TypedArray must be recycled after use; the ids already read stay valid.
        array.recycle();
        return tasksItemList;
    }

    @Override
    public void showContent() {
        // A new animator is built on each call, so any change to anchorSide or contentWidth since
        // the last call is picked up.
        createShowAnimator();
        showAnimator.start();
    }

    @Override
    public void hideContent() {
        createHideAnimator();
        hideAnimator.start();
    }

    @Override
    public int getDragWidth() {
        // Only the icon's width counts here, not the panel's.
        return iconView==null?0:iconView.getWidth();
    }

    @Override
    public boolean isContentShown() {
        // Tied to visibility: the panel counts as shown from the first show frame until the hide
        // animation reaches width 0.
        return contentView.getVisibility()==VISIBLE;
    }

    @Override
    public float getIconX() {
        return getX();
    }

    @Override
    public void updateSide(boolean toRight) {

        // The cast assumes the RecyclerView's parent in the inflated layout is a FrameLayout.
        FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) recyclerView.getLayoutParams();

        if(toRight){

            // The margins are the same on both sides; only the item order and the background
            // differ.
            layoutParams.leftMargin= DisplayUtils.dpToPxSystem(25);
            layoutParams.rightMargin= DisplayUtils.dpToPxSystem(10);
            recyclerView.setLayoutParams(layoutParams);

            layoutManager.setReverseLayout(false);
            contentView.setBackgroundResource(R.drawable.shape_floating_background_right);

        }else {

            layoutParams.leftMargin= DisplayUtils.dpToPxSystem(25);
            layoutParams.rightMargin= DisplayUtils.dpToPxSystem(10);
            recyclerView.setLayoutParams(layoutParams);

            // A reversed horizontal layout places item 0 at the right end, mirroring the order
            // used for the other side.
            layoutManager.setReverseLayout(true);
            contentView.setBackgroundResource(R.drawable.shape_floating_background_left);
        }

    }

    private void createShowAnimator(){
        // anchorSide is inherited; when it is 1, only the width grows, so the panel extends from
        // its left edge.
        if(anchorSide==1){
            showAnimator=ValueAnimator.ofInt(0,contentWidth);
            showAnimator.setDuration(500L);
            showAnimator.setInterpolator(interpolator);
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    if (contentView.getVisibility() == View.INVISIBLE) {
                        contentView.setVisibility(View.VISIBLE);
                    }

                    int width=(Integer) animation.getAnimatedValue();

                    ViewGroup.LayoutParams layoutParams=contentView.getLayoutParams();

                    layoutParams.width=width;

                    contentView.setLayoutParams(layoutParams);
                }
            });
        }else {
            // The property names are only keys read back in the listener. Growing the width while
            // translating by the same negative amount keeps the right edge fixed: with
            // contentWidth 300, a frame at width 120 has translation -120.
            showAnimator = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("translation", 0f, -contentWidth),
                        PropertyValuesHolder.ofInt("width", 0, contentWidth));
            showAnimator.setDuration(500L);
            showAnimator.setInterpolator(interpolator);
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (contentView.getVisibility() == View.INVISIBLE) {
                        contentView.setVisibility(View.VISIBLE);
                    }

                    int width = (int) animation.getAnimatedValue("width");
                    float translate = (float) animation.getAnimatedValue("translation");

                        contentView.setTranslationX(translate);


                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    layoutParams.width = width;
                    contentView.setLayoutParams(layoutParams);

                }
            });
        }
    }

    private void createHideAnimator() {

        if(anchorSide==1){
            // Mirror of the show animator: the width runs from contentWidth down to 0.
            hideAnimator = ValueAnimator.ofInt(contentWidth,0);
            hideAnimator.setDuration(500L);
            hideAnimator.setInterpolator(interpolator);
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    // Covers a hide that starts while the panel is invisible, such as before any
                    // show: the panel is made visible for the animation and hidden again at width
                    // 0.
                    if (contentView.getVisibility() == View.INVISIBLE) {
                        contentView.setVisibility(View.VISIBLE);
                    }

                    int width=(Integer) animation.getAnimatedValue();

                    ViewGroup.LayoutParams layoutParams=contentView.getLayoutParams();

                    layoutParams.width=width;

                    contentView.setLayoutParams(layoutParams);

                    // 实现渐变隐藏
                    if (width == 0) {
                        // The last frame lands on the end value 0, so the panel ends invisible and
                        // isContentShown turns false.
                        contentView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }else {
            // The translation returns from -contentWidth to 0 while the width shrinks, so the
            // right edge again stays fixed as the panel closes.
            hideAnimator = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("translation", -contentWidth, 0f),
                        PropertyValuesHolder.ofInt("width", contentWidth, 0));
            hideAnimator.setDuration(500L);
            hideAnimator.setInterpolator(interpolator);
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (contentView.getVisibility() == INVISIBLE) {
                        contentView.setVisibility(VISIBLE);
                    }

                    int width = (int) animation.getAnimatedValue("width");
                    float translate = (float) animation.getAnimatedValue("translation");

                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    layoutParams.width = width;
                    contentView.setLayoutParams(layoutParams);
                    contentView.setTranslationX(translate);

                    // 实现渐变隐藏
                    if (width == 0f) {
                        // With contentWidth 0, this hides the panel on every frame, including the
                        // first.
                        contentView.setVisibility(INVISIBLE);
                    }
                }
            });

        }



    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {

        // Position 4, the share item, works without a user id; every other item sends a user with
        // no id to the login screen instead.
        if(TextUtils.isEmpty(AppSettings.getInstance().getUserId()) && position!=4){
    //未登录
             ActivityNavigator.startActivity(getContext(), LoginActivity.class);
            return;
        }
        // The clicked view's context must be a FragmentActivity to host the dialogs; otherwise the
        // click does nothing.
        Context context=view.getContext();
        if(context instanceof FragmentActivity){
            final FragmentActivity activity= (FragmentActivity)context;
            switch (position){
                case 0:
                    // Each dialog is added to the activity's fragment manager under its class's
                    // simple name as the tag.
                    GiftDialog.newInstance().show(activity.getSupportFragmentManager(), GiftDialog.class.getSimpleName());
                    break;
                case 1:
                    TaskDialog.newInstance().show(activity.getSupportFragmentManager(), TaskDialog.class.getSimpleName());
                    break;
                case 2:
                    CouponDialog.newInstance().show(activity.getSupportFragmentManager(), CouponDialog.class.getSimpleName());
                    break;
                case 3:
                    ContactServerDialog.newInstance().show(activity.getSupportFragmentManager(), ContactServerDialog.class.getSimpleName());
                    break;
                case 4:
                    // Broadcasts on RxBus; whichever subscriber listens for ShareRequestEvent
                    // performs the share.
                    RxBus.getInstance().post(new ShareRequestEvent());
                    break;
                case 5:
                    // Uses this view's context rather than the clicked item's, and finishes only
                    // if it is a BaseActivity.
                    if(getContext() instanceof BaseActivity){
                        ((BaseActivity) getContext()).finish();
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * An inner class, so it needs an enclosing view instance; each row shows one TaskItem.
     */
    private class FloatingItemAdapter extends BaseQuickAdapter<TaskItem,BaseViewHolder>{

        private FloatingItemAdapter(List<TaskItem> data) {
            super(R.layout.recycler_item_floating, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, TaskItem item) {

            bindItem(viewHolder,item);
        }

        protected void bindItem(BaseViewHolder viewHolder, TaskItem item) {
            viewHolder.setText(R.id.tvText,item.getTaskTitle());
            viewHolder.setImageResource(R.id.ivIcon,item.getTaskId());
        }
    }
}
